/*
 * Connects a BaseWebView's page events to the rest of the app and handles pop-up windows that page
 * script asks to open. Finished pages are reported to LogicControler. Each pop-up gets a fresh
 * WebView whose page start passes the URL to WebViewOpenExtarnal's delayed opener and schedules a
 * reset two seconds later. callWithNewUrl and ResetAllUrls share _strLastUrlToOpen, which keeps a
 * repeated URL from calling the page's "openlink" function again until a reset clears it.
 */
package com.nj888.rl.Services.WebView;

import android.graphics.Bitmap;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nj888.rl.LogicControler;
import com.nj888.rl.Utils.Shared;

import java.util.Timer;
import java.util.TimerTask;

public class WebViewCallBacks {
    private BaseWebView _webView = null;
    private WebViewOpenExtarnal _webViewOpenExtarnal = null;
    /**
     * Last URL handed to callWithNewUrl. Empty means none, so the next URL that passes the
     * emptiness check always reaches the script call.
     */
    private String _strLastUrlToOpen = "";
    private LogicControler _LogicControler = null;


    WebViewCallBacks(BaseWebView webView) {
        _webView = webView;
        _webViewOpenExtarnal = new WebViewOpenExtarnal(webView);
        _LogicControler = LogicControler.getInstance();
    }

    public void InitCallBacks() {
        _webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returns the default decision, so links load inside this same view.
                return super.shouldOverrideUrlLoading(view, url);
            }

            // Matches WebViewClient's signature, so it overrides even without the annotation.
            public void onPageFinished(WebView view, String url) {
                _LogicControler.onPageFinished(view,url);
            }
        });

        // need to setSupportMultipleWindows(true);
        _webView.setWebChromeClient(new WebChromeClient() {

                                 @Override
                                 public boolean onCreateWindow(WebView view, boolean isDialog,
                                                               boolean userGesture, Message resultMsg) {


                                     // The pop-up view is not added to any layout here; it exists
                                     // so that its first page start reveals the URL the script
                                     // wanted to open.
                                     WebView newWebView = new WebView(_webView._mainActivity);
                                     newWebView.setWebViewClient(new WebViewClient() {

                                         public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                             if (_webViewOpenExtarnal != null) {
                                                 _webViewOpenExtarnal.StartTimer(url);
                                             }

                                             // Runs on every page start in the pop-up, so the
                                             // remembered URLs are cleared two seconds after each
                                             // one.
                                             ResetUrl();

                                             super.onPageStarted(view, url, favicon);
                                         }
                                     });
                                     // Handing the new view back through the transport and sending
                                     // the message lets WebView complete the window request;
                                     // returning true reports that a window was made.
                                     WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;

                                     transport.setWebView(newWebView);
                                     resultMsg.sendToTarget();
                                     return true;
                                 }


                             });
    }

    private void callWithNewUrl(String strUrl) {
        if (Shared.getInstance().IsStrEmpty(strUrl)) {
            return;
        }

        // Only a URL that differs from the previous one calls "openlink". A repeat does nothing,
        // but the field is still overwritten.
        if (!_strLastUrlToOpen.equals(strUrl)) {
            _webView.CallJavaScriptGlobalInThread("openlink", strUrl, _webView._strChangeUrlCB);
        }

        _strLastUrlToOpen = strUrl;
    }

    private void ResetUrl() {
        // One-shot timer that cancels itself inside run, so its thread ends once the reset is
        // posted to the UI thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Shared.getInstance().GetMainActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ResetAllUrls();
                    }
                });
                timer.cancel();
            }
        }, 2000L);
    }

    /**
     * Also resets the external opener, which cancels any of its pending open timers.
     */
    public void ResetAllUrls() {
        _strLastUrlToOpen = "";

        if (_webViewOpenExtarnal != null) {
            _webViewOpenExtarnal.ResetUrl();
        }
    }
}
