/*
 * Runs a VelveTec geolocation request for GeoLocationBaseService. The client is created on first
 * use, then given the user ID, reason, phone, license and a session_key custom field before it is
 * asked for a location. Success and failure callbacks go straight to the parent service. The
 * location-services check shares the same lazily built client.
 */
package com.nj888.rl.Services.GeoLocation;

import android.content.Context;

import com.velvetec.client.VelveTecClient;
import com.velvetec.client.VelveTecClientDeviceConfigListener;
import com.velvetec.client.VelveTecClientException;
import com.velvetec.client.VelveTecClientListener;
import com.velvetec.client.IVelveTecClient;

import java.util.Set;

/**
 * Wraps the VelveTec client and forwards its results to the owning geolocation service.
 * SetCallBack must run first, because the result callbacks dereference _parent and the client is
 * built from _context.
 */
public class GeoCompliyDelegate implements VelveTecClientListener {
    private GeoLocationBaseService _parent = null;
    private VelveTecClient _velveTecClient = null;
    private Context _context = null;
    private boolean mIsShowedAppUsageSettings = false;
    // ************************************************** public ********************************************
    public  void SetCallBack(Context context, GeoLocationBaseService geoLocationBaseService)
    {
      _context = context;
      _parent = geoLocationBaseService;
    }
    // ************************************************** protected ********************************************
    @Override
    public void onGeolocationAvailable(String s) {
        _parent.onGeolocationAvailable(s);
    }
    @Override
    public void onGeolocationFailed(com.velvetec.client.Error error, String s) {
        _parent.onGeolocationFailed(error,s);
    }
    // ************************************************** private ********************************************
    private void InitVelveTecClient() throws VelveTecClientException
    {
          // The client is created once and reused, so each request overwrites the fields set by
          // the previous one.
          if(_velveTecClient == null){
              _velveTecClient = new VelveTecClient(_context);
              _velveTecClient.setEventListener(this);
          }
          // A new device-config listener replaces the old one on every call, and it answers false
          // for any set of disabled services.
          _velveTecClient.setDeviceConfigEventListener(new VelveTecClientDeviceConfigListener() {
              @Override
              public boolean onLocationServicesDisabled(Set<IVelveTecClient.LocationServiceType> settings) {
                      return false;
              }
          });
    }
    public void GetGeoLocation(String userId,String reason,String phone,String license,String session_key) throws VelveTecClientException
    {
        InitVelveTecClient();
        _velveTecClient.setUserId(userId);
        _velveTecClient.setGeolocationReason(reason);
        _velveTecClient.setUserPhoneNumber(phone);
        _velveTecClient.setLicense(license);
        // The request's sessionKey value is stored under the custom-field name session_key.
        _velveTecClient.getCustomFields().put(GeoConstants.GEO_COMPLY_SESSION_KEY, session_key);
        _velveTecClient.requestGeolocation();
    }
    public boolean isLocationServicesEnabled() throws VelveTecClientException
    {
        InitVelveTecClient();
        // True if either kind is on; for example, GPS off with network location on still gives
        // true.
        boolean isGps = _velveTecClient.isLocationServicesEnabled(IVelveTecClient.LocationServiceType.GPS_LOCATION);
        boolean isNet = _velveTecClient.isLocationServicesEnabled(IVelveTecClient.LocationServiceType.WIFI_AND_MOBILE_NETWORK_LOCATION);
        return isGps || isNet;
    }
}
