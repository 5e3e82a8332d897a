/*
 * Airship autopilot hook that switches user notifications on once Airship reports it is ready.
 */
package com.nj888.rl.Services.PushUA;

import com.urbanairship.Autopilot;
import com.urbanairship.UAirship;

public class PushAutopilot extends Autopilot
{
    @Override
    public void onAirshipReady(UAirship airship)
    {
        airship.getPushManager().setUserNotificationsEnabled(true);
    }
}
