/*
 * Creates AddChannelTogglePreview objects for Dagger from a single Provider of the user provider
 * preference DAO. get() asks that Provider for a DAO on each call and passes it to newInstance,
 * which returns a new preview each time. create() only wraps the Provider.
 */
package com.amazon.livetv.contentservice.resolver;

import com.amazon.livetv.contentservice.provider.UserProviderPreferenceDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddChannelTogglePreview_Factory implements Factory<AddChannelTogglePreview> {
  private final Provider<UserProviderPreferenceDao> userProviderPreferenceDaoProvider;

  public AddChannelTogglePreview_Factory(
      Provider<UserProviderPreferenceDao> userProviderPreferenceDaoProvider) {
    this.userProviderPreferenceDaoProvider = userProviderPreferenceDaoProvider;
  }

  @Override
  public AddChannelTogglePreview get() {
    return newInstance(userProviderPreferenceDaoProvider.get());
  }

  public static AddChannelTogglePreview_Factory create(
      Provider<UserProviderPreferenceDao> userProviderPreferenceDaoProvider) {
    return new AddChannelTogglePreview_Factory(userProviderPreferenceDaoProvider);
  }

  public static AddChannelTogglePreview newInstance(
      UserProviderPreferenceDao userProviderPreferenceDao) {
    return new AddChannelTogglePreview(userProviderPreferenceDao);
  }
}
