// Stand-in for the Airship push SDK: the taken-off instance.
package com.urbanairship;

import android.app.Application;

import com.urbanairship.push.NamedUser;
import com.urbanairship.push.PushManager;

public class UAirship {
    private static volatile UAirship shared;

    private final AirshipConfigOptions configOptions;
    private final NamedUser namedUser;
    private final PushManager pushManager;

    private UAirship(Application application) {
        configOptions = new AirshipConfigOptions(application);
        namedUser = new NamedUser(application);
        pushManager = new PushManager(application);
    }

    static UAirship takeOff(Application application) {
        shared = new UAirship(application);
        return shared;
    }

    /**
     * This stub returns null until takeOff has run, whereas the real UAirship.shared() blocks
     * until takeoff finishes.
     */
    public static UAirship shared() {
        return shared;
    }

    public AirshipConfigOptions getAirshipConfigOptions() {
        return configOptions;
    }

    public PushManager getPushManager() {
        return pushManager;
    }

    public NamedUser getNamedUser() {
        return namedUser;
    }
}
