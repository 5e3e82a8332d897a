/*
 * Serves the web-view message API on top of WebViewBaseService. Most calls end with OnCallBack(0).
 * Construction builds the WebViewManager, which creates the master view and starts the connection
 * watch. WebShow stops that watch; on its first call it also shows the master and closes the
 * splash. The WebSecond calls read the id and type from the request json, get or create the view
 * through the manager, and apply the request. When no view comes back, the action is skipped but
 * the callback is still sent.
 */
package com.nj888.rl.Services.WebView;

import com.nj888.rl.Utils.Shared;

/**
 * WebViewService for pass messages between a javascript to android or java
 * it will handle all the web operations
 */

public class WebViewService extends WebViewBaseService {


    public WebViewService() {
        Init();
    }

    private void Init() {
        _bEnable = true;
        _webViewManager = new WebViewManager(this, _json);
        SetValidFunctions(WebConstants.WEBVIEW_INTERFACE_FUNCTIONS);
    }

   /* API Begin*/

    public void WebShow() {
        _webViewManager.WebShow();

        // _bShow keeps ShowWeb and CloseSplash to the first call. The display-time event and the
        // callback run on every call.
        if (!_bShow) {
            int iSplash = _json.GetIntVal("splash");

            _webViewManager.ShowWeb(iSplash);
            _LogicControler.CloseSplash();
        }

        _bShow = true;
        AddDisplayTimeFbEv();
        OnCallBack(0);
    }


    public void IsHtmlNativeGames() {
    }

    public void WebSecondNavigate() {

        String strUrl = _json.GetVal("url");
        int id = GetWebId();
        BaseWebView xWebView = GetWebView(GetWebType(), id, _json);

        if (xWebView != null) {
            // Decoded before navigating; the raw value from the request is not used directly.
            strUrl = Shared.getInstance().DecodeUri(strUrl);
            xWebView.NavigateUrl(strUrl, false);
        }

        OnCallBack(0);
    }

    public void WebSecondShow() {
        int id = GetWebId();
        BaseWebView xWebView = GetWebView(GetWebType(), id, _json);

        if (xWebView != null) {
            // The master is passed to Show here, while ShowWeb passes null.
            xWebView.Show(0, _webViewManager.GetMasterWebView());
        }

        OnCallBack(0);
    }

    public void WebSecondUpdateSize() {
        int id = GetWebId();
        BaseWebView xWebView = GetWebView(GetWebType(), id, _json);

        if (xWebView != null) {
            xWebView.UpdateSize(_json);
        }

        OnCallBack(0);
    }

    public void WebSecondHide() {

        // Only acknowledges; no view is touched.
        OnCallBack(0);
    }

    public void WebSecondClose() {

        // The manager ignores the master id, and an unknown id in the secondary range is created
        // and then closed.
        CloseWebById(GetWebId());
        OnCallBack(0);
    }

    public void WebSecondSetCb() {

        int id = GetWebId();
        BaseWebView xWebView = GetWebView(GetWebType(), id, _json);

        if (xWebView != null) {
            xWebView.WebSecondSetCb(_json);
        }

        OnCallBack(0);
    }

    public void Accomplished() {


        int id = GetWebId();
        BaseWebView xWebView = GetWebView(GetWebType(), id, _json);

        if (xWebView != null) {
            // Clears the view's remembered URLs, so the same link can be opened again.
            xWebView.ResetUrlCallBacks();
        }

        OnCallBack(0);
    }

    /* API End */

}
