// Stand-in for the AppsFlyer attribution SDK: every install is organic.
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private final List<AppsFlyerConversionListener> listeners = new CopyOnWriteArrayList<>();
    private String devKey;
    // The Application tracked last: one answer a process, as each process has its own Application.
    private Application tracked;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        registerConversionListener(context, listener);
    }

    public void registerConversionListener(Context context, AppsFlyerConversionListener listener) {
        listeners.add(listener);
    }

    /**
     * This stub reports every keyed start as Organic, taken from local preferences, whereas the
     * AppsFlyer SDK gets conversion data from its servers and can report non-organic installs.
     */
    public synchronized void startTracking(Application application) {
        if (tracked == application) {
            return;
        }
        tracked = application;
        final boolean hasKey = devKey != null && !devKey.isEmpty();
        final Map<String, Object> data = new HashMap<>();
        if (hasKey) {
            SharedPreferences prefs = prefs(application);
            boolean first = !prefs.contains("install_time");
            if (first) {
                prefs.edit().putLong("install_time", System.currentTimeMillis()).apply();
            }
            data.put("af_status", "Organic");
            data.put("is_first_launch", first);
            data.put("install_time", prefs.getLong("install_time", 0));
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            for (AppsFlyerConversionListener l : listeners) {
                if (hasKey) {
                    l.onConversionDataSuccess(new HashMap<>(data));
                } else {
                    l.onConversionDataFail("init was called without a dev key");
                }
            }
        });
    }

    public synchronized String getAppsFlyerUID(Context context) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.contains("uid")) {
            prefs.edit().putString("uid", UUID.randomUUID().toString()).apply();
        }
        return prefs.getString("uid", null);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("appsflyer_standin", Context.MODE_PRIVATE);
    }
}
