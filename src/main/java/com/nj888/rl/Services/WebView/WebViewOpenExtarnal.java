/*
 * Delays and de-duplicates requests to open a URL outside the app. StartTimer records a new URL
 * and restarts a 400 ms timer. When the timer fires on the UI thread, the page's "openlink"
 * function gets the URL, pending state is reset, and Shared opens the link externally. ResetUrl
 * cancels any pending timer and clears the remembered URL 300 ms later; until then the same URL is
 * ignored.
 */
package com.nj888.rl.Services.WebView;

import com.nj888.rl.Utils.Shared;

import java.util.Timer;
import java.util.TimerTask;

public class WebViewOpenExtarnal {

    private String _strExternalLastUrlToOpen = "";
    private Timer _LastUrlToOpenTimer = null;
    private BaseWebView _webView = null;

    WebViewOpenExtarnal(BaseWebView webView) {
        _webView = webView;
    }

    public void StartTimer(String url) {

        // A URL equal to the remembered one is dropped, so repeated page starts for one address do
        // not restart the delay.
        if (Shared.getInstance().IsUrlEquals(_strExternalLastUrlToOpen, url)) {
            return;
        }

        _strExternalLastUrlToOpen = url;

        // A newer URL replaces one still pending, and its timer's thread ends.
        if (_LastUrlToOpenTimer != null) {
            _LastUrlToOpenTimer.cancel();
        }
        _LastUrlToOpenTimer = new Timer();
        // This task does not cancel its own timer. ResetUrl, called from the handler, cancels it
        // after it fires.
        _LastUrlToOpenTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Shared.getInstance().GetMainActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        OnHandleLastUrlToOpen();
                    }
                });
            }
        }, 400);
    }

    private void OnHandleLastUrlToOpen() {
        // Read into a local before ResetUrl, so both the script call and the external open use the
        // same value.
        String strUrl = _strExternalLastUrlToOpen;
        _webView.CallJavaScriptGlobalInThread("openlink", strUrl, _webView._strChangeUrlCB);
        ResetUrl();
        Shared.getInstance().OpenExternalLink(strUrl);
    }

    public void ResetUrl() {
        if (_LastUrlToOpenTimer != null) {
            _LastUrlToOpenTimer.cancel();
            _LastUrlToOpenTimer = null;
        }

        // The clear is delayed. Any StartTimer with the same URL in the next 300 ms is still
        // ignored.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Shared.getInstance().GetMainActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        _strExternalLastUrlToOpen = "";
                    }
                });
                timer.cancel();
            }
        }, 300L);
    }
}
