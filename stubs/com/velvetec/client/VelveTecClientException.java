// Stand-in for the VelveTec geolocation client: request error.
package com.velvetec.client;

public class VelveTecClientException extends Exception {
    public VelveTecClientException(String message) {
        super(message);
    }
}
