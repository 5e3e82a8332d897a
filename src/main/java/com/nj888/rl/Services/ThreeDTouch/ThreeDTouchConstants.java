/*
 * Bridge function names, shortcut action codes and JSON keys for the shortcut service.
 */
package com.nj888.rl.Services.ThreeDTouch;

public class ThreeDTouchConstants {
    /**
     * Comma-separated list passed to SetValidFunctions; each name matches a public method of
     * ThreeDTouchService.
     */
    public static final String THREE_D_TOUCH_INTERFACE_FUNCTIONS = "InitShortcuts,UpdateShortcut,DeleteShortcut,DeleteAllShortcuts,GetLaunchShortcut";

    public static final int SHORTCUT_DELETE = 0;
    public static final int SHORTCUT_INIT = 1;
    public static final int SHORTCUT_3D_INIT = 2;

    public static final String KEY_ACTION = "action";
    public static final String KEY_VAL = "val";
    public static final String KEY_CAPTION = "caption";

    public static final String ACT_DEL = "_#_#_";
}
