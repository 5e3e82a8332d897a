/*
 * Manages the device's Airship tags and its named-user alias. It remembers the last "open app
 * version" tag in StoreManager under TAG_OPEN_APP_VER, so that a new version tag can replace the
 * old one. It also keeps the OpenApp tag off the device while an alias is set. PushUAService calls
 * RemoveOpenAppVer before AddTag, so the old version tag is removed before the new one is added
 * and recorded.
 */
package com.nj888.rl.Services.PushUA;

import com.nj888.rl.Services.DataStore.StoreManager;
import com.nj888.rl.Utils.Shared;
import com.urbanairship.UAirship;

import java.util.Set;

public class PushTagManager
{
    private StoreManager _sm = null;
    public PushTagManager()
    {
        _sm = new StoreManager();
    }

    /**
     * Runs only for version tags. For example, with "v1" stored and tag "v2", the record is
     * cleared and "v1" is removed from the device. With "v2" stored and tag "v2", it returns at
     * once and leaves the record as it is.
     */
    public void RemoveOpenAppVer(String tag, boolean bOpenAppVer)
    {
        if(!bOpenAppVer)
            return;
        String strOldTag = _sm.GetObjectForKey(PushServiceConstants.TAG_OPEN_APP_VER,false);
        if(Shared.getInstance().IsUrlEquals(tag,strOldTag))
            return;
        _sm.SaveObjectForKey(PushServiceConstants.TAG_OPEN_APP_VER,"",false);
        if(strOldTag.length() > 0)
            RemTag(strOldTag);
    }
    /**
     * On a real change of alias, sets the new named-user id and removes the OpenApp tag.
     */
    public void SetAlias(String strAlias)
    {
        String strOldAlias = GetPushAlias();
        if(!Shared.getInstance().IsStrEquals(strOldAlias,strAlias))
        {
            SetPushAlias(strAlias);
            RemTag(PushServiceConstants.TAG_OPEN_APP);
        }
    }

    public void AddTag(String strTag,boolean bOpenAppVer)
    {
        // The existence check is an exact match. Blank tags are rejected after trimming.
        if(IsTagExist(UAirship.shared().getPushManager().getTags(),strTag) || IsTagEmpty(strTag))
            return;

        // The OpenApp tag is refused while a non-empty alias exists.
        if(IsAliasExistAndIsOpenAppTag(strTag))
            return;
        if(bOpenAppVer)
            _sm.SaveObjectForKey(PushServiceConstants.TAG_OPEN_APP_VER,strTag,false);

        UAirship.shared().getPushManager().editTags().addTag(strTag).apply();
    }
    public void RemTag(String strTag)
    {
        if(!IsTagExist(UAirship.shared().getPushManager().getTags(),strTag) || IsTagEmpty(strTag))
            return;
        UAirship.shared().getPushManager().editTags().removeTag(strTag).apply();
    }

    private boolean IsTagEmpty(String strVal)
    {
        strVal = strVal.trim();
        return strVal.length() == 0;
    }
    private boolean IsTagExist(Set<String> arr,String strTag)
    {
        return arr.contains(strTag);
    }
    private boolean IsAliasExistAndIsOpenAppTag(String strTag)
    {
        boolean bRet = false;
        if(Shared.getInstance().IsUrlEquals(PushServiceConstants.TAG_OPEN_APP,strTag))
        {
            String strOldAlias = GetPushAlias();
            if(strOldAlias == null || strOldAlias.length() == 0)
                bRet = false;
            else
                bRet = true;
        }

        return bRet;
    }
    private void SetPushAlias(String strAlias)
    {
        UAirship.shared().getNamedUser().setId(strAlias);
    }
    private String GetPushAlias()
    {
        return UAirship.shared().getNamedUser().getId();
    }

}
