/*
 * On the first call for an install, stores a flag and then asks the launcher to pin a shortcut
 * that opens MainActivity. The flag is saved before the API-level and launcher-support checks. The
 * request is therefore attempted at most once, even when it is unsupported or refused. Every later
 * call returns as soon as it finds a non-empty stored value.
 */
package com.nj888.rl.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

import com.nj888.rl.MainActivity;
import com.nj888.rl.R;
import com.nj888.rl.Services.DataStore.StoreManager;

/**
 * Asks the launcher for a home-screen shortcut on the first start of an install.
 */
public class Shortcut {
    private static final String KEY_SHORTCUT = "shortcut_created";
    private Activity _activity = null;

    public Shortcut(Activity activity) {
        _activity = activity;
    }

    public void CreateShortcut() {
        StoreManager storeM = new StoreManager();
        // Any non-empty stored value counts as already done.
        if (storeM.GetObjectForKey(KEY_SHORTCUT, false).length() > 0)
            return;
        storeM.SaveObjectForKey(KEY_SHORTCUT, "YES", false);

        // Pinned shortcuts exist from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager shortcutManager = (ShortcutManager) _activity.getSystemService(Context.SHORTCUT_SERVICE);
            // On a launcher without pin support, no request is made and the flag stays set.
            if (shortcutManager.isRequestPinShortcutSupported()) {
                // Shortcut intents must have an action.
                Intent intent = new Intent(_activity, MainActivity.class).setAction(Intent.ACTION_MAIN);
                // The fixed id "main" makes a repeated request refer to the same shortcut.
                ShortcutInfo info = new ShortcutInfo.Builder(_activity, "main")
                        .setShortLabel(_activity.getString(R.string.app_name))
                        .setIcon(Icon.createWithResource(_activity, R.mipmap.ic_launcher))
                        .setIntent(intent)
                        .build();
                shortcutManager.requestPinShortcut(info, null);
            }
        }
    }
}
