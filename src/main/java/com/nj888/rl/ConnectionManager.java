package com.nj888.rl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state of the device.
 */
public class ConnectionManager {
    private static ConnectionManager _instance = null;

    public static ConnectionManager getInstance() {
        if (_instance == null)
            _instance = new ConnectionManager();
        return _instance;
    }

    private ConnectionManager() {
    }

    // Whether the active network is connected. There is none when offline.
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) WebWrapperApp.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
