/*
 * Exposes SetCb and GetGeoLocation as commands. SetCb stores the global callback name.
 * GetGeoLocation reads the request fields, starts a VelveTec request, and replies at once with
 * whether the request started. The location result comes later through the global callback.
 */
package com.nj888.rl.Services.GeoLocation;

import android.media.ToneGenerator;

import com.velvetec.client.VelveTecClientException;

public class GeoLocationService extends GeoLocationBaseService {
    // ******************************************************** constructor *******************************************

    public GeoLocationService()
    {
        _bEnable = true;
        SetValidFunctions(GeoConstants.GEO_INTERFACE_FUNCTIONS);
    }
    // ************************************************************ public **********************************************
    public void SetCb()
    {
        // OnGlobalCallBack attaches this name to every later geolocation result.
        _strCB = _json.GetVal("hybridcbfeaturefunc");
        OnCallBack(0);
    }
    public void GetGeoLocation()
    {
        String userId = _json.GetVal(GeoConstants.GEO_USER_ID);
        String reason = _json.GetVal(GeoConstants.GEO_REASON);
        String phone  = _json.GetVal(GeoConstants.GEO_PHONE_NUMBER);
        String license= _json.GetVal(GeoConstants.GEO_LICENSE);
        String sessionKey = _json.GetVal(GeoConstants.GEO_SESSION_KEY);
        _strCbFnGetGeoRes = _json.GetVal(GeoConstants.GEO_CB_RES);
        boolean resBool = false;
        try {
            _geoCompliyDelegate.GetGeoLocation(userId, reason, phone,license,sessionKey);
            // True only means the request was issued; the outcome arrives later through
            // onGeolocationAvailable or onGeolocationFailed.
            resBool = true;
        }
        catch (VelveTecClientException e)
        {
            resBool = false;
        }
        if (_LogicControler != null) {
            _LogicControler.updateSystemUiVisibility();
            _LogicControler.OnSound(ToneGenerator.TONE_CDMA_ANSWER,300);
        }

        // Sent as geoStart with the value YES or NO.
        AddToJsonCbBool(GeoConstants.KEY_GEO_START,resBool);
        OnCallBack(0);
    }

}
