// Stand-in for the Airship push SDK: named user id.
package com.urbanairship.push;

import android.content.Context;
import android.content.SharedPreferences;

public class NamedUser {
    static final String PREFS = "airship_standin";

    private final SharedPreferences prefs;

    public NamedUser(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * This stub only saves the id on the device, while Airship also associates it on its servers.
     */
    public void setId(String id) {
        prefs.edit().putString("named_user_id", id).apply();
    }

    public String getId() {
        return prefs.getString("named_user_id", null);
    }
}
