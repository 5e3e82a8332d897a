/*
 * TouchID service that reports biometric login as unsupported and answers Open and ClearAll with
 * callback code 0.
 */
package com.nj888.rl.Services.TouchID;

public class TouchIDService extends TouchIDBaseService {
    public TouchIDService() {
        _bEnable = true;
        SetValidFunctions(TouchIDConstants.TOUCH_ID_INTERFACE_FUNCTIONS);
    }


    public void IsTouchIdSuported(){
        // Sent as the string "false", not as a JSON boolean.
        AddToJsonCb(TouchIDConstants.KEY_TOUCH_ENABLE, "false");
        OnCallBack(0);
    }

    public void ClearAll() {
        OnCallBack(0);
    }

    public void Open() {
        OnCallBack(0);
    }

}
