/*
 * Info bridge entry points. SetUrl passes the request JSON to the WebView service, and GetAllInfo
 * runs a list of InfoBaseService getters and then replies once.
 */
package com.nj888.rl.Services.Info;

import com.nj888.rl.Utils.Shared;

public class InfoService extends InfoBaseService
{
    public InfoService()
    {
        _bEnable = true;
        SetValidFunctions(InfoConstants.INFO_INTERFACE_FUNCTIONS);
    }
    public void SetUrl()
    {
        GetWebViewService().UpdateUrl(_json);
        OnCallBack(0);
    }
    public void GetAllInfo()
    {
        _bCallBack = false;
        String data = _json.GetVal("data");
        // A data value of "all" expands to the full INFO_ALL_FN list. Otherwise a value such as
        // "GetVer,GetBuild" runs only those two getters.
        if(Shared.getInstance().IsStrEquals(data,InfoConstants.INFO_ALL))
            data = InfoConstants.INFO_ALL_FN;
        String[] arr_fn = data.split(",");
        for (String func : arr_fn)
            ExecuteFunc(func,_json);
        OnCallBack(0);

    }

}
