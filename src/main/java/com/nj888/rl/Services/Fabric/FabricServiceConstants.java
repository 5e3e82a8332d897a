/*
 * Holds the allowed-function list for FabricService, the JSON keys read from an event request, and
 * the limits used when building Firebase parameters.
 */
package com.nj888.rl.Services.Fabric;

public class FabricServiceConstants
{
    /**
     * The only method name ExecuteCommand will invoke on FabricService.
     */
    public static final String FABRIC_INTERFACE_FUNCTIONS = "AddEvents";

    public static final String FB_EV_CONNECTION             = "InternetConnection";
    public static final String FB_EV_DISPLAY_TIME           = "DisplayTime";
    public static final String FB_EV_NAME                   = "evName";
    public static final String FB_EV_ERROR                  = "evError";

    // *********************************************************** firebase keys ************************************
    public static final String FB_KEYS         = "fb_";
    public static final String FB_URL          = "fb_url";
    public static final String FB_TIME         = "fb_time";


    /**
     * Maximum length of each parameter value; longer values are cut in AddFBEvents.
     */
    public static final int FB_MAX  = 100;
    /**
     * Index of the key in each two-element pair from GetGroupKeys.
     */
    public static final int FB_KEY  = 0;
    /**
     * Index of the value in the same pair.
     */
    public static final int FB_VAL  = 1;

}
