// Stand-in for the VelveTec geolocation client: result callbacks.
package com.velvetec.client;

public interface VelveTecClientListener {
    void onGeolocationAvailable(String packet);

    void onGeolocationFailed(Error error, String message);
}
