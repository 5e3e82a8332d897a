/*
 * Shared names, keys and ids for the WebView classes and the service that drives them.
 */
package com.nj888.rl.Services.WebView;

public class WebConstants {

	/**
	 * Sentinel URL that WebViewBaseService replaces with the manager's current URL.
	 */
	public static final String URL_DEFAULT = "url_default_";
	public static final String URL_BLANK = "about:blank";
	
	public static final String CLOSE_APP_FN = "CloseApp";
	
	/**
	 * JavaScript object name under which MasterWebView registers its bridge.
	 */
	public static final String WRAPPER_NAME = "WrapperInterfaceCGP";
	
	public static final String BUT_CLOSE = "close.png";
	
	/**
	 * Storage key for the base URL; MasterWebView.GetUrl reads the same key.
	 */
	public static final String BASE_KEY_URL = "baseurl"; 
	
	public static final int WEB_MASTER = 0;
	public static final int WEB_SECOND = 1;
	public static final int SPLASH_SCREEN_ID = 2000;
	public static final int MASTER_ID = 0;
	public static final int SAFARI_ID = 1000;
	public static final int WEB_SPLASH = 3;
	
	public static final String WEBVIEW_INTERFACE_FUNCTIONS = "WebShow,IsHtmlNativeGames,WebSecondNavigate,WebSecondShow,WebSecondHide,WebSecondClose,WebSecondSetCb,ShowSafariTest,ShowSafariPing,Accomplished,WebSecondUpdateSize";
	
	public static final int CHAR_TO_REMOVE = 8;
	
	/**
	 * Thirty seconds, in milliseconds.
	 */
	public static final int CONNECTION_TIME_OUT = 30 * 1000; //msec
	
	/**
	 * Action values sent back to the page through CallJavaScriptGlobal.
	 */
	public static final String WEB_SECOND_NOT_SUPPORTED = "websecondnotsupported";
	public static final String SECOND_WEB_TAP_ACTION = "tapAction";
	public static final String SECOND_WEB_CLOSE_BUT_CLICKED = "closebutclicked";
}
