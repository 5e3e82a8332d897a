/*
 * Bridge entry points for Airship push. They report whether keys are configured, register the
 * JavaScript callback used for later pushes, hand over a pending notification action, and edit
 * tags and the alias through PushTagManager. Each method replies with OnCallBack(0).
 */
package com.nj888.rl.Services.PushUA;

import com.nj888.rl.Utils.Shared;

public class PushUAService extends PushBaseService
{
    private PushTagManager _pushTagManager = null;
    public PushUAService()
    {
        _bEnable = true;
        SetValidFunctions(PushServiceConstants.PUSH_INTERFACE_FUNCTIONS);
        _pushTagManager =  new PushTagManager();
    }
    public void IsDeviceEnable()
    {
       AddToJsonCb("msg",_bDeviceEnable ? "true" : "false");
       OnCallBack(0);
    }
    public void SetCb()
    {
        // The stored name must be non-empty before OnUpdatePushData will forward pushes.
        _strCB = _json.GetVal("hybridcbfeaturefunc");
        OnCallBack(0);
    }
    private String Test()
    {
        // Builds the encoded form that PushDelegate would store for a push whose action is
        // {"action":"login"}.
        String strData = "{\"action\":{\"action\":\"login\"}}";
        strData = Shared.getInstance().EncodeUri(strData);
        strData = strData.replace(PushServiceConstants.PUSH_APOST, PushServiceConstants.PUSH_APOST_CHANGE);
        return strData;
    }
    public void GetAction()
    {
        // InitData clears the payload, so each pending action is returned once. When there is
        // none, "msg" is empty.
        String strAction = PushDelegate.getInstance().InitData();
        InitJsonCb();
        FillData(_jsonCb, strAction);
        OnCallBack(0);
    }
    public void AddTag()
    {
        String strTag = _json.GetVal("tag");
        boolean bOpenAppVer = _json.GetBoolVal("openappver");
        // Removes the previously recorded version tag before the new tag is added.
        _pushTagManager.RemoveOpenAppVer(strTag,bOpenAppVer);
        _pushTagManager.AddTag(strTag,bOpenAppVer);
        OnCallBack(0);
    }
    public void RemTag()
    {
        String strTag = _json.GetVal("tag");
        _pushTagManager.RemTag(strTag);
        OnCallBack(0);
    }
    public void SetAlias()
    {
        String strAlias = _json.GetVal("alias");
        _pushTagManager.SetAlias(strAlias);
        OnCallBack(0);
    }
}
