/*
 * Process-wide holder for the payload of the last opened notification. PushReceiver stores it, and
 * PushBaseService.OnUpdatePushData and PushUAService.GetAction take it out. The payload is the
 * push bundle's action string wrapped in an object, URI-encoded by Shared, with any remaining
 * apostrophe replaced by PUSH_APOST_CHANGE.
 */
package com.nj888.rl.Services.PushUA;

import com.nj888.rl.Utils.Shared;
import com.urbanairship.UAirship;
import com.urbanairship.push.PushMessage;

public class PushDelegate
{
    private static PushDelegate _instance = null;
    private String _strData = "";

    public static PushDelegate getInstance()
    {
        if(_instance == null)
            _instance = new PushDelegate();
        return _instance;
    }

    private PushDelegate()
    {

    }
    public void OnUpdatePushData(PushMessage msg)
    {
        _strData = Shared.getInstance().EncodeUri(getPushMessageBodyAndExtras(msg));
        _strData = _strData.replace(PushServiceConstants.PUSH_APOST, PushServiceConstants.PUSH_APOST_CHANGE);
    }
    private String getPushMessageBodyAndExtras(PushMessage message)
    {
        if(message.getPushBundle() != null)
        {
            String actions = message.getPushBundle().getString("action");
            if(actions != null && actions.length() > 0)
            {
                // The action value is inserted raw. For example, an action of {"action":"login"}
                // becomes {"action":{"action":"login"}}. Without an action, the stored payload is
                // empty.
                return "{\"" +  PushServiceConstants.PUSH_ACTION + "\":" + actions +"}";
            }
        }

        return "";
    }
    /**
     * Read-once: returns the payload and clears it.
     */
    public String InitData()
    {
        String strData = _strData;
        _strData = "";
        return  strData;
    }
    public void SetData(String strData)
    {
        _strData = strData;
    }
    public String GetData()
    {
        return _strData;
    }
    public String GetChannelId()
    {
        return UAirship.shared().getPushManager().getChannelId();
    }
}
