/*
 * The main WebView. It is built nearly transparent and attached at full screen, registers the
 * JavaScript bridge, and records its own layout size as the shared screen size. GetUrl picks the
 * stored base URL or the packaged app_url, and Navigate loads it with GET. Show with type 0 makes
 * this view the activity's entire content.
 */
package com.nj888.rl.Services.WebView;

import android.content.res.Configuration;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;

import com.nj888.rl.MainActivity;
import com.nj888.rl.R;
import com.nj888.rl.Utils.Json;
import com.nj888.rl.Utils.Shared;

public class MasterWebView extends BaseWebView{
	
	private ImageView _fadeImage = null;
	
	private String _strUrlBase = "";

	public MasterWebView(MainActivity mainActivity,Json json) {
		super(mainActivity,json);
		Init();
		UpdateSizeAndAlpha(false);
		
		addOnLayoutChangeListener(new OnLayoutChangeListener() {
			
			@Override
			public void onLayoutChange(View v, int left, int top, int right,
					int bottom, int oldLeft, int oldTop, int oldRight,
					int oldBottom) {
				// Every layout pass stores right and bottom as the screen size that other views
				// read to size themselves.
				Shared.getInstance().SetScreenSize(right, bottom);		
			}
		});
	}
	
	@Override
	protected void Init(){
		super.Init();
		// Registered after the base setup, so pages loaded afterwards see the bridge under
		// WrapperInterfaceCGP.
		addJavascriptInterface(new JavaScriptInterface(), WebConstants.WRAPPER_NAME);
	}

	
	private String GetWebUrl() {

		return Shared.getInstance().GetString(R.string.app_url);
	}

	public String GetUrl() {
		String strUrlBase = _LogicControler.ReadVal("baseurl", false);
		
		// An empty stored value falls back to the app_url string resource; the chosen URL is also
		// kept in _strUrlBase.
		if(strUrlBase.length() <= 0){
			strUrlBase = GetWebUrl();
		}
		
		_strUrlBase = strUrlBase;
		
		return strUrlBase;
	}

	
	public void Navigate() {		
		
		String strUrl = GetUrl();
		
		NavigateUrl(strUrl,false);	
	}
	
	@Override	
	public void Show(int type, WebView viewToAdd){
		UpdateSizeAndAlpha(true);
		
		if (type == 0) {
			AddToContentView();
		}
	}

	
	private void AddSplashImage(){
		_fadeImage = new ImageView(_mainActivity);

		boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;		
		// The splash picture follows the current orientation, and the animation-end listener
		// removes it once the fade-out finishes.
		int nBgID = (isPortrait) ? R.mipmap.portrait : R.mipmap.landscape;
				
		_fadeImage.setBackgroundResource(nBgID);
		addView(_fadeImage.getRootView());
		
		Animation fadeAnim = AnimationUtils.loadAnimation(_mainActivity, R.anim.fadeout);
		fadeAnim.setAnimationListener(new Animation.AnimationListener() {

	        @Override
	        public void onAnimationStart(Animation animation) {}	     
	        @Override
	        public void onAnimationRepeat(Animation animation) {}

	        @Override
	        public void onAnimationEnd(Animation animation) {
	            removeView(_fadeImage);
	        }
	    });
		_fadeImage.startAnimation(fadeAnim);
	}
}
