/*
 * Shortcut service that is always enabled and accepts five bridge functions, each of which replies
 * only with callback code 0 and no data.
 */
package com.nj888.rl.Services.ThreeDTouch;

public class ThreeDTouchService extends ThreeDTouchBaseService {

    public ThreeDTouchService() {
        _bEnable = true;// this service always enable
        SetValidFunctions(ThreeDTouchConstants.THREE_D_TOUCH_INTERFACE_FUNCTIONS);
    }

    public void InitShortcuts() {
        OnCallBack(0);
    }

    public void UpdateShortcut() {
        OnCallBack(0);
    }

    public void DeleteShortcut() {
        OnCallBack(0);
    }

    public void DeleteAllShortcuts() {
        OnCallBack(0);
    }

    public void GetLaunchShortcut() {
        OnCallBack(0);
    }
}
