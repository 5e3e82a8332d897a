package com.nj888.rl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class BridgeTest extends AppHarness {

    // A listed fn replies to "cb"; an empty "cb" gets no reply.
    @Test
    public void roundTripRepliesToCbOnlyWhenNamed() {
        launch();
        send("{\"service\":\"TouchID\",\"fn\":\"IsTouchIdSuported\",\"cb\":\"onTouch\"}");
        assertEquals("javascript:onTouch('{\"service\":\"TouchID\",\"fn\":\"IsTouchIdSuported\",\"touchenable\":\"false\"}')", lastReply());
        send("{\"service\":\"TouchID\",\"fn\":\"IsTouchIdSuported\",\"cb\":\"\"}");
        assertEquals(1, replies().size());
    }

    // Unlisted fn (error 2), listed but failing fn (error 1), unknown service and text that
    // is no JSON give debug alerts, shown only in debug mode.
    @Test
    public void errorsShowDebugAlertsOnlyInDebugMode() {
        launch();
        send("{\"service\":\"General\",\"fn\":\"Nope\",\"cb\":\"onNope\"}");
        assertNull(ShadowDialog.getLatestDialog());
        LogicControler.getInstance().UpdateDebugMode(true);
        send("{\"service\":\"General\",\"fn\":\"Nope\",\"cb\":\"onNope\"}");
        assertEquals("Func Name Not Found: Nope 2", alertText());
        send("{\"service\":\"TouchID\",\"fn\":\"GetToken\",\"cb\":\"onToken\"}");
        assertEquals("Func Name Not Found: GetToken 1", alertText());
        send("{\"service\":\"Missing\",\"fn\":\"Open\"}");
        assertEquals("Service Missing Not Found!!!", alertText());
        send("not json");
        assertEquals("Service  Not Found!!!", alertText());
        assertTrue(replies().isEmpty());
    }

    // All 13 services are registered at launch, and the reply lists each of them.
    @Test
    public void initHybridListsAllServices() throws Exception {
        launch();
        send("{\"service\":\"General\",\"fn\":\"InitHybrid\",\"cb\":\"onInit\"}");
        JSONObject services = argument(lastReply());
        String[] names = "General,WebView,DataStore,Info,UrlScheme,Serial,PushUA,GeoLocation,Fabric,StoreRating,LexisNexis,TouchID,ThreeDTouch".split(",");
        for (String name : names)
            assertEquals(name, "true", services.getString(name));
        assertEquals(names.length + 2, services.length());
    }

    // A dialog with the text and OK; the reply comes before OK, and the page reads back a
    // text holding an apostrophe, a double quote and a line break.
    @Test
    public void alertShowsMessageAndRepliesAtOnce() throws Exception {
        launch();
        send("{\"service\":\"General\",\"fn\":\"Alert\",\"msg\":\"Hello\",\"cb\":\"onAlert\"}");
        assertEquals("Hello", alertText());
        assertTrue(lastReply().startsWith("javascript:onAlert("));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(0);
        assertFalse(dialog.isShowing());
        String msg = "Don't type \"yes\"\nyet";
        send(new JSONObject().put("service", "General").put("fn", "Alert").put("msg", msg).put("cb", "onAlert").toString());
        assertEquals(msg, argument(lastReply()).getString("msg"));
    }

    // A deep link sent to the running app reaches the function SetCallBack named,
    // and leaves web content debugging off.
    @Test
    public void setCallBackRoutesAsynchronousMessages() {
        launch();
        send("{\"service\":\"General\",\"fn\":\"SetCallBack\",\"hybridcb\":\"onGlobal\"}");
        send("{\"service\":\"UrlScheme\",\"fn\":\"SetCb\",\"hybridcbfeaturefunc\":\"onScheme\"}");
        controller.pause().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("com.nj888.rl://open?x=1"))).resume();
        settle(0);
        assertEquals("javascript:onGlobal('{\"data\":\"com.nj888.rl:\\\\/\\\\/open?x=1\",\"id\":\"com.nj888.rl\",\"hybridcbfeaturefunc\":\"onScheme\"}')", lastReply());
        assertFalse(RecordingWebView.debugging);
    }

    // A mailto: address with the decoded body, a browser for a link; another address starts nothing.
    @Test
    public void openMailAndExternalLink() {
        launch();
        send("{\"service\":\"General\",\"fn\":\"OpenMail\",\"mailto\":\"friend@mail.example\",\"data\":\"Hi%20there\"}");
        assertNull(shadowOf(activity).getNextStartedActivity());
        send("{\"service\":\"General\",\"fn\":\"OpenMail\",\"mailto\":\"mailto:friend@mail.example\",\"data\":\"Hi%20there\"}");
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:friend@mail.example", mail.getDataString());
        assertEquals("Hi there", mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
        send("{\"service\":\"General\",\"fn\":\"OpenExternalLink\",\"data\":\"https://news.example/a\"}");
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://news.example/a", link.getDataString());
    }

    // The plain replies of General.SetRotation, ThreeDTouch, TouchID and LexisNexis.IsSupported.
    @Test
    public void plainServicesReply() {
        launch();
        send("{\"service\":\"General\",\"fn\":\"SetRotation\",\"cb\":\"onRot\"}");
        assertEquals("javascript:onRot('{\"service\":\"General\",\"fn\":\"SetRotation\"}')", lastReply());
        send("{\"service\":\"ThreeDTouch\",\"fn\":\"InitShortcuts\",\"cb\":\"on3d\"}");
        send("{\"service\":\"TouchID\",\"fn\":\"Open\",\"cb\":\"onOpen\"}");
        send("{\"service\":\"LexisNexis\",\"fn\":\"IsSupported\",\"cb\":\"onLn\"}");
        assertEquals(4, replies().size());
        assertTrue(lastReply().startsWith("javascript:onLn('"));
    }

    private static String alertText() {
        return org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() == null ? null
                : shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }
}
