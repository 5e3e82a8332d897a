package com.nj888.rl.Services.Fabric;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.nj888.rl.Services.BaseService;
import com.nj888.rl.Utils.Json;

public class FabricBaseService extends BaseService {
    protected FirebaseAnalytics _mFirebaseAnalytics = null;
    public FabricBaseService()
    {
        // The main activity must already exist when this runs. The instance is taken from its
        // application context.
        _mFirebaseAnalytics = FirebaseAnalytics.getInstance(_LogicControler.GetMainActivity().getApplicationContext());
    }

    public void AddFBEvents(Json json)
    {
        json.GetVal(FabricServiceConstants.FB_EV_NAME);
        json.GetGrupKeys(FabricServiceConstants.FB_KEYS);
    }

    public void AddEvent(String evName, String evKey, String evVal)
    {
    }

}
