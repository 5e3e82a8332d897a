/*
 * Bridge function names for the URL scheme service and the marker substrings that ExecuteUrlScheme
 * looks for in launch URIs.
 */
package com.nj888.rl.Services.UrlScheme;

public class UrlSchemeConstants {
    public static final String URL_SCHEME_INTERFACE_FUNCTIONS = "GetUrlScheme,SetCb,Clear";
    public static final String URL_RESET = "url_resetUrl76jjee34llkkss12aaeds4432_";
    public static final String URL_DEBUG = "url_ralfjoafkbhjgt47449k__g433aaeds4432_";
    public static final String URL_GEO_SOUND = "url_resetUrl76jjejksldflsdgeds4432_";
}
