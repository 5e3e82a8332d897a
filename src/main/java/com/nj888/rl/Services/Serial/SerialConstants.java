/*
 * Names the one bridge function the serial service accepts and the JSON keys under which its
 * identifiers and serial data are sent.
 */
package com.nj888.rl.Services.Serial;

public class SerialConstants {
    public static final String SERIAL_INTERFACE_FUNCTIONS = "GetSerial";

    public static final String APP_NAME = "appname";
    public static final String DEVICE_ID = "deviceid";
    public static final String APPS_FLYER_ID = "appsflyerid";
    public static final String SERIAL_DATA = "serialdata";
}
