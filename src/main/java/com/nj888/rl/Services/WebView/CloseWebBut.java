/*
 * Builds an ImageButton from the close mipmap. It scales the bitmap to the requested butW and butH
 * and places the button at butX/butY, measured from the left edge, or from the right edge when
 * butRTL is set. InitCloseBut must run first, because it reads the JSON and the bitmap size that
 * FixCloseBut's math needs. Show and Close attach or detach the button on the container the owning
 * BaseWebView passes in, and a click is forwarded to that view's OnCloseButPress.
 */
package com.nj888.rl.Services.WebView;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;

import com.nj888.rl.MainActivity;
import com.nj888.rl.R;
import com.nj888.rl.Utils.Json;
import com.nj888.rl.Utils.Shared;

public class CloseWebBut {

	private MainActivity _mainActivity =null;
	private BaseWebView  _webView =null;
	
	private ImageButton _butClose = null;
	private Json _json = null;

	private int _nHbmp = 0;
	private int _nWbmp = 0;
	
	private int _nBtnX = 0;
	private int _nBtnY = 0;
	private int _nBtnW = 0;
	private int _nBtnH = 0;
	
	private boolean _bRTL = false;
	
	private float _fScale = 1.0f;

	public void InitCloseBut(BaseWebView webView,Json json){
		
		_json = json;
		_webView = webView;
		
		_mainActivity = Shared.getInstance().GetMainActivity();
				
		InitScale();
		
		_bRTL = _json.GetBoolVal("butRTL");
		
		_nBtnW = _json.GetIntVal("butW");
		_nBtnH = _json.GetIntVal("butH");
		
		_nBtnX = _json.GetIntVal("butX");
		_nBtnY = _json.GetIntVal("butY");

		_butClose = AddButton(WebConstants.BUT_CLOSE);
		FixCloseBut();
	}

	
	private final int HIGH_RES_X = 2560;
	private final int HIGH_RES_Y = 1440;
	
	private final float HIGH_RES_SCALE = 1.3f;
	private final float NO_SCALE = 1.0f;
	
	/**
	 * A screen width of exactly 2560 or 1440 enlarges the button by 1.3; every other width keeps
	 * 1.0.
	 */
	private void InitScale(){
		
		int width = GetWidth();
		
		if(HIGH_RES_X == width || HIGH_RES_Y == width){
			_fScale = HIGH_RES_SCALE;
		} else{
			_fScale = NO_SCALE;
		}
	}

	private int GetWidth(){
		return Shared.getInstance().GetScreenWidth();
	}

	private float GetScaleX(){
		
		// For example, a 100-pixel-wide bitmap with butW 50 gives 0.5, or 0.65 on a 2560-wide
		// screen.
		float scaleX = _nBtnW/(float)_nWbmp;
		scaleX *= _fScale;
		return scaleX;
	}
	
	private float GetScaleY(){
		
		float scaleY = _nBtnH/(float)_nHbmp;
		scaleY *= _fScale;
		return scaleY;
	}
	
	public void FixCloseBut(){
		int width = GetWidth();
		
		float scaleX = GetScaleX();
		float scaleY = GetScaleY();
		
		_butClose.setScaleX(scaleX);
		_butClose.setScaleY(scaleY);
		
		// setScaleX shrinks the view around its centre, leaving half the lost width empty on each
		// side. With a 100-pixel bitmap at scale 0.5 the offset is 50 and its half is 25. So left
		// = butX - 25 puts the visible image at butX. In RTL, left = width - 100 + 25 - butX puts
		// its right edge at width - butX.
		int nWbmpOffset = (int)(_nWbmp * (1.0f - scaleX));
		
		int nWbmpOffset2 = nWbmpOffset/2;
		int nHbmpOffset = (int)(_nHbmp * (1.0f - scaleY));
		int nHbmpOffset2 = nHbmpOffset/2;
						
		if(_bRTL){
			setLayoutParams(_nWbmp, _nHbmp, (width - _nWbmp + nWbmpOffset2) - _nBtnX,_nBtnY - nHbmpOffset2);			
		} else{
			setLayoutParams(_nWbmp, _nHbmp, (-nWbmpOffset2 + _nBtnX),_nBtnY - nHbmpOffset2);			
		}
	}

	private void setLayoutParams(int width, int height, int left, int top){
		// The frame is made 20 pixels taller and moved 5 pixels down from the computed position.
		int heightOffset = 20;
		int topOffset = 5;
		AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(width, height + heightOffset, left, top + topOffset);
		_butClose.setLayoutParams(params);
	}

	public void Close(WebView webView){

		if(_butClose != null){
			_butClose.setVisibility(View.GONE);
			webView.removeView(_butClose);
		}


		_butClose = null;
	}

	public void Show(WebView webView){
		
		if(_butClose != null){
			_butClose.setVisibility(View.VISIBLE);
			// Removing first keeps addView from failing when the button is already a child of this
			// container; removing a view that is not a child does nothing.
			webView.removeView(_butClose);
			webView.addView(_butClose);
		}
	}

	private View.OnClickListener OnCloseButClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			_webView.OnCloseButPress();
		}
	};

	private ImageButton AddButton(String strSrc){
		Context ctx = Shared.getInstance().GetMainActivity();
		ImageButton but = new ImageButton(ctx);
		
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// Only the bounds are decoded, so the bitmap's width and height are read without loading
		// its pixels.
		opt.inJustDecodeBounds = true;
		
		BitmapFactory.decodeResource(ctx.getResources(), R.mipmap.close, opt);
		_nWbmp = opt.outWidth;
		_nHbmp = opt.outHeight;
		
		but.setImageResource(R.mipmap.close);
		but.setBackgroundColor(Color.TRANSPARENT);
		but.setOnClickListener(OnCloseButClickListener);

		return but;
	}
}
