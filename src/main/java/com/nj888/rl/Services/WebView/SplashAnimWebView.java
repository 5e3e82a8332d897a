/*
 * A transparent WebView that plays the local asset gif.html. Show and each layout change call
 * FixScreenSize, which adds the view to the activity at the shared screen size.
 */
package com.nj888.rl.Services.WebView;

import android.graphics.Color;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.nj888.rl.MainActivity;
import com.nj888.rl.Utils.Json;
import com.nj888.rl.Utils.Shared;

public class SplashAnimWebView extends BaseWebView {

	public SplashAnimWebView(MainActivity mainActivity,Json json) {
		super(mainActivity,json);
		
		addOnLayoutChangeListener(new OnLayoutChangeListener() {
			
			@Override
			public void onLayoutChange(View v, int left, int top, int right,
					int bottom, int oldLeft, int oldTop, int oldRight,
					int oldBottom) {
				Shared.getInstance().SetScreenSize(right, bottom);	
				FixScreenSize();
			}
		});
	}
	
	public void StartLocal(){
		String strPath = "file:///android_asset/gif.html";
		loadUrl(strPath);
		SetVisible();
	}
	
	private void SetVisible(){
		setBackgroundColor(Color.TRANSPARENT);
		setVisibility(View.VISIBLE);
	}

	public void Show() {	

		FixScreenSize();
	}

	@Override
	public void Close(){
		super.Close();
	}

	private void FixScreenSize() {	
		int w = Shared.getInstance().GetScreenWidth();
		int h = Shared.getInstance().GetScreenHeight();
		
		try {
			AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(w, h, 0, 0);
			// If the view already has a parent, addContentView throws and the exception is
			// swallowed, so only the first call attaches it.
			_mainActivity.addContentView(this, params);
			
		} catch (Exception e) {
		}
	}	
}
