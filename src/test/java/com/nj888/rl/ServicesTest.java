/*
 * Robolectric tests that drive each service through the page bridge and read the app's javascript:
 * replies back as JSON. Helpers find the nth reply to a callback name and poll the main looper for
 * replies produced by background work. For relaunch they send WebShow so the old launch's watchdog
 * stops, and clear the killed-process record so the next exit is seen. Tests cover info and the
 * stored base URL, deep links, serial data, push notifications and tags, geolocation, analytics
 * events, store rating and the LexisNexis session calls.
 */
package com.nj888.rl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import com.appsflyer.AppsFlyerLib;
import com.nj888.rl.Services.Fabric.FabricServiceConstants;
import com.nj888.rl.Services.Info.InfoConstants;
import com.nj888.rl.Services.UrlScheme.UrlSchemeConstants;
import com.nj888.rl.Services.WebView.JavaScriptInterface;
import com.nj888.rl.Services.WebView.WebConstants;
import com.urbanairship.AirshipReceiver;
import com.urbanairship.UAirship;
import com.urbanairship.push.PushManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

public class ServicesTest extends AppHarness {
    private static final String APP_URL = "https://www.games.example/";

    /**
     * Only scripts starting with the callback name and "('" count. n++ == nth compares before
     * incrementing, so nth 0 is the first match. A reply whose quoted text is not JSON fails the
     * test with the script as message.
     */
    private static JSONObject reply(String cb, int nth) {
        int n = 0;
        for (String s : replies())
            if (s.startsWith("javascript:" + cb + "('") && n++ == nth) {
                try {
                    return argument(s);
                } catch (Exception e) {
                    throw new AssertionError(s, e);
                }
            }
        return null;
    }

    private static JSONObject reply(String cb) {
        JSONObject last = null;
        // Raises nth until nothing is found and keeps the last hit, so the result is the latest
        // reply to cb, or null. Each step rescans the list from the start.
        for (int i = 0; reply(cb, i) != null; i++) last = reply(cb, i);
        return last;
    }

    private static JSONObject waitFor(String cb, int nth) {
        // Up to 250 rounds of settle(20), each at least about 20 ms, so about five seconds before
        // giving up with null.
        for (int i = 0; i < 250 && reply(cb, nth) == null; i++) settle(20);
        return reply(cb, nth);
    }

    private static JSONObject await(String cb, int nth) {
        // Same wait, but a missing reply fails the test with the callback name and index in the
        // message.
        assertNotNull("no reply " + nth + " to " + cb, waitFor(cb, nth));
        return reply(cb, nth);
    }

    private static Intent link(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    private static boolean killed() {
        // True once the app's Exit has called Process.killProcess on its own pid.
        return ShadowProcess.wasKilled(Process.myPid());
    }

    private String loaded() {
        return shadowOf(master()).getLastLoadedUrl();
    }

    private void relaunch(Intent intent) {
        send("{\"service\":\"WebView\",\"fn\":\"WebShow\"}");
        // Without clearing, killed() would stay true from the previous exit and prove nothing for
        // the next one.
        ShadowProcess.clearKilledProcesses();
        launch(intent);
    }

    // GetAllInfo "all" gives every info key, a list only the listed ones.
    @Test
    public void infoGetAllInfo() throws Exception {
        launch();
        send("{\"service\":\"Info\",\"fn\":\"GetAllInfo\",\"data\":\"all\",\"cb\":\"onInfo\"}");
        JSONObject all = reply("onInfo");
        // Reflects over the public INFO_ constants, so each added key is checked without editing
        // the test. The INFO_ALL constants and INFO_INTERFACE_FUNCTIONS are skipped; every other
        // constant's value must be a key of the "all" reply.
        for (Field f : InfoConstants.class.getFields()) {
            String name = f.getName();
            if (name.startsWith("INFO_") && !name.startsWith("INFO_ALL") && !name.equals("INFO_INTERFACE_FUNCTIONS"))
                assertTrue(name, all.has((String) f.get(null)));
        }
        assertEquals(APP_URL, all.getString(InfoConstants.INFO_URL_WEB));
        assertEquals("com.nj888.rl", all.getString(InfoConstants.INFO_BUNDLE_ID));
        // A comma-separated list of function names restricts the reply to those keys, so build and
        // URL are absent.
        send("{\"service\":\"Info\",\"fn\":\"GetAllInfo\",\"data\":\"GetAppName,GetVer\",\"cb\":\"onSome\"}");
        JSONObject some = reply("onSome");
        assertEquals("Web Wrapper", some.getString(InfoConstants.INFO_APP_NAME));
        assertEquals("3.0.52", some.getString(InfoConstants.INFO_VER));
        assertFalse(some.has(InfoConstants.INFO_BUILD) || some.has(InfoConstants.INFO_URL_WEB));
    }

    // SetUrl stores the base URL and exits, the next launch loads it; "url_default_" keeps it.
    @Test
    public void infoSetUrlIsLoadedAtNextLaunch() {
        launch();
        send("{\"service\":\"Info\",\"fn\":\"SetUrl\",\"url\":\"https://new.example/play\"}");
        // SetUrl ends the process, so the new URL takes effect only on relaunch.
        assertTrue(killed());
        relaunch(null);
        assertEquals("https://new.example/play", loaded());
        // Sending URL_DEFAULT still exits but keeps the stored URL, so the next launch loads the
        // one set above.
        send("{\"service\":\"Info\",\"fn\":\"SetUrl\",\"url\":\"" + WebConstants.URL_DEFAULT + "\"}");
        assertTrue(killed());
        relaunch(null);
        assertEquals("https://new.example/play", loaded());
    }

    // A launch link is returned with the id, Clear empties it and a later resume does not
    // bring it back (a link to the running app: BridgeTest).
    @Test
    public void deepLinkAtLaunch() throws Exception {
        launch(link("com.nj888.rl://open?game=7"));
        send("{\"service\":\"UrlScheme\",\"fn\":\"GetUrlScheme\",\"cb\":\"onLink\"}");
        assertEquals("com.nj888.rl://open?game=7", reply("onLink").getString("data"));
        assertEquals("com.nj888.rl", reply("onLink").getString("id"));
        send("{\"service\":\"UrlScheme\",\"fn\":\"Clear\"}");
        // A pause and resume must not bring the cleared launch link back.
        controller.pause().resume();
        send("{\"service\":\"UrlScheme\",\"fn\":\"GetUrlScheme\",\"cb\":\"onLink\"}");
        assertFalse(reply("onLink").has("data"));
    }

    // The reset link clears the stored base URL and exits; the debug link turns debug mode on.
    @Test
    public void deepLinkResetAndDebug() {
        // Stores a base URL before launch so the reset link has something to clear; commit writes
        // it synchronously.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(WebConstants.BASE_KEY_URL, "https://stored.example/").commit();
        // The URL_RESET suffix on the app scheme clears the stored URL and exits the process.
        launch(link("com.nj888.rl://x" + UrlSchemeConstants.URL_RESET));
        assertTrue(killed());
        // The next launch loads the built-in APP_URL, which shows that the stored URL is gone.
        relaunch(link("com.nj888.rl://x" + UrlSchemeConstants.URL_DEBUG));
        assertEquals(APP_URL, loaded());
        // An unknown UrlScheme function shows an alert naming it, and such alerts appear only in
        // debug mode. This shows the debug link took effect.
        send("{\"service\":\"UrlScheme\",\"fn\":\"NoSuchFn\"}");
        assertTrue(shadowOf((AlertDialog) latestDialog()).getMessage().toString().contains("NoSuchFn"));
    }

    // GetSerial gives the encoded attribution data, device id, app name and AppsFlyer id.
    @Test
    public void serialGetSerial() throws Exception {
        launch();
        send("{\"service\":\"Serial\",\"fn\":\"GetSerial\",\"cb\":\"onSerial\"}");
        JSONObject r = reply("onSerial");
        // "%7B" is an encoded "{", so the attribution data is URI-encoded JSON; decoded, its
        // af_status is Organic.
        assertTrue(r.getString("serialdata").startsWith("%7B"));
        assertEquals("Organic", new JSONObject(Uri.decode(r.getString("serialdata"))).getString("af_status"));
        assertTrue(r.has("deviceid"));
        assertEquals("com.nj888.rl", r.getString("appname"));
        assertEquals(AppsFlyerLib.getInstance().getAppsFlyerUID(activity), r.getString("appsflyerid"));
    }

    private void openNotification(String action) {
        Bundle push = new Bundle();
        push.putString("action", action);
        // Imitates the push library's broadcast for an opened notification, with the action string
        // inside the push bundle extra.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AirshipReceiver.ACTION_NOTIFICATION_OPENED)
                .putExtra(AirshipReceiver.EXTRA_PUSH_BUNDLE, push));
        settle(0);
    }

    // An opened notification reaches the page; notifications are on only while stopped.
    @Test
    public void pushNotificationReachesPage() {
        launch();
        send("{\"service\":\"PushUA\",\"fn\":\"IsDeviceEnable\",\"cb\":\"onPush\"}");
        assertEquals("true", reply("onPush").optString("msg"));
        openNotification("{\"page\":\"cashier\"}");
        send("{\"service\":\"PushUA\",\"fn\":\"GetAction\",\"cb\":\"onPush\"}");
        // GetAction's msg is URI-encoded JSON that wraps the action under "action".
        assertEquals("{\"action\":{\"page\":\"cashier\"}}", Uri.decode(reply("onPush").optString("msg")));

        send("{\"service\":\"General\",\"fn\":\"SetCallBack\",\"hybridcb\":\"onGlobal\"}");
        send("{\"service\":\"PushUA\",\"fn\":\"SetCb\",\"hybridcbfeaturefunc\":\"onPushCb\"}");
        PushManager pm = UAirship.shared().getPushManager();
        // User notifications are off while the activity is in the foreground and on only between
        // stop and start. A notification opened while stopped reaches the page after resume
        // through the global callback, tagged with the PushUA feature callback name.
        assertFalse(pm.isUserNotificationsEnabled());
        controller.pause().stop();
        assertTrue(pm.isUserNotificationsEnabled());
        openNotification("{\"page\":\"lobby\"}");
        controller.start().resume();
        settle(0);
        assertFalse(pm.isUserNotificationsEnabled());
        assertEquals("{\"action\":{\"page\":\"lobby\"}}", Uri.decode(reply("onGlobal").optString("msg")));
        assertEquals("onPushCb", reply("onGlobal").optString("hybridcbfeaturefunc"));
    }

    private void push(String fn, String field, String value, String more) {
        // Built by concatenation, so value and more must already be valid JSON text; more is
        // inserted after the first field.
        send("{\"service\":\"PushUA\",\"fn\":\"" + fn + "\",\"" + field + "\":\"" + value + "\"" + more + "}");
    }

    // PushTagManager rules for OpenApp, the open-app version tag, empty tags and the alias.
    @Test
    public void pushTagRules() {
        launch();
        PushManager pm = UAirship.shared().getPushManager();
        push("AddTag", "tag", "OpenApp", "");
        push("AddTag", "tag", "ver1", ",\"openappver\":\"true\"");
        push("AddTag", "tag", "ver2", ",\"openappver\":\"true\"");
        push("AddTag", "tag", " ", "");
        // A second openappver tag replaces the first, so ver1 is gone, and a blank tag is not
        // added.
        assertEquals(Set.of("OpenApp", "ver2"), pm.getTags());
        push("SetAlias", "alias", "bob", "");
        assertEquals("bob", UAirship.shared().getNamedUser().getId());
        // Setting the alias drops OpenApp, and OpenApp cannot be added while an alias is set.
        assertEquals(Set.of("ver2"), pm.getTags());
        push("AddTag", "tag", "OpenApp", "");
        assertEquals(Set.of("ver2"), pm.getTags());
        push("RemTag", "tag", "ver2", "");
        assertEquals(Set.of(), pm.getTags());
    }

    private ShadowLocationManager locations(boolean enabled) {
        ShadowLocationManager lm = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        // Both the GPS and network providers switch together, so disabled leaves no location
        // source.
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, enabled);
        lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, enabled);
        return lm;
    }

    // GetGeoLocation replies geoStart at once, then the encoded packet (type 1) or a failure (type 0) via the global callback.
    @Test
    public void geoLocation() throws Exception {
        // The permission is granted before launch, so GetGeoLocation can use the last known GPS
        // fix at 40.5, -74.25.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.5);
        here.setLongitude(-74.25);
        locations(true).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        launch();
        send("{\"service\":\"General\",\"fn\":\"SetCallBack\",\"hybridcb\":\"onGlobal\"}");
        send("{\"service\":\"GeoLocation\",\"fn\":\"SetCb\",\"hybridcbfeaturefunc\":\"onGeo\"}");
        String get = "{\"service\":\"GeoLocation\",\"fn\":\"GetGeoLocation\",\"userId\":\"u1\",\"reason\":\"Login\","
                + "\"sessionKey\":\"sk\",\"cbresfn\":\"onRes\",\"cb\":\"onStart\"";
        // With a license, the immediate reply to cb says geoStart YES. The result comes later
        // through the global callback set just above, with cbresfn returned as cbfn.
        send(get + ",\"license\":\"lic\"}");
        assertEquals("YES", reply("onStart").getString("geoStart"));
        JSONObject ok = await("onGlobal", 0);
        assertEquals(1, ok.getInt("geoResType"));
        assertEquals("onGeo", ok.getString("hybridcbfeaturefunc"));
        assertEquals("onRes", ok.getString("cbfn"));
        // geoResData is URI-encoded packet JSON that holds the coordinates and the session key
        // under custom_fields.
        JSONObject packet = new JSONObject(Uri.decode(ok.getString("geoResData")));
        assertEquals(40.5, packet.getDouble("latitude"), 1e-9);
        assertEquals("sk", packet.getJSONObject("custom_fields").getString("session_key"));

        // With both providers off, the next request fails with type 0 and the UNEXPECTED error
        // name.
        locations(false);
        send(get + ",\"license\":\"lic\"}");
        JSONObject failed = await("onGlobal", 1);
        assertEquals(0, failed.getInt("geoResType"));
        assertEquals(com.velvetec.client.Error.UNEXPECTED.name(), failed.getString("geoResData"));
        // Without a license field, the request is refused at once with geoStart NO.
        send(get + "}");
        assertEquals("NO", reply("onStart").getString("geoStart"));
    }

    // The permission is asked once across page loads; an alert when location services are off.
    @Test
    public void geoPermissionAskedOnceAndAlertWhenOff() {
        launch();
        WebView web = master();
        // Each finished page load reaches the permission logic, but only the first asks; the
        // second leaves the same request in place.
        shadowOf(web).getWebViewClient().onPageFinished(web, APP_URL);
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, first.requestedPermissions[0]);
        shadowOf(web).getWebViewClient().onPageFinished(web, APP_URL);
        assertSame(first, shadowOf(activity).getLastRequestedPermission());

        locations(true);
        // Request code 1 with result 0, which is PERMISSION_GRANTED. With providers on no dialog
        // appears; with them off, an alert mentioning location is shown.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{0});
        assertNull(latestDialog());
        locations(false);
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{0});
        assertTrue(shadowOf((AlertDialog) latestDialog()).getMessage().toString().contains("location"));
    }

    // AddEvents logs evName with its fb_ parameters cut to FB_MAX; other keys are not sent.
    @Test
    public void fabricAddEvents() {
        launch();
        // A value 20 characters longer than FB_MAX makes the truncation visible.
        String longVal = "x".repeat(FabricServiceConstants.FB_MAX + 20);
        send("{\"service\":\"Fabric\",\"fn\":\"AddEvents\",\"evName\":\"Deposit\",\"fb_amount\":\"25\",\"fb_note\":\""
                + longVal + "\",\"other\":\"no\",\"cb\":\"onEv\"}");
        assertNotNull(reply("onEv"));
        Map<String, String> params = null;
        // The matching log line reads "event Deposit" followed by space-separated key=value pairs.
        // substring(13) drops that 13-character prefix.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics"))
            if (item.msg.startsWith("event Deposit")) {
                params = new HashMap<>();
                for (String kv : item.msg.substring(13).trim().split(" ")) params.put(kv.split("=")[0], kv.split("=")[1]);
            }
        // Only fb_ keys reach the event, with fb_note cut to FB_MAX characters; "other" is
        // dropped.
        assertEquals(Map.of("fb_amount", "25", "fb_note", longVal.substring(0, FabricServiceConstants.FB_MAX)), params);
    }

    // The review flow is launched at service start (rating "true") and on RateApp.
    @Test
    public void storeRatingRateApp() {
        launch();
        // One review-flow log entry comes from the service start at launch, and RateApp adds a
        // second.
        assertEquals(1, ShadowLog.getLogsForTag("ReviewManager").size());
        send("{\"service\":\"StoreRating\",\"fn\":\"RateApp\",\"cb\":\"onRate\"}");
        assertNotNull(reply("onRate"));
        assertEquals(2, ShadowLog.getLogsForTag("ReviewManager").size());
    }

    // GetInfo replies later to "cb" with LnSessionId and version.
    @Test
    public void lexisNexisGetInfo() throws Exception {
        launch();
        ((JavaScriptInterface) shadowOf(master()).getJavascriptInterface(WebConstants.WRAPPER_NAME))
                .cbCallBackHandlerCGP("{\"service\":\"LexisNexis\",\"fn\":\"GetInfo\",\"LnOriginid\":\"org1\",\"LnServer\":\"h.example\",\"timeout\":10,\"cb\":\"onLn\"}");
        // Running a single main-looper task delivers the message but leaves the background profile
        // unfinished, so there is no reply yet.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertNull(reply("onLn"));
        JSONObject r = await("onLn", 0);
        // A completed profile gives a 32-character lowercase hex session id and the version, with
        // no closebytimeout key.
        assertTrue(r.getString("LnSessionId").matches("[0-9a-f]{32}"));
        assertEquals("6.1-67", r.getString("version"));
        assertFalse(r.has("closebytimeout"));
    }

    // When the timeout comes before the profile, the reply says closebytimeout, and the
    // later profile sends no second reply.
    @Test
    public void lexisNexisTimeout() throws Exception {
        launch();
        CountDownLatch profiled = new CountDownLatch(1);
        Thread[] profiler = new Thread[1];
        PrintStream log = ShadowLog.stream;
        // Every log write from the TMXProfiling thread blocks until the latch opens, and the
        // thread is remembered for the join. The profile cannot finish, so the timeout of 1 must
        // answer first.
        ShadowLog.stream = new PrintStream(System.out) {
            @Override
            public void println(String s) {
                if (Thread.currentThread().getName().equals("TMXProfiling"))
                    try { profiler[0] = Thread.currentThread(); profiled.await(); } catch (InterruptedException e) { throw new RuntimeException(e); }
            }
        };
        try {
            send("{\"service\":\"LexisNexis\",\"fn\":\"GetInfo\",\"LnOriginid\":\"org1\",\"LnServer\":\"h.example\",\"timeout\":1,\"cb\":\"onLn\"}");
            assertEquals("true", await("onLn", 0).getString("closebytimeout"));
        } finally {
            // Released in finally so the profiler thread never stays blocked, and the original log
            // stream is restored even when the assertion fails.
            profiled.countDown();
            ShadowLog.stream = log;
        }
        // Letting the profiler finish and settling gives a late reply the chance to appear; there
        // must be no second one.
        profiler[0].join();
        settle(0);
        assertNull(reply("onLn", 1));
    }
}
