/*
 * Holds the keys and values exchanged with the web side for geolocation. This covers the allowed
 * command names, the request field names, the reply and result field names, and the result type
 * codes.
 */
package com.nj888.rl.Services.GeoLocation;

public class GeoConstants {

    /**
     * The only method names ExecuteCommand will invoke on GeoLocationService.
     */
    public static final String GEO_INTERFACE_FUNCTIONS                 = "GetGeoLocation,SetCb";
    public static final String GEO_APOST                               = "'";
    /**
     * Replaces each apostrophe in result data before the data is URI-encoded.
     */
    public static final String GEO_APOST_CHANGE                        = "##abf#fcd##";
    /**
     * Result JSON carries the type under this key, with a value of GEO_AVAILABLE or GEO_FAILED.
     */
    public static final String KEY_GEO_RES_TYPE                        = "geoResType";
    public static final String KEY_GEO_CB_FN                           = "cbfn";
    public static final String KEY_GEO_RES_DATA                        = "geoResData";
    /**
     * Reply key for whether the request started, sent as YES or NO.
     */
    public static final String KEY_GEO_START                           = "geoStart";

    /**
     * Request field names read by GetGeoLocation.
     */
    public static final String GEO_SESSION_KEY                         = "sessionKey";
    public static final String GEO_USER_ID                             = "userId";
    public static final String GEO_REASON                              = "reason";
    public static final String GEO_LICENSE                             = "license";
    public static final String GEO_PHONE_NUMBER                        = "phone";
    /**
     * Custom-field name used inside the VelveTec client, not in the request JSON.
     */
    public static final String GEO_COMPLY_SESSION_KEY                  = "session_key";
    public static final String GEO_CB_RES                              = "cbresfn";

    public static final String VAL_GEO_TIMEOUT                         = "onTimout";
    /**
     * Result type sent when a location is available.
     */
    public static final int GEO_AVAILABLE                              = 1;
    /**
     * Result type sent when the location request fails.
     */
    public static final int GEO_FAILED                                 = 0;
}
