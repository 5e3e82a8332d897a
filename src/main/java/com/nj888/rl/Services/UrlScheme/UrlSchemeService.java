/*
 * URL scheme service that is always enabled and exposes the stored launch URI to the bridge.
 */
package com.nj888.rl.Services.UrlScheme;

public class UrlSchemeService extends UrlSchemeBaseService {


    public UrlSchemeService() {
        _bEnable = true;// this service always enable
        SetValidFunctions(UrlSchemeConstants.URL_SCHEME_INTERFACE_FUNCTIONS);
    }

    public void SetCb(){
        // Used hybridcbfeaturefunc Callback
        _strCB = _json.GetVal("hybridcbfeaturefunc");
        OnCallBack(0);
    }

    public void GetUrlScheme() {
        // Adds data and id to the incoming request JSON before replying.
        _json = FillData(_json);
        OnCallBack(0);
    }

    public void Clear(){
        SetVal("");
        OnCallBack(0);
    }


}
