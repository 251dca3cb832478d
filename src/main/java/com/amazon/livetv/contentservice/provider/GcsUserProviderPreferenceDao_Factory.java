/*
 * Builds GcsUserProviderPreferenceDao objects for Dagger from four injected Providers: a Context,
 * a SupportSQLiteDatabase, SharedPreferences and a ShadowModeMetricsHelper. The constructor only
 * stores the Providers, and nothing is resolved until get() runs. get() then asks each Provider
 * once and passes the four results to the static newInstance. create wraps ready Providers in a
 * new factory, and newInstance lets a caller build the DAO directly from values it already holds.
 */
package com.amazon.livetv.contentservice.provider;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.amazon.livetv.livedeviceservice.shadowmode.ShadowModeMetricsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GcsUserProviderPreferenceDao_Factory implements Factory<GcsUserProviderPreferenceDao> {
    private final Provider<Context> contextProvider;

    private final Provider<SupportSQLiteDatabase> databaseProvider;

    private final Provider<SharedPreferences> sharedPreferencesProvider;

    private final Provider<ShadowModeMetricsHelper> shadowModeMetricsHelperProvider;

    public GcsUserProviderPreferenceDao_Factory(Provider<Context> contextProvider,
            Provider<SupportSQLiteDatabase> databaseProvider,
            Provider<SharedPreferences> sharedPreferencesProvider,
            Provider<ShadowModeMetricsHelper> shadowModeMetricsHelperProvider) {
        this.contextProvider = contextProvider;
        this.databaseProvider = databaseProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.shadowModeMetricsHelperProvider = shadowModeMetricsHelperProvider;
    }

    @Override
    public GcsUserProviderPreferenceDao get() {
        // Each call asks every Provider again and builds a new DAO. Whether the same database or
        // preferences object is reused depends on how those Providers behave, not on this factory.
        return newInstance(contextProvider.get(), databaseProvider.get(), sharedPreferencesProvider.get(), shadowModeMetricsHelperProvider.get());
    }

    public static GcsUserProviderPreferenceDao_Factory create(
            Provider<Context> contextProvider,
            Provider<SupportSQLiteDatabase> databaseProvider,
            Provider<SharedPreferences> sharedPreferencesProvider,
            Provider<ShadowModeMetricsHelper> shadowModeMetricsHelperProvider) {
        return new GcsUserProviderPreferenceDao_Factory(contextProvider, databaseProvider, sharedPreferencesProvider, shadowModeMetricsHelperProvider);
    }

    /**
     * Arguments go to the DAO constructor in the same order as the parameters here, so a change to
     * that constructor must be mirrored here and in get().
     */
    public static GcsUserProviderPreferenceDao newInstance(Context context,
            SupportSQLiteDatabase database, SharedPreferences sharedPreferences,
            ShadowModeMetricsHelper shadowModeMetricsHelper) {
        return new GcsUserProviderPreferenceDao(context, database, sharedPreferences, shadowModeMetricsHelper);
    }
}
