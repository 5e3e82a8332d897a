/*
 * Shared Airship push logic for PushUAService. It reads the app key and secret from Airship's
 * config at construction and exposes the channel id. It also forwards a stored push payload to the
 * JavaScript callback named in _strCB.
 */
package com.nj888.rl.Services.PushUA;

import com.nj888.rl.Services.BaseService;
import com.nj888.rl.Utils.Json;
import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.UAirship;

public class PushBaseService extends BaseService
{
    private AirshipConfigOptions _opt = null;
    protected boolean _bDeviceEnable = false;

    public PushBaseService()
    {
        Init();
    }
    private void Init()
    {
        _opt = UAirship.shared().getAirshipConfigOptions();
        // True only when both the key and the secret are non-empty. IsDeviceEnable reports this
        // value.
        _bDeviceEnable = GetAppKey().length() > 0 && GetSecretKey().length() > 0;
    }
    public void OnUpdatePushData()
    {
        String strData = PushDelegate.getInstance().GetData();
        // When no callback has been registered yet, the payload stays in PushDelegate, so
        // GetAction can still pick it up later.
        if(_strCB.length() == 0 ||
                strData.length() == 0)
            return;
        // Cleared before sending, so the same payload is not delivered twice.
        PushDelegate.getInstance().SetData("");
        Json js = FillData(null,strData);
        js.AddToJson("hybridcbfeaturefunc",_strCB);
        _LogicControler.CallJavaScriptGlobal(js);
    }
    protected Json FillData(Json js,String strData)
    {
        if(js == null)
            js = new Json();
        js.AddToJson("msg", strData);
        return js;

    }
    public String GetChannelId()
    {
       return PushDelegate.getInstance().GetChannelId();
    }
    public String GetAppKey()
    {
        return _opt.getAppKey();
    }
    public String GetSecretKey()
    {
        return _opt.getAppSecret();
    }
    public void EnablePush(boolean bEnable)
    {
        UAirship.shared().getPushManager().setUserNotificationsEnabled(bEnable);
    }
}
