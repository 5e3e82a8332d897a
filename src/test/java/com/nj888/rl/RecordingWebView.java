package com.nj888.rl;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every javascript: URL that the app loads, the page's view of the app's replies, and
 * whether web content debugging is on.
 */
@Implements(WebView.class)
public class RecordingWebView extends ShadowWebView {
    public static final List<String> scripts = new ArrayList<>();
    public static boolean debugging;

    @Implementation
    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        debugging = enabled;
    }

    @Implementation
    protected void loadUrl(String url) {
        if (url.startsWith("javascript:")) scripts.add(url);
        super.loadUrl(url);
    }
}
