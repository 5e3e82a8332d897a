/*
 * Gathers attribution and device identifiers for SerialBaseService. Init wires AppsFlyer with a
 * conversion listener, starts tracking, and fetches the advertising id on a background thread.
 * When conversion data arrives, it is turned into JSON, encoded into _serial and pushed to the
 * parent through UpdateSerialData; until then GetSerial returns an encoded placeholder. The
 * advertising id is handed from the worker thread to readers through _android_id, which stays
 * empty until the lookup succeeds.
 */
package com.nj888.rl.Services.Serial;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.nj888.rl.MainActivity;
import com.nj888.rl.R;
import com.nj888.rl.Utils.DialogUtils;
import com.nj888.rl.Utils.Json;
import com.nj888.rl.Utils.Shared;

import java.util.Map;

import org.json.JSONObject;

public class SerialTrack {
    private Application _app = null;
    private Context _context = null;
    /**
     * Encoded JSON of the last conversion data; empty until that data arrives or GetSerial stores
     * the placeholder.
     */
    private String _serial = "";
    /**
     * Advertising id written by the InitAdv thread; empty if the lookup fails or has not finished
     * yet.
     */
    private String _android_id = "";
    private SerialBaseService _parent = null;

    public SerialTrack(SerialBaseService parent) {
        _parent = parent;
        // init later casts this to MainActivity to reach the Application, so Shared must hold the
        // activity when the service is built.
        _context = Shared.getInstance().GetMainActivity();
    }

    /**
     * Order matters: init assigns _app, which startTracking then uses, and the advertising id
     * lookup starts last on its own thread.
     */
    public void Init() {
        registerConversionDataListenerAndInit();
        registerConversionDataListenerAndInitNew();
        startTracking();
        InitAdv();
    }

    private void InitAdv() {
        // The advertising id call blocks, so it runs off the calling thread; its result reaches
        // other code only through SetAndroidId.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    MainActivity mainActivity = Shared.getInstance().GetMainActivity();
                    // Throws if the Play services ads identifier class is absent; the catch below
                    // then ends the lookup and the id stays empty.
                    Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(mainActivity);

                    if (adInfo != null) {
                        final String id = adInfo.getId();
                        SetAndroidId(id);
                    }
                } catch (Exception e) {

                }
            }
        }).start();

    }

    private void registerConversionDataListenerAndInitNew() {
        // The anonymous listener receives AppsFlyer's attribution callbacks. Only successful
        // conversion data updates the serial and notifies the parent; the other three callbacks
        // just log.
        init(new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> data) {
                // For example, a map {af_status=Organic} becomes the JSON text
                // {"af_status":"Organic"} before SetSerial encodes it.
                JSONObject json = new JSONObject(data);
                SetSerial(json);
                // Pushes the fresh serial to the parent's callback without waiting for a GetSerial
                // request.
                _parent.UpdateSerialData(_serial);

                for (String attrName : data.keySet())
                    Log.d("LOG_TAG", "attribute: " + attrName + " = " + data.get(attrName));
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                Log.d("LOG_TAG", "error getting conversion data: " + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
                for (String attrName : attributionData.keySet()) {
                    Log.d("LOG_TAG", "attribute: " + attrName + " = " + attributionData.get(attrName));
                }
            }

            @Override
            public void onAttributionFailure(String error) {
                Log.d("LOG_TAG", "error onAttributionFailure : " + error);
            }
        });
    }

    /**
     * Wraps the message under key txt and shows it through DialogUtils.AlertDebug.
     */
    public void ShowAlertDebug(String strMsg) {
        Json json = new Json();
        json.AddToJson("txt", strMsg);
        DialogUtils.AlertDebug(json);
    }

    public void init(AppsFlyerConversionListener callBack) {
        // Requires _context to be a MainActivity. This sets _app, which startTracking relies on.
        _app = ((MainActivity) _context).getApplication();
        // The dev key comes from the apps_flayer_key string resource.
        String devKey = Shared.getInstance().GetString(R.string.apps_flayer_key);
        AppsFlyerLib.getInstance().init(devKey, callBack, _app.getApplicationContext());
        AppsFlyerLib.getInstance().startTracking(_app);
    }

    public void startTracking() {
        AppsFlyerLib.getInstance().startTracking(_app);
    }

    /**
     * Registers a further listener against the activity context.
     */
    public void registerConversionListener(AppsFlyerConversionListener listener) {
        AppsFlyerLib.getInstance().registerConversionListener(_context, listener);
    }

    public void SetSerial(JSONObject json) {
        String str = json.toString();
        _serial = Shared.getInstance().EncodeUri(str);
    }

    /**
     * When no conversion data has arrived, stores an encoded placeholder. Later calls return it
     * until SetSerial overwrites it.
     */
    public String GetSerial() {
        if (_serial.length() == 0) {
            String strDefault = "AF No Response";
            _serial = Shared.getInstance().EncodeUri(strDefault);
        }
        return _serial;
    }

    public String getAppsFlyerUID() {
        // Asks the AppsFlyer SDK for its install id using the application context.
        return AppsFlyerLib.getInstance().getAppsFlyerUID(_context.getApplicationContext());
    }

    public void SetAndroidId(String id) {
        _android_id = id;
    }

    public String GetDeviceId() {
        return _android_id;
    }

    /**
     * Builds the package name plus an optional CHANNEL manifest meta-data value; for example,
     * package com.example.app with CHANNEL store1 gives com.example.app-store1.
     */
    public String GetAppsFlyerNameChannel() {
        String channelValue = null;
        try {
            ApplicationInfo ai = null;
            ai = _context.getPackageManager().getApplicationInfo(_context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle aBundle = ai.metaData;
            channelValue = aBundle.getString("CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        MainActivity mainActivity = Shared.getInstance().GetMainActivity();
        // The package name is read from the main activity held by Shared, not from _context.
        String appID = mainActivity.getPackageName();

        // Without a CHANNEL value, the bare package name is returned.
        if (channelValue != null) {
            appID += "-" + channelValue;
        }
        return appID;
    }

    private void registerConversionDataListenerAndInit() {
    }

}
