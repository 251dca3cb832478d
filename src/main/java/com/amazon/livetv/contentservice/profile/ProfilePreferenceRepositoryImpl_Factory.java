/*
 * Builds ProfilePreferenceRepositoryImpl instances for dependency injection from two providers:
 * one for the profile data source and one for the user provider preference DAO. The constructor
 * and create() only store the providers, and nothing is resolved until get() is called.
 */
package com.amazon.livetv.contentservice.profile;

import com.amazon.livetv.contentservice.provider.UserProviderPreferenceDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfilePreferenceRepositoryImpl_Factory implements Factory<ProfilePreferenceRepositoryImpl> {
  private final Provider<AmazonProfileDataSource> amazonProfileDataSourceProvider;

  private final Provider<UserProviderPreferenceDao> userProviderPreferenceDaoProvider;

  public ProfilePreferenceRepositoryImpl_Factory(
      Provider<AmazonProfileDataSource> amazonProfileDataSourceProvider,
      Provider<UserProviderPreferenceDao> userProviderPreferenceDaoProvider) {
    this.amazonProfileDataSourceProvider = amazonProfileDataSourceProvider;
    this.userProviderPreferenceDaoProvider = userProviderPreferenceDaoProvider;
  }

  /**
   * Resolves the data source provider before the DAO provider and passes both to newInstance,
   * creating a new repository on every call.
   */
  @Override
  public ProfilePreferenceRepositoryImpl get() {
    return newInstance(amazonProfileDataSourceProvider.get(), userProviderPreferenceDaoProvider.get());
  }

  public static ProfilePreferenceRepositoryImpl_Factory create(
      Provider<AmazonProfileDataSource> amazonProfileDataSourceProvider,
      Provider<UserProviderPreferenceDao> userProviderPreferenceDaoProvider) {
    return new ProfilePreferenceRepositoryImpl_Factory(amazonProfileDataSourceProvider, userProviderPreferenceDaoProvider);
  }

  /**
   * Lets callers that already hold both dependencies build the repository directly, without going
   * through the providers.
   */
  public static ProfilePreferenceRepositoryImpl newInstance(
      AmazonProfileDataSource amazonProfileDataSource,
      UserProviderPreferenceDao userProviderPreferenceDao) {
    return new ProfilePreferenceRepositoryImpl(amazonProfileDataSource, userProviderPreferenceDao);
  }
}
