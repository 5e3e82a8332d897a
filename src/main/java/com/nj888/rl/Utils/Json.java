package com.nj888.rl.Utils;

import com.nj888.rl.Services.BaseService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Message object passed between the page and the services, over a JSONObject.
 */
public class Json {
    private JSONObject _jsonObj = new JSONObject();
    private BaseService _service = null;

    public Json() {
    }

    /**
     * Text that does not parse as a JSON object gives an empty object.
     */
    public Json(String text) {
        try {
            _jsonObj = new JSONObject(text);
        } catch (JSONException e) {
            _jsonObj = new JSONObject();
        }
    }

    /**
     * The service whose method an alert's "funcOk" names.
     */
    public Json(BaseService service) {
        _service = service;
    }

    public BaseService GetService() {
        return _service;
    }

    public void AddToJson(String key, String value) {
        try {
            _jsonObj.put(key, value);
        } catch (JSONException e) {
        }
    }

    public void AddToJsonInt(String key, int value) {
        try {
            _jsonObj.put(key, value);
        } catch (JSONException e) {
        }
    }

    // "" when absent
    public String GetVal(String key) {
        return _jsonObj.optString(key, "");
    }

    // 0 when absent or not a number
    public int GetIntVal(String key) {
        return _jsonObj.optInt(key, 0);
    }

    // The app sends its own booleans as "YES" and "NO".
    public boolean GetBoolVal(String key) {
        String strVal = GetVal(key);
        return strVal.equals("true") || strVal.equals("YES");
    }

    /**
     * {key, value} pairs whose key starts with prefix.
     */
    public String[][] GetGroupKeys(String prefix) {
        List<String[]> arrPairs = new ArrayList<String[]>();
        Iterator<String> keys = _jsonObj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (key.startsWith(prefix))
                arrPairs.add(new String[]{key, GetVal(key)});
        }
        return arrPairs.toArray(new String[0][]);
    }

    /**
     * Removes "cb" and returns the script calling the page function it named, with the rest as
     * one JSON text in single quotes: name('{...}'), its backslashes and apostrophes escaped for
     * the JavaScript string. A delay above 0 wraps it in setTimeout.
     */
    public String GetCallBackFuncAndDelete(int delay) {
        String strCb = GetVal("cb");
        _jsonObj.remove("cb");
        String strText = _jsonObj.toString().replace("\\", "\\\\").replace("'", "\\'");
        String strCall = strCb + "('" + strText + "')";
        if (delay > 0)
            strCall = "setTimeout(function(){" + strCall + ";}," + delay + ")";
        return strCall;
    }
}
