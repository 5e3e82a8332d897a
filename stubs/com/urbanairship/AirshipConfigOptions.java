// Stand-in for the Airship push SDK: keys from assets/airshipconfig.properties ("" when absent).
package com.urbanairship;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AirshipConfigOptions {
    private final Properties props = new Properties();

    AirshipConfigOptions(Context context) {
        try (InputStream in = context.getAssets().open("airshipconfig.properties")) {
            props.load(in);
        } catch (IOException e) {
            // No file: no keys.
        }
    }

    public String getAppKey() {
        return props.getProperty("appKey", "").trim();
    }

    public String getAppSecret() {
        return props.getProperty("appSecret", "").trim();
    }
}
