// Stand-in for the Airship push SDK: channel id, tags, opt-in flag.
package com.urbanairship.push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class PushManager {
    private final SharedPreferences prefs;

    public PushManager(Context context) {
        this.prefs = context.getSharedPreferences(NamedUser.PREFS, Context.MODE_PRIVATE);
        // This stub makes a channel id at once, whereas the real Airship PushManager returns null
        // from getChannelId until channel registration succeeds.
        if (!prefs.contains("channel_id")) {
            prefs.edit().putString("channel_id", UUID.randomUUID().toString()).apply();
        }
    }

    public void setUserNotificationsEnabled(boolean enabled) {
        prefs.edit().putBoolean("notifications_enabled", enabled).apply();
    }

    public boolean isUserNotificationsEnabled() {
        return prefs.getBoolean("notifications_enabled", false);
    }

    public String getChannelId() {
        return prefs.getString("channel_id", null);
    }

    public Set<String> getTags() {
        return new HashSet<>(prefs.getStringSet("tags", new HashSet<>()));
    }

    public TagEditor editTags() {
        return new TagEditor();
    }

    public class TagEditor {
        private final Set<String> tags = getTags();

        public TagEditor addTag(String tag) {
            tags.add(tag);
            return this;
        }

        public TagEditor removeTag(String tag) {
            tags.remove(tag);
            return this;
        }

        public void apply() {
            prefs.edit().putStringSet("tags", tags).apply();
        }
    }
}
