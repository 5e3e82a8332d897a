/*
 * Base for the shortcut service; it adds no state or behaviour to BaseService.
 */
package com.nj888.rl.Services.ThreeDTouch;

import com.nj888.rl.Services.BaseService;

public class ThreeDTouchBaseService extends BaseService {



    public ThreeDTouchBaseService() {

    }

}
