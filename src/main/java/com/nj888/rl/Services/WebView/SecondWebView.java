/*
 * A secondary WebView shown inside a container view, below a configurable top offset. Init wires
 * up URL-change reporting, the keep-alive tap gesture and the close button. Show records the
 * container and derives the landscape and portrait offsets from the JSON; for type 0 it also
 * attaches and sizes the view. UpdateSize and FixOrientation then re-apply the offset for the
 * current orientation, and Close detaches the view from its container.
 */
package com.nj888.rl.Services.WebView;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;

import com.nj888.rl.MainActivity;
import com.nj888.rl.Utils.Json;
import com.nj888.rl.Utils.Shared;

public class SecondWebView extends BaseWebView {

    int _nY = 0;

    int _nYLandScape = 0;
    int _nYPortrait = 0;


    public SecondWebView(MainActivity mainActivity, Json json) {
        super(mainActivity, json);
        Init(json);
    }

    @Override
    public void Close() {
        super.Close();
        // Requires the container set by Show; the reference is cleared afterwards.
        _webViewShow.removeView(this);
        _webViewShow = null;
    }

    @Override
    public void OnCloseButPress() {
        CallJavaScriptGlobal("action", WebConstants.SECOND_WEB_CLOSE_BUT_CLICKED, _strChangeUrlCB);
    }

    protected void Init(Json json) {
        // Offsets start at zero, so any sizing done before Show uses no top offset.
        _nY = 0;
        _nYLandScape = 0;
        _nYPortrait = 0;
        super.Init();
        InitWebView();
        InitGesture(json);
        InitCloseBut(json);
    }

    private void InitWebView() {
        setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // With no callback name set, nothing is reported. In both branches, returning
                // false lets the WebView load the URL itself.
                if (_strChangeUrlCB.length() == 0) {
                    return false;
                }

                CallJavaScriptGlobal("action", url, _strChangeUrlCB);

                return false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });

    }

    @Override
    public void NavigateUrl(String url, Boolean bUsePost) {
        super.NavigateUrl(url, bUsePost);
    }

    private int GetYShift() {
        int nY = _nY;

        if (_json != null) {
            // When the JSON is present, its frameOffsetTopY replaces the current _nY.
            nY = _json.GetIntVal("frameOffsetTopY");
        }

        return nY;
    }

    @Override
    public void UpdateSize(Json json) {

        Boolean bPortrait = json.GetBoolVal("orientation");

        // The orientation flag picks one of the two offsets recorded in Show, so Show must have
        // run for them to be non-zero.
        _nY = (bPortrait) ? _nYPortrait : _nYLandScape;

        FixScreenSize();
    }

    private void UpdateTopOffsets() {
        // Landscape keeps the offset just taken from frameOffsetTopY. Portrait uses topPortrateY,
        // or the landscape value when there is no JSON.
        _nYLandScape = _nY;

        _nYPortrait = (_json != null) ? _json.GetIntVal("topPortrateY") : _nYLandScape;
    }

    @Override
    public void Show(int type, WebView viewToAdd) {
        super.Show(type, viewToAdd);

        _nY = GetYShift();
        UpdateTopOffsets();

        if (type == 0) {
            setVisibility(View.VISIBLE);
            // Removing first avoids adding a view that already has this parent.
            _webViewShow.removeView(this);
            _webViewShow.addView(this);
            FixScreenSize();
            super.ShowCloseBut();
        }
    }

    private void FixScreenSize() {

        try {
            int w = Shared.getInstance().GetScreenWidth();
            int h = Shared.getInstance().GetScreenHeight();

            // For example, a 1920-pixel-high screen with _nY 100 gives an 1820-pixel-high frame
            // starting at y 100.
            AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(w, h - _nY, 0, _nY);

            setLayoutParams(params);
            // Resets the container's scroll so the top offset is measured from its top.
            ScrollUp();

        } catch (Exception e) {
        }
    }

    @Override
    public void FixOrientation() {
        FixScreenSize();
        if (_CloseWebBut != null) {
            _CloseWebBut.FixCloseBut();
        }
    }

    private void ScrollUp() {
        if (_webViewShow == null) {
            return;
        }
        _webViewShow.scrollTo(0, 0);
    }
}
