/*
 * Holds the service name strings and the delimiter DEL. BaseService.SetValidFunctions splits each
 * service's function list on DEL, and DEL also joins ALL_SERVICES. Changing DEL therefore changes
 * how every list is parsed, both the comma-written *_INTERFACE_FUNCTIONS strings and ALL_SERVICES.
 */
package com.nj888.rl.Services;

public class BaseServiceConstants {
    /**
     * Must match the separator written in each *_INTERFACE_FUNCTIONS constant, or a list is read
     * as a single name.
     */
    public static final String DEL                      = ",";
    // ////////////////////////////service name/////////////////////////////////////
    public static final String SRV_BASE                 = "Base";
    /**
     * ALL_SERVICES joins these names in a different order from their declaration; for example,
     * Serial comes third there.
     */
    public static final String SRV_FABRIC               = "Fabric";
    public static final String SRV_URL_SCHEME           = "UrlScheme";
    public static final String SRV_PUSH                 = "PushUA";
    public static final String SRV_GEO                  = "GeoLocation";
    public static final String SRV_3D_TOUCH             = "ThreeDTouch";
    public static final String SRV_TOUCH_ID             = "TouchID";
    public static final String SRV_STORE_RATING         = "StoreRating";
    public static final String SRV_LEXIS_NEXIS          = "LexisNexis";
    public static final String SRV_WEB_VIEW             = "WebView";
    public static final String SRV_DATA_STORE           = "DataStore";
    public static final String SRV_SERIAL               = "Serial";
    public static final String SRV_INFO                 = "Info";
    public static final String SRV_GENERAL              = "General";

    /**
     * Comma-joined service names, e.g. "Fabric,UrlScheme,Serial,PushUA,...". Base, WebView,
     * DataStore and General are not included.
     */
    public static final String ALL_SERVICES             = SRV_FABRIC +DEL+
                                                          SRV_URL_SCHEME +DEL+
                                                          SRV_SERIAL +DEL+
                                                          SRV_PUSH   +DEL+
                                                          SRV_GEO    +DEL+
                                                          SRV_INFO   +DEL+
                                                          SRV_3D_TOUCH +DEL+
                                                          SRV_TOUCH_ID +DEL+
                                                          SRV_STORE_RATING +DEL+
                                                          SRV_LEXIS_NEXIS;




}
