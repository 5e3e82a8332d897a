// Stand-in for the VelveTec geolocation client: client type.
package com.velvetec.client;

public interface IVelveTecClient {
    enum LocationServiceType {
        GPS_LOCATION,
        WIFI_AND_MOBILE_NETWORK_LOCATION
    }

    boolean isLocationServicesEnabled(LocationServiceType type);

    void requestGeolocation() throws VelveTecClientException;
}
