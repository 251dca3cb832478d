/*
 * Assigns the injected SettingsChannelCache straight into the activity's package-private field.
 */
package com.amazon.tv.livetv.settings.channelmanagement;

public final class FavoriteManagementActivity_MembersInjector {
    public static void injectMSettingsChannelCache(FavoriteManagementActivity instance, SettingsChannelCache mSettingsChannelCache) {
        instance.mSettingsChannelCache = mSettingsChannelCache;
    }
}
