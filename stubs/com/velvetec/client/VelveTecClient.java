// Stand-in for the VelveTec geolocation client: JSON packet from the last known location.
package com.velvetec.client;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class VelveTecClient implements IVelveTecClient {
    private final LocationManager locationManager;
    private final Map<String, String> customFields = new HashMap<>();
    private VelveTecClientListener listener;
    private VelveTecClientDeviceConfigListener deviceConfigListener;
    private String userId;
    private String reason;
    private String phone;
    private String license;

    public VelveTecClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setEventListener(VelveTecClientListener listener) {
        this.listener = listener;
    }

    public void setDeviceConfigEventListener(VelveTecClientDeviceConfigListener listener) {
        this.deviceConfigListener = listener;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setGeolocationReason(String reason) {
        this.reason = reason;
    }

    public void setUserPhoneNumber(String phone) {
        this.phone = phone;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public Map<String, String> getCustomFields() {
        return customFields;
    }

    @Override
    public boolean isLocationServicesEnabled(LocationServiceType type) {
        return locationManager.isProviderEnabled(provider(type));
    }

    @Override
    public void requestGeolocation() throws VelveTecClientException {
        if (userId == null || userId.isEmpty() || license == null || license.isEmpty()) {
            throw new VelveTecClientException("A user id and a license are required");
        }
        final String id = userId, why = reason, tel = phone;
        final Map<String, String> fields = new HashMap<>(customFields);
        final VelveTecClientListener results = listener;
        final VelveTecClientDeviceConfigListener config = deviceConfigListener;
        new Thread(() -> {
            Set<LocationServiceType> off = EnumSet.noneOf(LocationServiceType.class);
            Location location = null;
            String failure;
            try {
                for (LocationServiceType type : LocationServiceType.values()) {
                    if (!isLocationServicesEnabled(type)) {
                        off.add(type);
                    } else if (location == null) {
                        location = locationManager.getLastKnownLocation(provider(type));
                    }
                }
                failure = off.size() == LocationServiceType.values().length ? "Location services are disabled"
                        : location == null ? "No location is known" : null;
            } catch (SecurityException e) {
                failure = "No location permission: " + e.getMessage();
            }
            final String message = failure;
            final Map<String, Object> packet = new HashMap<>();
            if (message == null) {
                packet.put("user_id", id);
                packet.put("reason", why);
                packet.put("phone", tel);
                packet.put("custom_fields", new JSONObject(fields));
                packet.put("latitude", location.getLatitude());
                packet.put("longitude", location.getLongitude());
                packet.put("time", location.getTime());
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!off.isEmpty() && config != null) {
                    config.onLocationServicesDisabled(off);
                }
                if (message == null) {
                    results.onGeolocationAvailable(new JSONObject(packet).toString());
                } else {
                    results.onGeolocationFailed(Error.UNEXPECTED, message);
                }
            });
        }, "VelveTecClient").start();
    }

    private static String provider(LocationServiceType type) {
        return type == LocationServiceType.GPS_LOCATION ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
    }
}
