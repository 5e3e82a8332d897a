/*
 * Names of the PushUAService bridge methods, the payload key for actions, the two tags
 * PushTagManager treats specially, and the apostrophe replacement applied to payloads.
 */
package com.nj888.rl.Services.PushUA;

public class PushServiceConstants
{
    public static final String PUSH_INTERFACE_FUNCTIONS = "IsDeviceEnable,SetCb,GetAction,AddTag,RemTag,SetAlias";
    public static final String PUSH_ACTION = "action";
    public static final String TAG_OPEN_APP = "OpenApp";
    public static final String TAG_OPEN_APP_VER = "OpenAppVer";
    public static final String PUSH_APOST = "'";
    public static final String PUSH_APOST_CHANGE = "abffcd";

}
