/*
 * Marks the data-store service as enabled; it never calls SetValidFunctions, so its valid-function
 * array stays null.
 */
package com.nj888.rl.Services.DataStore;

public class DataStoreService extends DataStoreBaseService {
    // ******************************************************** constructor *******************************************

    public DataStoreService()
    {
        _bEnable = true;
    }

}
