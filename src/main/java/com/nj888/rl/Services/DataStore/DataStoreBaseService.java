/*
 * Empty subclass of BaseService and the parent of DataStoreService.
 */
package com.nj888.rl.Services.DataStore;

import com.nj888.rl.Services.BaseService;

public class DataStoreBaseService extends BaseService {

}
