/*
 * String keys and method lists for the Info bridge. The INFO_* keys name the fields the
 * InfoBaseService getters fill. The comma lists name the methods that InfoService accepts or that
 * GetAllInfo runs.
 */
package com.nj888.rl.Services.Info;

public class InfoConstants
{
    /**
     * INFO_URL_SCHEME and INFO_BUNDLE_ID end up with the same scheme id, because both getters read
     * UrlSchemeService.GetSchemeId.
     */
    public static final String INFO_URL_SCHEME = "hybridUrlScheme";
    public static final String INFO_APP_NAME = "hybridAppName";
    public static final String INFO_VER = "hybridVer";
    public static final String INFO_BUILD_TYPE = "hybridBuildType";
    public static final String INFO_BUILD = "hybridBuild";
    public static final String INFO_COMPILED_URL_WEB = "hybridCompiledWebUrl";
    public static final String INFO_URL_WEB = "hybridWebUrl";
    public static final String INFO_APPS_FLYER_VER = "AppsFlayerVersion";
    public static final String INFO_GEO_VER = "GeoVersion";
    public static final String INFO_UA_VER = "UAVersion";
    public static final String INFO_SERIAL = "SerialData";
    public static final String INFO_APPS_FLYER_ID = "AppsFlyerUID";
    public static final String INFO_APPS_FLYER_KEY = "AppsFlyerKey";
    public static final String INFO_BUNDLE_ID = "BundleId";
    public static final String INFO_FABRIC_KEY = "fabricKey";
    public static final String INFO_UA_CHANNEL_ID = "UAChanelId";
    public static final String INFO_UA_APP_KEY = "UAAppKey";
    public static final String INFO_UA_SECRET_KEY = "UAAppSecret";
    /**
     * InfoService's constructor passes this list to SetValidFunctions. It names the two
     * InfoService methods.
     */
    public static final String INFO_INTERFACE_FUNCTIONS = "GetAllInfo,SetUrl";

    /**
     * RELEASE is the value that GetBuildType reports.
     */
    public static final String RELEASE = "release";
    public static final String DEBUG = "debug";

    /**
     * When the request's data field holds this value, GetAllInfo replaces it with the INFO_ALL_FN
     * list.
     */
    public static final String INFO_ALL = "all";
    /**
     * Nineteen comma-separated names, split on commas and run in this order by GetAllInfo. The
     * order here is therefore the order in which the values are added.
     */
    public static final String INFO_ALL_FN = "GetAppName" +
                                      ",GetVer" +
                                      ",GetBuildType" +
                                      ",GetUrlScheme" +
                                      ",GetBuild" +
                                      ",GetWebUrl" +
                                      ",GetCompiled" +
                                      ",WebUrl" +
                                      ",GetAppsFlayerVer"+
                                      ",GetGeoVer"+
                                      ",GetUAVer"+
                                      ",GetSerialInfo"+
                                      ",GetAppsFlyerUID"+
                                      ",GetAppsFlyerKey"+
                                      ",GetBundleId"+
                                      ",GetFabricKey"+
                                      ",GetUADeviceId"+
                                      ",GetUAAppKey"+
                                      ",GetUAAppSecret"
    ;

}
