/*
 * Base for the TouchID service; it adds nothing to BaseService.
 */
package com.nj888.rl.Services.TouchID;

import com.nj888.rl.Services.BaseService;

public class TouchIDBaseService extends BaseService {


    public TouchIDBaseService() {

    }
}
