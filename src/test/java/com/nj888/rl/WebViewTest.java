/*
 * Drives the app's web view layer through AppHarness: each test calls launch, passes JSON commands
 * to send and reads the javascript: replies with lastReply. global checks that a reply went to the
 * onGlobal callback that GLOBAL_CB registers, and parses its argument. events counts analytics
 * events in the log lines that the FirebaseAnalytics stub writes. timerThreads finds live threads
 * named Timer-, the default names of java.util.Timer threads.
 */
package com.nj888.rl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;

import com.nj888.rl.Services.WebView.SplashAnimWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;

import java.util.Set;
import java.util.stream.Collectors;

public class WebViewTest extends AppHarness {
    private static final String GLOBAL_CB = "{\"service\":\"General\",\"fn\":\"SetCallBack\",\"hybridcb\":\"onGlobal\"}";

    /**
     * Builds a WebView-service command for a secondary view, so second("WebSecondShow", 999, "")
     * gives
     * {"service":"WebView","fn":"WebSecondShow","webid":999,"type":1,"cb":"onWebSecondShow"}. more
     * is pasted after the cb field, so it must start with a comma.
     */
    private static String second(String fn, int id, String more) {
        return "{\"service\":\"WebView\",\"fn\":\"" + fn + "\",\"webid\":" + id + ",\"type\":1,\"cb\":\"on" + fn + "\"" + more + "}";
    }

    private static JSONObject global() throws Exception {
        String reply = lastReply();
        assertTrue(reply, reply.startsWith("javascript:onGlobal('"));
        return argument(reply);
    }

    private static long events(String name) {
        // The prefix ends with a space, so another event whose name merely starts with name is not
        // counted. An event logged with no parameters has no trailing space and is not counted
        // either.
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().filter(l -> l.msg.startsWith("event " + name + " ")).count();
    }

    private static Set<Thread> timerThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).collect(Collectors.toSet());
    }

    // WebShow and the watchdog cancel: master becomes the content, splash closed, one DisplayTime event over two WebShows, watchdog timer ended
    @Test
    public void webShowShowsMasterAndCancelsWatchdog() throws Exception {
        Set<Thread> before = timerThreads();
        launch();
        Set<Thread> watchdog = timerThreads();
        // Timer threads that are present after launch but not before it are taken as the
        // watchdog's.
        watchdog.removeAll(before);
        ViewGroup content = activity.findViewById(android.R.id.content);
        WebView splash = (WebView) content.getChildAt(content.getChildCount() - 1);
        assertTrue(splash instanceof SplashAnimWebView);

        send("{\"service\":\"WebView\",\"fn\":\"WebShow\",\"cb\":\"onShow\"}");
        assertEquals("javascript:onShow('{\"service\":\"WebView\",\"fn\":\"WebShow\"}')", lastReply());
        send("{\"service\":\"WebView\",\"fn\":\"WebShow\"}");
        assertEquals(1, content.getChildCount());
        assertSame(master(), content.getChildAt(0));
        assertEquals(1f, master().getAlpha(), 0f);
        assertTrue(shadowOf(splash).wasDestroyCalled());
        assertEquals(1, events("DisplayTime"));
        // Guards against the join loop passing with nothing to check.
        assertFalse(watchdog.isEmpty());
        for (Thread t : watchdog) {
            // Joins each watchdog thread for up to 2000 ms, then requires it to have ended.
            t.join(2000);
            assertFalse(t.isAlive());
        }
    }

    // Second web views and WebViewManager's id ranges: view 999 loads the decoded URL, shows below frameOffsetTopY with a close button, reports links and taps, closes; 1000 gives no view; Close 0 keeps the master
    @Test
    public void secondWebViewOpensReportsAndCloses() throws Exception {
        launch();
        send("{\"service\":\"WebView\",\"fn\":\"WebShow\"}");
        send(GLOBAL_CB);
        // The number of master's children before any secondary view; it is compared after the
        // close and after the out-of-range id to show that nothing is left behind.
        int masterChildren = master().getChildCount();
        send(second("WebSecondNavigate", 999, ",\"url\":\"https%3A%2F%2Fsecond.example%2Fp%3Fa%3D1\",\"frameOffsetTopY\":100,\"butW\":40,\"butH\":40"));
        assertTrue(lastReply().startsWith("javascript:onWebSecondNavigate('"));
        // The 1 matches the "type":1 that second puts in every command.
        WebView view = LogicControler.getInstance().GetWebViewService().GetWebView(1, 999, null);
        assertEquals("https://second.example/p?a=1", shadowOf(view).getLastLoadedUrl());

        send(second("WebSecondShow", 999, ""));
        assertSame(master(), view.getParent());
        assertEquals(100, ((AbsoluteLayout.LayoutParams) view.getLayoutParams()).y);
        // The close button is taken as master's last child after the show.
        ImageButton close = (ImageButton) master().getChildAt(master().getChildCount() - 1);

        send(second("WebSecondSetCb", 999, ",\"hybridcbfeaturefunc\":\"onSecond\""));
        // Calling the client directly stands for a link tap. The report comes back through
        // onGlobal with the URL as action, the id as the string "999" and the name set by
        // WebSecondSetCb.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://second.example/next");
        JSONObject link = global();
        assertEquals("https://second.example/next", link.getString("action"));
        assertEquals("999", link.getString("webid"));
        assertEquals("onSecond", link.getString("hybridcbfeaturefunc"));
        close.performClick();
        settle(0);
        assertEquals("closebutclicked", global().getString("action"));

        send(second("WebSecondClose", 999, ""));
        assertTrue(lastReply().startsWith("javascript:onWebSecondClose('"));
        assertNull(view.getParent());
        assertNull(close.getParent());
        // Both the view and its close button are gone, so master is back to its earlier count.
        assertEquals(masterChildren, master().getChildCount());

        send(second("WebSecondNavigate", 1000, ",\"url\":\"https%3A%2F%2Fsecond.example%2F\""));
        send(second("WebSecondShow", 1000, ""));
        // Id 1000 still gets its onWebSecondShow reply, though master's child count does not
        // change.
        assertTrue(lastReply().startsWith("javascript:onWebSecondShow('"));
        assertEquals(masterChildren, master().getChildCount());
        send(second("WebSecondClose", 0, ""));
        assertTrue(lastReply().startsWith("javascript:onWebSecondClose('"));
        assertSame(master(), ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertFalse(shadowOf(master()).wasDestroyCalled());
    }

    // A popup window's first page start opens its URL outside the app and sends "openlink" to the page
    @Test
    public void popupWindowOpensOutsideAndTellsPage() throws Exception {
        launch();
        send(GLOBAL_CB);
        WebView master = master();
        // WebViewTransport is an inner class of WebView, so it is made from master.
        WebView.WebViewTransport transport = master.new WebViewTransport();
        // The transport rides in the Message's obj; onCreateWindow is expected to put the popup
        // WebView into it and to return true.
        Message message = Message.obtain(new Handler(Looper.getMainLooper()), 0, transport);
        assertTrue(shadowOf(master).getWebChromeClient().onCreateWindow(master, false, true, message));
        WebView popup = transport.getWebView();
        shadowOf(popup).getWebViewClient().onPageStarted(popup, "https://popup.example/x?a=1", null);
        settle(600);
        // The URL leaves the app as an ACTION_VIEW intent that carries the same URL as its data.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://popup.example/x?a=1", opened.getDataString());
        assertEquals("https://popup.example/x?a=1", global().getString("openlink"));
        settle(2000);
    }

    // Offline start gives the no-connection alert with md5("www.games.example/") and an InternetConnection event; OK closes the app
    @Test
    public void offlineStartAlertsAndOkClosesApp() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The active network is reported as a disconnected Wi-Fi network, so the app starts
        // offline.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        launch();
        settle(200);
        AlertDialog alert = (AlertDialog) latestDialog();
        assertTrue(alert.isShowing());
        assertTrue(shadowOf(alert).getMessage().toString().contains("fd69cea8bef1a3f6dc4ac8958da08ccc"));
        assertEquals(1, events("InternetConnection"));

        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(0);
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
