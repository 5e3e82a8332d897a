/*
 * Robolectric tests of launch and rotation. After MainActivity starts, the content must hold the
 * splash image at the bottom and the splash animation web view on top. The master web view must
 * have loaded the app URL and carry the bridge object, and the immersive system UI flags must be
 * set. A second launch must pin no second shortcut. A change to landscape must swap the splash
 * image, re-lay a secondary web view and restore the immersive flags.
 */
package com.nj888.rl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.nj888.rl.Services.WebView.JavaScriptInterface;
import com.nj888.rl.Services.WebView.SplashAnimWebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class LaunchTest extends AppHarness {
    /**
     * Masking with this constant checks only these bits, so any extra flags do not fail the
     * assertions.
     */
    private static final int IMMERSIVE = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    // Splash image then gif.html, master on app_url with the bridge, immersive flags, one shortcut over two launches
    @Test
    public void launchShowsSplashAndLoadsAppWithBridge() {
        launch();
        ImageView splash = (ImageView) content().getChildAt(0);
        assertEquals(R.mipmap.portrait, shadowOf(splash.getDrawable()).getCreatedFromResId());
        // The last child is drawn topmost, so the animation must sit above the splash image at
        // index 0.
        View anim = content().getChildAt(content().getChildCount() - 1);
        assertTrue(anim instanceof SplashAnimWebView);
        assertEquals("file:///android_asset/gif.html", shadowOf((WebView) anim).getLastLoadedUrl());
        assertEquals("https://www.games.example/", shadowOf(master()).getLastLoadedUrl());
        assertTrue(shadowOf(master()).getJavascriptInterface("WrapperInterfaceCGP") instanceof JavaScriptInterface);
        assertEquals(IMMERSIVE, activity.getWindow().getDecorView().getSystemUiVisibility() & IMMERSIVE);
        ShortcutManager shortcuts = activity.getSystemService(ShortcutManager.class);
        List<ShortcutInfo> pinned = shortcuts.getPinnedShortcuts();
        assertEquals(1, pinned.size());

        // WebShow stops the connection watchdog before relaunching in the same process. The stored
        // flag keeps Shortcut from requesting again, so the one pinned shortcut stays the same
        // object.
        send("{\"service\":\"WebView\",\"fn\":\"WebShow\"}");
        launch();
        assertEquals(1, shortcuts.getPinnedShortcuts().size());
        assertSame(pinned.get(0), shortcuts.getPinnedShortcuts().get(0));
    }

    // A rotation turns the splash image to landscape, re-lays the second web views and reapplies the immersive flags
    @Test
    public void rotationTurnsSplashAndRelaysWebViews() {
        launch();
        send("{\"service\":\"WebView\",\"fn\":\"WebSecondNavigate\",\"webid\":7,\"type\":1,\"url\":\"https%3A%2F%2Fs.example%2F\",\"frameOffsetTopY\":50}");
        send("{\"service\":\"WebView\",\"fn\":\"WebSecondShow\",\"webid\":7,\"type\":1}");
        WebView second = LogicControler.getInstance().GetWebViewService().GetWebView(1, 7, null);
        // Shrinking the view to 1x1 makes the re-layout visible: after rotation its width must
        // exceed 1, while y keeps the frameOffsetTopY of 50.
        second.setLayoutParams(new AbsoluteLayout.LayoutParams(1, 1, 0, 0));
        View decor = activity.getWindow().getDecorView();
        // Clearing the flags first proves that the rotation reapplies them.
        decor.setSystemUiVisibility(0);

        // "+land" adds the landscape qualifier to the current ones, and configurationChange
        // delivers it to the running activity.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        settle(0);

        ImageView splash = (ImageView) content().getChildAt(0);
        assertEquals(R.mipmap.landscape, shadowOf(splash.getDrawable()).getCreatedFromResId());
        AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) second.getLayoutParams();
        assertEquals(50, params.y);
        assertTrue(params.width > 1);
        assertEquals(IMMERSIVE, decor.getSystemUiVisibility() & IMMERSIVE);
    }
}
