/*
 * Bridges SerialTrack's attribution data to the BaseService JSON callback. SerialTrack is created
 * and started in the constructor, and it can call back into UpdateSerialData when conversion data
 * arrives.
 */
package com.nj888.rl.Services.Serial;

import com.nj888.rl.Services.BaseService;

public class SerialBaseService extends BaseService {
    protected SerialTrack _serialTrack = null;

    public SerialBaseService() {

        _serialTrack = new SerialTrack(this);
        // Init registers listeners that end in UpdateSerialData, which reads _serialTrack, so it
        // runs only after the field is assigned.
        _serialTrack.Init();
    }

    public void UpdateSerialData(String strSerialData) {

        final String strAndroidId = _serialTrack.GetDeviceId();
        final String strAppsFlyerId = _serialTrack.getAppsFlyerUID();
        final String strAppsFlyerNameChannel = _serialTrack.GetAppsFlyerNameChannel();

        AddToJsonCb(SerialConstants.DEVICE_ID, strAndroidId);
        AddToJsonCb(SerialConstants.APP_NAME, strAppsFlyerNameChannel);
        AddToJsonCb(SerialConstants.APPS_FLYER_ID, strAppsFlyerId);
        // The three identifiers are staged with AddToJsonCb first; this final call adds the serial
        // data and passes code 0.
        AddToJsonAndCallBack(SerialConstants.SERIAL_DATA, strSerialData, 0);
    }

    public String GetSerialInfo() {
        return _serialTrack.GetSerial();
    }

    public String GetAppsFlyerUID() {
        return _serialTrack.getAppsFlyerUID();
    }

}
