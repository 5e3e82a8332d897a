/*
 * Bridge function names and JSON keys for the TouchID service.
 */
package com.nj888.rl.Services.TouchID;

public class TouchIDConstants {
    /**
     * Comma-separated names passed to SetValidFunctions; the spelling IsTouchIdSuported matches
     * the service method name.
     */
    public static final String TOUCH_ID_INTERFACE_FUNCTIONS ="Open,SetToken,GetToken,ClearAll,IsTouchIdSuported,GetParamsForToken";
    public static final String KEY_TOKEN = "touch_token";

    public static final String KEY_BUNDLE_ID = "BundleId";
    public static final String KEY_DEVICE_ID = "DeviceId";

    public static final String KEY_TOUCH_ENABLE = "touchenable";
    public static final String KEY_REASON = "reason";
    public static final String KEY_SUCCESS = "success";



}
