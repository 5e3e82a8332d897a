/*
 * Holds one key string, USER_DETAILS, for the data-store code.
 */
package com.nj888.rl.Services.DataStore;

public class DataStoreConstants {
    public static final String USER_DETAILS        = "cgpuserdetails";
}
