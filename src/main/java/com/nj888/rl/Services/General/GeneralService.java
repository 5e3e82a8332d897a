/*
 * Handles the general bridge commands. It starts the hybrid session, shows alerts, stores the
 * global JavaScript callback, and opens mail or external links. Each of these replies through
 * OnCallBack.
 */
package com.nj888.rl.Services.General;

import com.nj888.rl.Utils.Json;
import com.nj888.rl.Utils.Shared;

public class GeneralService extends GeneralBaseService {
    // ******************************************************** constructor *******************************************

    public GeneralService()
    {
        _bEnable = true;
        SetValidFunctions(GeneralServiceConstants.GENERAL_INTERFACE_FUNCTIONS);
    }

    public void InitHybrid()
    {
          // Fills the command's JSON, which the reply reuses, with the available services.
          _LogicControler.GetAllServices(_json);
          OnCallBack(0);
    }
    public void SetRotation()
    {
       OnCallBack(0);
    }
    public void Alert()
    {
        // The alert gets its own Json, so the request object that serves as the reply is not
        // changed.
        String strMessage = _json.GetVal("msg");
        Json json = new Json();
        json.AddToJson("txt", strMessage);
        json.AddToJson("funcOk", "OK");
        _LogicControler.ShowAlert(json);
        OnCallBack(0);
    }
    public void SetCallBack()
    {
        // The controller keeps this name for later global callbacks, such as the ones used for
        // geolocation results.
        String strCb = _json.GetVal("hybridcb");
        _LogicControler.SetHybridGlobalCB(strCb);
        OnCallBack(0);
    }
    public void OpenMail()
    {
        String data = _json.GetVal("data");
        String email = _json.GetVal("mailto");
        // The body text arrives URI-encoded and is decoded before use. The mailto value is passed
        // on as it is, and OpenExternalMail ignores it unless its scheme is mailto.
        String realData = Shared.getInstance().DecodeUri(data);
        OpenExternalMail(realData,email);

        OnCallBack(0);
    }

    public void OpenExternalLink()
    {
        String url = _json.GetVal("data");
        // The reply is sent whether or not the link could be opened.
        Shared.getInstance().OpenExternalLink(url);
        OnCallBack(0);
    }
}
