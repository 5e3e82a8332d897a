package com.nj888.rl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.nj888.rl.Services.WebView.JavaScriptInterface;
import com.nj888.rl.Services.WebView.WebConstants;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import android.content.Intent;
import android.webkit.WebView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs the app as its users do: MainActivity launched by Robolectric, and the page's part, messages
 * to the bridge and the replies the app loads into the master WebView.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public abstract class AppHarness {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void clearReplies() {
        RecordingWebView.scripts.clear();
    }

    /**
     * Each test is a new process for the app, but the JVM keeps its singletons: the page's WebShow
     * stops the connection watchdog, which would otherwise fire in a later test, and debug mode
     * goes off again.
     */
    @After
    public void endProcess() {
        if (controller != null) send("{\"service\":\"WebView\",\"fn\":\"WebShow\"}");
        com.nj888.rl.Utils.Shared.getInstance().UpdateDebugMode(false);
    }

    protected MainActivity launch() {
        return launch(null);
    }

    protected MainActivity launch(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        settle(0);
        return activity;
    }

    protected WebView master() {
        return LogicControler.getInstance().GetWebViewService().GetWebView(WebConstants.WEB_MASTER, WebConstants.MASTER_ID, null);
    }

    /** The page calling WrapperInterfaceCGP.cbCallBackHandlerCGP(message). */
    protected void send(String message) {
        ((JavaScriptInterface) shadowOf(master()).getJavascriptInterface(WebConstants.WRAPPER_NAME)).cbCallBackHandlerCGP(message);
        settle(0);
    }

    /** Lets the main looper run, then background work for about ms milliseconds. */
    protected static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (ms > 0) sleep(20);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    protected static List<String> replies() {
        return RecordingWebView.scripts;
    }

    protected static String lastReply() {
        return replies().isEmpty() ? "" : replies().get(replies().size() - 1);
    }

    // A reply's JSON text, read back as the page reads its single-quoted JavaScript string: it ends
    // at the first bare apostrophe, and a backslash gives the character after it.
    protected static JSONObject argument(String reply) throws JSONException {
        Matcher quoted = Pattern.compile("\\('((?:[^'\\\\]|\\\\.)*)'", Pattern.DOTALL).matcher(reply);
        if (!quoted.find())
            throw new JSONException(reply);
        return new JSONObject(quoted.group(1).replaceAll("(?s)\\\\(.)", "$1"));
    }

    protected static Dialog latestDialog() {
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }
}
