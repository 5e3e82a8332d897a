package com.nj888.rl;

import android.app.Application;
import android.content.Context;

import com.urbanairship.Autopilot;

/**
 * The app's Application. Keeps the application context and takes off the push SDK.
 */
public class WebWrapperApp extends Application {
    private static Context _context = null;

    public static Context getContext() {
        return _context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        _context = getApplicationContext();
        // Runs PushAutopilot.
        Autopilot.automaticTakeOff(this);
    }
}
