/*
 * Handles launch URIs delivered by intents. ExecuteUrlScheme clears the stored launch URI, then
 * checks the URI for three marker substrings: one resets the stored base URL and exits, one turns
 * on debug mode, and one enables test sound. Any other URI is stored and, if a callback name was
 * registered, pushed to JavaScript together with the package-name id.
 */
package com.nj888.rl.Services.UrlScheme;

import android.content.Intent;
import android.net.Uri;

import com.nj888.rl.MainActivity;
import com.nj888.rl.R;
import com.nj888.rl.Services.BaseService;
import com.nj888.rl.Utils.Json;
import com.nj888.rl.Utils.Shared;

public class UrlSchemeBaseService extends BaseService {
    protected String _urlSchemeLaunch = "";
    protected String _urlSchemeId = "";

    public UrlSchemeBaseService() {
        UpdateSchemeValId();
    }


    public void ExecuteUrlScheme(Intent intent) {
        // Reset url scheme content to launch
        SetVal("");

        if (intent == null) {
            return;
        }
        final Uri data = intent.getData();
        if (data == null) {
            return;
        }
        String strUri = data.toString();
        // Matching is a case-insensitive substring test, so a marker can appear anywhere in the
        // URI, such as in its path or query.
        Boolean isReset = strUri.toLowerCase().contains(UrlSchemeConstants.URL_RESET.toLowerCase());
        if (isReset) {
            // Clears the stored baseurl before the app exits.
            _LogicControler.WriteVal("baseurl", "", false);
            Shared.getInstance().Exit();
            return;
        }
        Boolean isDebugMode = strUri.toLowerCase().contains(UrlSchemeConstants.URL_DEBUG.toLowerCase());
        if (isDebugMode) {
            _LogicControler.UpdateDebugMode(true);
            return;
        }
        Boolean isGeoSound = strUri.toLowerCase().contains(UrlSchemeConstants.URL_GEO_SOUND.toLowerCase());
        if (isGeoSound) {
            _LogicControler.SetTestSound(true);
            return;
        }
        _urlSchemeLaunch = strUri;
        // _strCB is set by SetCb. When it is empty, the URI is only kept for a later GetUrlScheme
        // call.
        if (_strCB.length() > 0) {
            Json json = FillData(null);
            json.AddToJson("hybridcbfeaturefunc", _strCB);
            _LogicControler.CallJavaScriptGlobal(json);
            _LogicControler.setDebugEnabled(Boolean.valueOf(Shared.getInstance().GetString(R.string.app_debug)));
        }
    }

    protected void SetVal(String val) {
        _urlSchemeLaunch = val;
    }

    /**
     * Adds data only when a launch URI is stored, but always adds id, the package name; a null
     * argument gets a new Json.
     */
    protected Json FillData(Json json) {
        if (json == null) {
            json = new Json();
        }

        if (_urlSchemeLaunch.length() > 0) {
            json.AddToJson("data", _urlSchemeLaunch);
        }
        json.AddToJson("id", _urlSchemeId);
        return json;
    }

    /**
     * Called from the constructor, so Shared must already hold the main activity.
     */
    private void UpdateSchemeValId() {
        MainActivity mainActivity = Shared.getInstance().GetMainActivity();
        _urlSchemeId = mainActivity.getPackageName();
    }

    public String GetSchemeId() {
        return _urlSchemeId;
    }
}
