/*
 * Owns the master web view plus any secondary and splash views, stored in one map under their id
 * as decimal text. Construction arms the connection timeout and builds the master. It then
 * navigates if the network is up, or rearms the timer with zero delay so the no-connection alert
 * comes at once. GetWebView checks an id against its type's range, then returns the stored view or
 * creates and stores one. Close removes and closes a view by id, then calls the master's
 * PutToSuperView. Calls that reach every view walk the map keys and look each id up again.
 */
package com.nj888.rl.Services.WebView;

import com.nj888.rl.LogicControler;
import com.nj888.rl.MainActivity;
import com.nj888.rl.R;
import com.nj888.rl.Utils.Json;
import com.nj888.rl.Utils.Shared;

import java.util.HashMap;
import java.util.Map;

public class WebViewManager {

    private WebViewService _webViewService = null;
    private WebViewConnection _webViewConnection = null;
    private LogicControler _logicControler = null;
    private MasterWebView _masterWebView = null;
    /**
     * Key is Integer.toString(id); the master sits under MASTER_ID.
     */
    private Map<String, BaseWebView> _arrWebViews = null;
    private MainActivity _mainActivity = null;

    public WebViewManager(WebViewService webViewService, Json json) {
        _webViewService = webViewService;
        Init(json);
    }

    private void Init(Json json) {
        _logicControler = LogicControler.getInstance();
        _mainActivity = _logicControler.GetMainActivity();
        _webViewConnection = new WebViewConnection(_webViewService);
        _arrWebViews = new HashMap<String, BaseWebView>();
        // Must follow the connection object's creation, because InitMasterWebView arms its timer.
        InitMasterWebView(json);
    }

    public void UpdateDebugMode(boolean bEnabled) {

        setDebugEnabled(bEnabled);

        // Keys are always written with Integer.toString, so parseInt gets the id back.
        // GetWebViewById does not match id 0, so the master is covered only by setDebugEnabled
        // above.
        for (String strKey : _arrWebViews.keySet()) {
            int iKey = Integer.parseInt(strKey);
            BaseWebView xWebView = GetWebViewById(iKey);
            if (xWebView != null)
                xWebView.setDebugEnabled(bEnabled);
        }
    }

    public void setDebugEnabled(Boolean bEnabled) {
        _masterWebView.setDebugEnabled(bEnabled);
    }

    public void WebShow() {
        _webViewConnection.WebShow();
    }

    public String GetCurrentUrl() {
        String xStr = _masterWebView.GetCurrentUrl();

        if (xStr == null)
            xStr = Shared.getInstance().GetString(R.string.app_url);

        return xStr;
    }

    public String GetUrl() {
        return _masterWebView.GetUrl();
    }

    private void InitMasterWebView(Json json) {
        // Armed before the master exists, so a page that never reports shown still leads to the
        // alert after CONNECTION_TIME_OUT.
        _webViewConnection.InitConnectionTimer(WebConstants.CONNECTION_TIME_OUT);
        _masterWebView = new MasterWebView(_mainActivity, json);

        // AddToArray gives the master its id before storing it.
        AddToArray(_masterWebView, WebConstants.MASTER_ID);

        if (_webViewConnection.CheckConnection()) {
            Navigate();
        } else {
            // InitConnectionTimer cancels the first timer, so only this zero-delay one fires.
            _webViewConnection.InitConnectionTimer(0);
        }
    }

    private void Navigate() {
        _webViewService.InitStartTime();
        _masterWebView.Navigate();
    }

    public void ShowWeb(int iSplash) {
        _masterWebView.AddToContentView();
        _masterWebView.Show(iSplash, null);
    }


    private void TestSecond() {

        BaseWebView zWeb = GetWebView(WebConstants.WEB_SECOND,1,null);
        zWeb.NavigateUrl("",false);
        zWeb.Show(0,_masterWebView);

    }

    /**
     * Tries the secondary range first, then the splash id. Because GetWebView creates on a miss,
     * an id in 1..999 with no stored view produces a new SecondWebView here. For example, Close(7)
     * with nothing stored creates view 7 and then closes it.
     */
    public BaseWebView GetWebViewById(int iId) {
        BaseWebView xWebView = GetWebView(WebConstants.WEB_SECOND, iId, null);

        if (xWebView == null) {
            xWebView = GetWebView(WebConstants.WEB_SPLASH, iId, null);
        }

        return xWebView;
    }

    public BaseWebView GetSplashWebView() {
        return GetWebView(WebConstants.WEB_SPLASH, WebConstants.SPLASH_SCREEN_ID, null);
    }

    /**
     * The type only picks the accepted id range and the class to create. Lookup is by id alone, so
     * a stored view of another type with the same id is returned as is.
     */
    public BaseWebView GetWebView(int iType, int iId, Json json) {

        if (!IsValid(iId, iType))
            return null;

        BaseWebView xWebView = GetFromArray(iId);

        if (xWebView == null) {
            // The json reaches only newly created views. WEB_MASTER has no creation case, so it
            // yields null.
            xWebView = CreateNewWebView(iType, iId, json);
        }

        return xWebView;
    }

    private void CloseAll() {
        for (String strKey : _arrWebViews.keySet()) {
            int iKey = Integer.parseInt(strKey);
            Close(iKey);
        }
    }

    /**
     * IsValid with WEB_MASTER is true only for MASTER_ID, so the master can never be closed
     * through here.
     */
    public void Close(int id) {
        if (IsValid(id, WebConstants.WEB_MASTER))
            return;

        BaseWebView xWebView = GetWebViewById(id);

        if (xWebView != null) {
            // Taken out of the map before Close, so later lookups cannot return a closing view.
            RemoveFromArray(id);
            xWebView.Close();
        }

        // Runs even when no view matched the id.
        PutMasterToSuperView();
    }

    private void PutMasterToSuperView() {
        BaseWebView xWebView = GetFromArray(WebConstants.MASTER_ID);

        if (xWebView != null) {
            xWebView.PutToSuperView();
        }
    }

    private void AddToArray(BaseWebView xWebView, int id) {
        xWebView.setWebId(id);
        // For example, id 12 becomes key "12". Adding another view with the same id replaces the
        // earlier one in the map.
        String strKey = Integer.toString(id);
        if (xWebView != null)
            _arrWebViews.put(strKey, xWebView);
    }

    private void RemoveFromArray(int id) {

        String strKey = GetStrId(id);
        _arrWebViews.remove(strKey);
    }

    private String GetStrId(int id) {
        return Integer.toString(id);
    }

    private BaseWebView CreateNewWebView(int iType, int iId, Json json) {
        BaseWebView xWebView = null;

        switch (iType) {
            case WebConstants.WEB_SECOND:
                xWebView = new SecondWebView(_mainActivity, json);
                break;
            case WebConstants.WEB_SPLASH:
                xWebView = new SplashAnimWebView(_mainActivity,json);
                break;
        }

        if (xWebView != null) {
            AddToArray(xWebView, iId);
        }

        return xWebView;
    }

    private boolean IsValid(int iId, int iType) {
        switch (iType) {
            case WebConstants.WEB_MASTER:
                return IsMasterValid(iId);
            case WebConstants.WEB_SECOND:
                return IsSecondValid(iId);
            case WebConstants.WEB_SPLASH:
                return IsSplashValid(iId);
        }

        // An unknown type is never valid, so GetWebView returns null for it.
        return false;
    }

    private BaseWebView GetFromArray(int iId) {
        String strKey = Integer.toString(iId);
        return _arrWebViews.get(strKey);
    }

    public void CallJavaScript(String strJavaScript) {
        _masterWebView.CallJavaScript(strJavaScript);
    }

    public MasterWebView GetMasterWebView() {
        return _masterWebView;
    }

    public void FixOrientation() {
        // The master is handled on its own, since the lookups in the loop below never return id 0.
        BaseWebView xWebView = GetWebView(WebConstants.WEB_MASTER, WebConstants.MASTER_ID, null);
        FixWebOrientation(xWebView);

        for (String strKey : _arrWebViews.keySet()) {
            int iKey = Integer.parseInt(strKey);
            xWebView = GetWebViewById(iKey);
            FixWebOrientation(xWebView);
        }
    }

    public void FixWebOrientation(BaseWebView xBaseWebView) {
        if (xBaseWebView != null)
            xBaseWebView.FixOrientation();
    }

    private boolean IsMasterValid(int iId) {
        return (iId == WebConstants.MASTER_ID);
    }

    private boolean IsSecondValid(int iId) {
        // Secondary ids run from 1 to 999 inclusive; 0 and 1000 are rejected.
        return (iId > 0 && iId < 1000);
    }

    private boolean IsSplashValid(int iId) {
        return (WebConstants.SPLASH_SCREEN_ID == iId);
    }
}
