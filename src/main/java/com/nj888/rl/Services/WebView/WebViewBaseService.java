/*
 * A service base that forwards WebView operations to a WebViewManager and sends script calls to
 * the page. Global calls get the hybrid callback name set by SetHybridGlobalCB before going to
 * CallJavaScript. CallJavaScript turns the Json into a script string and hands it to the manager.
 * UpdateUrl stores a new base URL and exits the app.
 */
package com.nj888.rl.Services.WebView;

import android.util.Log;

import com.nj888.rl.Services.BaseService;
import com.nj888.rl.Utils.Json;
import com.nj888.rl.Utils.Shared;

public class WebViewBaseService extends BaseService {
    protected WebViewManager _webViewManager = null;
    protected String _strHybridGlobalCB = "";

    protected boolean _bShow = false;
    protected boolean _bShowEv = false;


    protected void AddDisplayTimeFbEv() {
        // Fires at most once per instance: the flag is set before the event is built, so later
        // calls return at this check.
        if (_bShowEv) {
            return;
        }

        _bShowEv = true;

        String strSec = Shared.getInstance().CalcTimeSecStr(_StartTime);
        Json json = new Json();
        json.AddToJson("evName", "DisplayTime");
        json.AddToJson("fb_time", strSec);
        _LogicControler.AddFBEvents(json);
    }


    protected int GetWebId() {
        return _json.GetIntVal("webid");
    }

    protected int GetWebType() {
        return _json.GetIntVal("type");
    }


    public void CloseApp() {
        Shared.getInstance().Exit();
    }

    private String getUrlFromJson(Json json) {
        String newUrl = json.GetVal("url");
        String url = _webViewManager.GetUrl();
        // The url_default_ sentinel means keep the URL the manager reports now.
        if (Shared.getInstance().IsStrEquals(WebConstants.URL_DEFAULT, newUrl)) {
            newUrl = url;
        }
        return newUrl;
    }

    public void UpdateUrl(Json json) {
        String newUrl = getUrlFromJson(json);
        // An empty result changes nothing. Otherwise the URL is stored under baseurl, which
        // MasterWebView.GetUrl reads, and the app exits.
        if (newUrl.length() > 0) {
            _LogicControler.WriteVal(WebConstants.BASE_KEY_URL, newUrl, false);
            CloseApp();
        }
    }

    public void UpdateDebugMode(boolean bDebug) {
        // The only delegate here that checks for a missing manager; the others assume
        // _webViewManager is set.
        if (_webViewManager != null) {
            _webViewManager.UpdateDebugMode(bDebug);
        }
    }

    public void setDebugEnabled(Boolean bDebug) {
        _webViewManager.setDebugEnabled(bDebug);
    }

    public String GetCurrentUrl() {
        return _webViewManager.GetCurrentUrl();
    }

    public String GetUrl() {
        return _webViewManager.GetUrl();
    }

    public void SetHybridGlobalCB(String strCb) {
        _strHybridGlobalCB = strCb;
    }


    public void CloseWebById(int id) {
        _webViewManager.Close(id);
    }

    public BaseWebView GetWebView(int type, int webId, Json json) {
        return _webViewManager.GetWebView(type, webId, json);
    }

    public BaseWebView GetSplashWebView() {
        return _webViewManager.GetSplashWebView();
    }
    public void FixOrientation() {
        _webViewManager.FixOrientation();
    }

    public void CallJavaScriptGlobal(Json json) {

        Json jsonCb = GetInitJsonCb(json);
        // The cb key carries the name stored by SetHybridGlobalCB, which is empty until that
        // method is called.
        jsonCb.AddToJson("cb", _strHybridGlobalCB);

        CallJavaScript(jsonCb, 0);
    }

    public void CallJavaScript(Json json, int delay) {
        String strJavaScript = json.GetCallBackFuncAndDelete(delay);

        Log.d("CallJavaScript", "******");
        Log.d("CallJavaScript", strJavaScript);
        Log.d("CallJavaScript", "******");

        _webViewManager.CallJavaScript(strJavaScript);
    }
}
