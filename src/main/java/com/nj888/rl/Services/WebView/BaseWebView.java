/*
 * A WebView base that the master, second and splash views extend. The constructor stores the
 * activity, the JSON config and the LogicControler singleton. Subclasses may call Init to clear
 * caches, apply settings, attach callbacks and choose the debug state and layer type. Calls to the
 * page go out through CallJavaScriptGlobal, which wraps an action, this view's id string and the
 * stored change-URL callback name in a Json for LogicControler. Show records the container view
 * that ShowCloseBut and Close later use for the close button.
 */
package com.nj888.rl.Services.WebView;

import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;

import com.nj888.rl.LogicControler;
import com.nj888.rl.MainActivity;
import com.nj888.rl.R;
import com.nj888.rl.Utils.Json;
import com.nj888.rl.Utils.Shared;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class BaseWebView extends WebView{

 	
	protected MainActivity _mainActivity = null;

	protected LogicControler _LogicControler = null;

	protected int _webId = -1;
	protected String _strWebId = "";
	protected String _strChangeUrlCB = "";

	protected Json _json = null;

	protected CloseWebBut _CloseWebBut =null;
	protected WebView _webViewShow =null;

	private WebViewCallBacks _webViewCallBacks = null;

	/**
	 * Static, so one queue is shared by every instance; CallJavaScriptGlobalInThread hands its
	 * work through it.
	 */
	private static final BlockingQueue<Runnable> _queue = new LinkedBlockingQueue<Runnable>();


	public BaseWebView(MainActivity mainActivity, Json json) {
		super(mainActivity);
		_json = json;
		_mainActivity = mainActivity;
		_LogicControler = LogicControler.getInstance();
	}
	/**
	 * Clearing comes first, so cache and history from earlier loads are gone before settings and
	 * callbacks are applied. The debug flag is true only when the app_debug string reads "true",
	 * ignoring case.
	 */
	protected void Init(){
		 _CloseWebBut = null;

		Clear();
		InitSettings();
		InitCallBacks();
		Boolean bDebug = Boolean.valueOf(Shared.getInstance().GetString(R.string.app_debug));
		setDebugEnabled(bDebug);
		EnableAcceleration();
	}

	protected void PutToSuperView(){
	}

	protected void InitGesture(Json json){

		if(json.GetBoolVal("tapKeepAlive")){
			// Each touch reports the tap action with the stored callback name. It returns false,
			// so the WebView still gets the event for scrolling and clicks.
			setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					CallJavaScriptGlobal("action",WebConstants.SECOND_WEB_TAP_ACTION,_strChangeUrlCB);
					return false;
				}
			});
		}
	}

	private void InitCallBacks(){
		_webViewCallBacks = new WebViewCallBacks(this);
		_webViewCallBacks.InitCallBacks();
	}

	public void InitCloseBut(Json json){
		 _CloseWebBut = new CloseWebBut();
		_CloseWebBut.InitCloseBut(this,json);
	}

	/**
	 * Order matters here. The page is swapped for about:blank and the view is hidden before
	 * destroy. Only then is the close button removed from the container recorded by Show.
	 */
	public void Close(){

		NavigateToBlank();
		setVisibility(View.GONE);
		destroy();

		if(_CloseWebBut != null){
			_CloseWebBut.Close(_webViewShow);
		}

		_CloseWebBut = null;
	}

	public void ShowCloseBut(){
		if(_CloseWebBut != null){
			_CloseWebBut.Show(_webViewShow);
		}
	}

	public void OnCloseButPress(){
	}

	private void Clear(){
		clearCache(true);
		clearHistory();
	}

	public String GetCurrentUrl(){
		return getUrl();		
	}

	/**
	 * Debugging turns on when either the passed flag or the shared debug mode is true.
	 * setWebContentsDebuggingEnabled applies to every WebView in the process, and any exception it
	 * throws is ignored.
	 */
	public void setDebugEnabled(Boolean debug){
		Boolean isDebug = Shared.getInstance().IsDebugMode();
		Boolean debugEnabled = isDebug || debug;

		try {
			setWebContentsDebuggingEnabled(debugEnabled);
		} catch (Exception e) {
		}
	}

	private void InitSettings(){
		WebSettings webSettings = getSettings();
		
		webSettings.setUseWideViewPort(true);
		webSettings.setAppCacheEnabled(true);
		
		webSettings.setSupportZoom(false);
		
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setSupportMultipleWindows(true);
		
		webSettings.setLoadWithOverviewMode(true);
	}
	
	private void EnableAcceleration(){
		try {
			// KitKat and later draw on a hardware layer; older releases use a software layer.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				setLayerType(LAYER_TYPE_HARDWARE, null);
			}
			else {
				setLayerType(LAYER_TYPE_SOFTWARE, null);
			}
		} catch (Exception e) {
		}
	}
	
	public void AddToContentView(){
		// Replaces the activity's whole content with this view rather than adding to it.
		_mainActivity.setContentView(this);

	}

	////////////////////////////////////////////////////////////
	///show

	public void Show(int type, WebView viewToAdd){
		_webViewShow = viewToAdd;
	}


	public void WebSecondSetCb(Json json){
		_strChangeUrlCB = json.GetVal("hybridcbfeaturefunc");
	}

	public void ResetUrlCallBacks(){
		_webViewCallBacks.ResetAllUrls();
	}

	public void UpdateSize(Json json) {
	}

	public void FixOrientation(){
	}

	protected void SetSmallSize(){
	}

	protected void RestoreSmallSize(){
	}

	/**
	 * Hiding does not remove the view: it is added to the activity at full screen size with alpha
	 * 0.01. Showing only restores alpha 1 and adds nothing.
	 */
	protected void UpdateSizeAndAlpha(boolean bShow){
		try {
			int w = Shared.getInstance().GetScreenWidth();
			int h = Shared.getInstance().GetScreenHeight();

			AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(w, h, 0,0);
			if(bShow){
				setAlpha(1.0f);
			} else {
				setAlpha(0.01f);
				_mainActivity.addContentView(this, params);
			}

		} catch (Exception e) {
		}
	}

	protected void UpdateWebSecondNotSupported(){
		CallJavaScriptGlobalInThread("action",WebConstants.WEB_SECOND_NOT_SUPPORTED,_strChangeUrlCB);
	}


	/**
	 * A new thread posts the call into the shared queue. The calling thread blocks in take until a
	 * task arrives and then runs it itself, so the JavaScript call happens on the caller's thread.
	 * An interrupt while waiting is ignored.
	 */
	public void CallJavaScriptGlobalInThread(final String action, final String txt, final String strCb){

		new Thread(new Runnable() {
			public void run() {
				_queue.add(new Runnable() {
					public void run() {
						CallJavaScriptGlobal(action,txt,strCb);
					}
				});
			}
		}).start();

		try {
			// wait for the queued call and run it on this thread
			_queue.take().run();
		} catch (Exception e) {

		}
	}

	public void CallJavaScriptGlobal(String action,String txt, String strCb){
		// The resulting keys are the action name holding txt, webid holding the id string, and
		// hybridcbfeaturefunc holding strCb.
		Json json = new Json();
		json.AddToJson(action, txt);
		json.AddToJson("webid", _strWebId);
		json.AddToJson("hybridcbfeaturefunc", strCb);
		_LogicControler.CallJavaScriptGlobal(json);
	}

	protected void CallJavaScript(String jsStr){
		// The javascript: scheme makes loadUrl evaluate jsStr in the current page instead of
		// navigating.
		String strJavaScript = "javascript:" + jsStr;
		loadUrl(strJavaScript);
	}

	public void NavigateToBlank(){
		NavigateUrl(WebConstants.URL_BLANK,false);
	}

	public void NavigateUrl(String url,Boolean bUsePost){
		// postUrl gets a null body, so the POST carries no form data.
		if(bUsePost){
			postUrl(url,null);			
		} else{			
			loadUrl(url);
		}
	}

	public void setWebId(int nId){
		// The string form is cached so every callback Json can carry the id without converting it
		// again.
		_webId = nId;
		_strWebId = Shared.getInstance().GetStringFromInt(_webId);
	}
}
