/*
 * Reads and writes strings in the app's default SharedPreferences. The Context is the main
 * activity, taken once at construction. A read of an absent key returns an empty string.
 */
package com.nj888.rl.Services.DataStore;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.nj888.rl.Utils.Shared;

public class UserLocalStore {
    private Context _context = null;
    public UserLocalStore()
    {
           _context = Shared.getInstance().GetMainActivity();
    }

    public void SaveObjectForKey(String key, String val)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(_context).edit();
        // The value is trimmed before saving, so a null value throws and surrounding whitespace is
        // dropped. commit writes synchronously.
        editor.putString(key,val.trim());
        editor.commit();
    }

    public String GetObjectForKey(String key)
    {
        return PreferenceManager.getDefaultSharedPreferences(_context).getString(key,"");
    }
}
