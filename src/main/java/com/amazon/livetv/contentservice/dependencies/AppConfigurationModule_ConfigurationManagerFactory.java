/*
 * Supplies a ConfigurationManager by taking a Context and an AccountManager from their providers
 * and passing both to AppConfigurationModule.configurationManager. get() defers to the static
 * configurationManager method, which also rejects a null result. Nothing is cached here, so each
 * get() call resolves both providers and asks the module again.
 */
package com.amazon.livetv.contentservice.dependencies;

import android.content.Context;

import com.amazon.tv.livetv.account.AccountManager;
import com.amazon.tv.livetv.config.ConfigurationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppConfigurationModule_ConfigurationManagerFactory implements Factory<ConfigurationManager> {
  private final Provider<Context> contextProvider;

  private final Provider<AccountManager> accountManagerProvider;

  public AppConfigurationModule_ConfigurationManagerFactory(Provider<Context> contextProvider,
      Provider<AccountManager> accountManagerProvider) {
    this.contextProvider = contextProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  /**
   * Providers are read in parameter order, context first, so a failure while building the Context
   * stops before any AccountManager is requested.
   */
  @Override
  public ConfigurationManager get() {
    return configurationManager(contextProvider.get(), accountManagerProvider.get());
  }

  public static AppConfigurationModule_ConfigurationManagerFactory create(
      Provider<Context> contextProvider, Provider<AccountManager> accountManagerProvider) {
    return new AppConfigurationModule_ConfigurationManagerFactory(contextProvider, accountManagerProvider);
  }

  /**
   * Lets callers that already hold both instances build the manager without providers; a null from
   * the module raises NullPointerException here.
   */
  public static ConfigurationManager configurationManager(Context context,
      AccountManager accountManager) {
    return Preconditions.checkNotNullFromProvides(AppConfigurationModule.configurationManager(context, accountManager));
  }
}
