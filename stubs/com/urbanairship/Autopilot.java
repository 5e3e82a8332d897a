// Stand-in for the Airship push SDK: takes off via manifest meta-data.
package com.urbanairship;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class Autopilot {
    public void onAirshipReady(UAirship airship) {
    }

    public static void automaticTakeOff(Application application) {
        UAirship airship = UAirship.takeOff(application);
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            String name = info.metaData == null ? null : info.metaData.getString("com.urbanairship.autopilot");
            if (name != null) {
                ((Autopilot) Class.forName(name).getDeclaredConstructor().newInstance()).onAirshipReady(airship);
            }
        } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
            Log.e("UAirship", "autopilot failed", e);
        }
    }
}
