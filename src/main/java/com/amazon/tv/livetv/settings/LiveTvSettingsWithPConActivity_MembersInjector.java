/*
 * Writes the injected channel cache straight into the activity's package-private field.
 */
package com.amazon.tv.livetv.settings;

import com.amazon.tv.livetv.feature_manage_channels.repository.SettingsChannelCache;

public final class LiveTvSettingsWithPConActivity_MembersInjector {
    public static void injectMChannelCache(LiveTvSettingsWithPConActivity instance, SettingsChannelCache mChannelCache) {
        instance.mChannelCache = mChannelCache;
    }
}
