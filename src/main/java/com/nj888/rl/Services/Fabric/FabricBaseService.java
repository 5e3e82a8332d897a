/*
 * Sends analytics events to Firebase Analytics. AddFBEvents takes the event name and the key/value
 * pairs that Json.GetGroupKeys returns for the fb_ prefix, shortens each value, and logs them
 * together as one event.
 */
package com.nj888.rl.Services.Fabric;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.nj888.rl.Services.BaseService;
import com.nj888.rl.Utils.Json;

public class FabricBaseService extends BaseService {
    protected FirebaseAnalytics _mFirebaseAnalytics = null;
    public FabricBaseService()
    {
        // Requires the main activity to exist before this service is constructed.
        _mFirebaseAnalytics = FirebaseAnalytics.getInstance(_LogicControler.GetMainActivity().getApplicationContext());
    }

    public void AddFBEvents(Json json)
    {
        String evName = json.GetVal(FabricServiceConstants.FB_EV_NAME);
        Bundle params = new Bundle();
        for (String[] pair : json.GetGroupKeys(FabricServiceConstants.FB_KEYS))
        {
            // Firebase takes at most FB_MAX characters in a parameter value.
            String val = pair[FabricServiceConstants.FB_VAL];
            // For example, a 150-character value is logged as its first 100 characters, and a
            // 20-character value is logged unchanged.
            params.putString(pair[FabricServiceConstants.FB_KEY], val.substring(0, Math.min(val.length(), FabricServiceConstants.FB_MAX)));
        }
        _mFirebaseAnalytics.logEvent(evName, params);
    }

    public void AddEvent(String evName, String evKey, String evVal)
    {
    }

}
