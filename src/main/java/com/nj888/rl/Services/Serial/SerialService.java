/*
 * Serial service that is always enabled and accepts only GetSerial, which forwards the stored
 * serial to UpdateSerialData.
 */
package com.nj888.rl.Services.Serial;

public class SerialService extends SerialBaseService {

    public SerialService() {
        _bEnable = true;// this service always enable
        SetValidFunctions(SerialConstants.SERIAL_INTERFACE_FUNCTIONS);
    }

    public void GetSerial() {
        final String strSerialNumber = _serialTrack.GetSerial();
        // Nothing is sent, not even a callback, when the serial string is empty.
        if(strSerialNumber.length()>0) {
            UpdateSerialData(strSerialNumber);
        }
    }
}
