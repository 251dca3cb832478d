/*
 * Dagger factory that supplies a new GcsProviderGroupConfigurationDao on each get(), using the
 * database taken from its single provider at that moment.
 */
package com.amazon.livetv.contentservice.provider;

import androidx.sqlite.db.SupportSQLiteDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GcsProviderGroupConfigurationDao_Factory implements Factory<GcsProviderGroupConfigurationDao> {
	private final Provider<SupportSQLiteDatabase> mDbProvider;

	public GcsProviderGroupConfigurationDao_Factory(Provider<SupportSQLiteDatabase> mDbProvider) {
		this.mDbProvider = mDbProvider;
	}

	@Override
	public GcsProviderGroupConfigurationDao get() {
		return newInstance(mDbProvider.get());
	}

	public static GcsProviderGroupConfigurationDao_Factory create(
			Provider<SupportSQLiteDatabase> mDbProvider) {
		return new GcsProviderGroupConfigurationDao_Factory(mDbProvider);
	}

	public static GcsProviderGroupConfigurationDao newInstance(SupportSQLiteDatabase mDb) {
		return new GcsProviderGroupConfigurationDao(mDb);
	}
}
