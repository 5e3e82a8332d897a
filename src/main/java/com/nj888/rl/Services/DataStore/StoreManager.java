package com.nj888.rl.Services.DataStore;

public class StoreManager {

    private UserLocalStore _userLocalStore = null;

    public StoreManager()
    {
      _userLocalStore = new UserLocalStore();
    }

    /**
     * encrypt is ignored. Reads and writes always go to the default shared preferences.
     */
    public String GetObjectForKey(String key, boolean encrypt)
    {
       return _userLocalStore.GetObjectForKey(key);
    }
    public void SaveObjectForKey(String key,String value,boolean encrypt)
    {
         _userLocalStore.SaveObjectForKey(key, value);
    }
}
