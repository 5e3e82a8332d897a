/*
 * Shared geolocation state for GeoLocationService: the delegate, the result callback name and the
 * global callback name. A boolean string resource read at construction decides whether the
 * permission prompt and the services check run. Results follow the path delegate,
 * onGeolocationAvailable or onGeolocationFailed, then OnGeoResponse, which escapes and encodes the
 * data, plays a tone and posts through CallJavaScriptGlobal.
 */
package com.nj888.rl.Services.GeoLocation;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.media.ToneGenerator;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.velvetec.client.VelveTecClientException;
import com.nj888.rl.R;
import com.nj888.rl.Services.BaseService;
import com.nj888.rl.Utils.DialogUtils;
import com.nj888.rl.Utils.Json;
import com.nj888.rl.Utils.Shared;
import com.nj888.rl.WebWrapperApp;

/**
 * Owns the VelveTec delegate. Results arrive after the command's own reply has gone out, so they
 * are sent through the global callback instead.
 */
public class GeoLocationBaseService extends BaseService {

    /**
     * Set from cbresfn on each request, so a result that arrives late carries the most recent
     * name.
     */
    protected String _strCbFnGetGeoRes = "";
    protected GeoCompliyDelegate _geoCompliyDelegate = null;
    /**
     * Makes the permission request happen at most once for each instance.
     */
    private boolean _bAskOnceGeo = true;
    private boolean _bCheckGeo = false;
    private Context _context = null;
    private Activity _Activity = null;
    // ************************************************ constructor ********************************************
    public GeoLocationBaseService()
    {
       InitGeoDelegate();
    }
    private void InitGeoDelegate()
    {
        _Activity = _LogicControler.GetMainActivity();
        _context = WebWrapperApp.getContext();

        _geoCompliyDelegate = new GeoCompliyDelegate();
        _geoCompliyDelegate.SetCallBack(_context, this);
        // parseBoolean is true only for the text "true" in any case. Any other resource text turns
        // off the permission prompt and the services check.
        _bCheckGeo = Boolean.parseBoolean(Shared.getInstance().GetString(R.string.geo_location));
    }
    // ************************************************ public  *************************************************
    public void CheckGeoPermissions()
    {
        if(_bCheckGeo)
            if(_bAskOnceGeo){
                _bAskOnceGeo = false;
                // Uses request code 1.
                ActivityCompat.requestPermissions(_Activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
    }
    public void TestGeo()
    {
        // Replaces the current request with fixed values before starting a location request.
        _json = new Json();
        _json.AddToJson("userId","131231");
        _json.AddToJson("reason","Login");
        _json.AddToJson("phone","12312313");
        _json.AddToJson("license","sfsfsf342rewf");
        _json.AddToJson("sessionKey","sfsf4t45t34twerer34r4");

        String userId = _json.GetVal("userId");
        String reason = _json.GetVal("reason");
        String phone  = _json.GetVal("phone");
        String license= _json.GetVal("license");
        String sessionKey = _json.GetVal("sessionKey");
        _strCbFnGetGeoRes = _json.GetVal("cbresfn");
        try {
            _geoCompliyDelegate.GetGeoLocation(userId, reason, phone, license, sessionKey);
        }
        catch (VelveTecClientException e)
        {
        }
    }
    public void onRequestPermissionsResult() {
        boolean bIsGeo = false;
        if(_bCheckGeo) {
            try {
                // If this check throws, bIsGeo stays false and the dialog is shown.
                bIsGeo = _geoCompliyDelegate.isLocationServicesEnabled();
            } catch (VelveTecClientException e) {
                Log.i("ERROR: ",e.getMessage());
            }
            if(!bIsGeo){
                DialogUtils.buildAlertPopUp(_Activity,""
                        ,"Please allow access to your device's location in order to play.", "").show();
            }
        }
    }
    public void onGeolocationAvailable(String s) {
        OnGeoResponse(s,GeoConstants.GEO_AVAILABLE);
    }
    public void onGeolocationFailed(com.velvetec.client.Error error, String s) {
        // The web side gets the error's name.
        OnGeoResponse(error.name(),GeoConstants.GEO_FAILED);
    }
    // ************************************************ private  *********************************************
    private void OnGeoResponse(String data,int nRes)
    {
        // For example, the data "it's" has its apostrophe replaced by GEO_APOST_CHANGE and the
        // whole string is then URI-encoded.
        String dataChanged = data.replace(GeoConstants.GEO_APOST, GeoConstants.GEO_APOST_CHANGE);
        String dataEncoded = Shared.getInstance().EncodeUri(dataChanged);

        Json json = new Json();
        json.AddToJson(GeoConstants.KEY_GEO_CB_FN     , _strCbFnGetGeoRes);
        json.AddToJson(GeoConstants.KEY_GEO_RES_DATA  , dataEncoded);
        // 1 means available and 0 means failed.
        json.AddToJsonInt(GeoConstants.KEY_GEO_RES_TYPE,nRes);
        _LogicControler.OnSound(ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD,300);
        OnGlobalCallBack(json);
    }
    private void OnGlobalCallBack(Json json)
    {
        // Stays empty until SetCb has run.
        json.AddToJson("hybridcbfeaturefunc", _strCB);
        _LogicControler.CallJavaScriptGlobal(json);
    }
    public boolean isLocationServicesEnabled() throws VelveTecClientException
    {
        return _geoCompliyDelegate.isLocationServicesEnabled();
    }
}
