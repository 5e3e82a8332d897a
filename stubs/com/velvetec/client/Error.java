// Stand-in for the VelveTec geolocation client: error kinds.
package com.velvetec.client;

public enum Error {
    NONE(0),
    SERVER_COMMUNICATION(1),
    UNEXPECTED(2);

    private final int code;

    Error(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
