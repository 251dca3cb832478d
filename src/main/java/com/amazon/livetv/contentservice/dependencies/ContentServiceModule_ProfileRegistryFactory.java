/*
 * Builds a ProfileRegistry for Dagger from seven dependencies: the Context, three DAOs, the
 * MAPAccountManager, an Invalidator and an ExecutorService. get() resolves every provider in
 * constructor order and passes the results straight to ContentServiceModule.profileRegistry, which
 * does the actual construction. No instance is cached here, so each get() returns whatever the
 * module method builds from freshly resolved inputs. A null from the module method surfaces as a
 * NullPointerException rather than as a null registry.
 */
package com.amazon.livetv.contentservice.dependencies;

import android.content.Context;

import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.livetv.contentservice.profile.ProfileRegistry;
import com.amazon.livetv.contentservice.provider.ProviderConfigurationDao;
import com.amazon.livetv.contentservice.provider.UserProviderPreferenceDao;
import com.amazon.livetv.contentservice.station.UserStationPreferenceDao;
import com.amazon.livetv.contentservice.sync.Invalidator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class ContentServiceModule_ProfileRegistryFactory implements Factory<ProfileRegistry> {
  private final Provider<Context> contextProvider;

  private final Provider<UserProviderPreferenceDao> userProviderPreferenceDaoProvider;

  private final Provider<UserStationPreferenceDao> userStationPreferenceDaoProvider;

  private final Provider<MAPAccountManager> mapAccountManagerProvider;

  private final Provider<ProviderConfigurationDao> providerConfigurationDaoProvider;

  private final Provider<Invalidator> invalidatorProvider;

  // Resolved last because it is the final argument. The executor is only passed on here and is
  // never used or shut down.
  private final Provider<ExecutorService> executorServiceProvider;

  // Only stores the providers, so nothing is resolved until get() runs and creating the factory
  // has no effect on the dependencies.
  public ContentServiceModule_ProfileRegistryFactory(Provider<Context> contextProvider, Provider<UserProviderPreferenceDao> userProviderPreferenceDaoProvider, Provider<UserStationPreferenceDao> userStationPreferenceDaoProvider, Provider<MAPAccountManager> mapAccountManagerProvider, Provider<ProviderConfigurationDao> providerConfigurationDaoProvider, Provider<Invalidator> invalidatorProvider, Provider<ExecutorService> executorServiceProvider) {
    this.contextProvider = contextProvider;
    this.userProviderPreferenceDaoProvider = userProviderPreferenceDaoProvider;
    this.userStationPreferenceDaoProvider = userStationPreferenceDaoProvider;
    this.mapAccountManagerProvider = mapAccountManagerProvider;
    this.providerConfigurationDaoProvider = providerConfigurationDaoProvider;
    this.invalidatorProvider = invalidatorProvider;
    this.executorServiceProvider = executorServiceProvider;
  }

  @Override
  public ProfileRegistry get() {
    // Arguments are evaluated left to right, so a provider that throws stops the later ones from
    // being resolved and no registry is built.
    return profileRegistry(contextProvider.get(), userProviderPreferenceDaoProvider.get(), userStationPreferenceDaoProvider.get(), mapAccountManagerProvider.get(), providerConfigurationDaoProvider.get(), invalidatorProvider.get(), executorServiceProvider.get());
  }

  public static ContentServiceModule_ProfileRegistryFactory create(Provider<Context> contextProvider, Provider<UserProviderPreferenceDao> userProviderPreferenceDaoProvider, Provider<UserStationPreferenceDao> userStationPreferenceDaoProvider, Provider<MAPAccountManager> mapAccountManagerProvider, Provider<ProviderConfigurationDao> providerConfigurationDaoProvider, Provider<Invalidator> invalidatorProvider, Provider<ExecutorService> executorServiceProvider) {
    return new ContentServiceModule_ProfileRegistryFactory(contextProvider, userProviderPreferenceDaoProvider, userStationPreferenceDaoProvider, mapAccountManagerProvider, providerConfigurationDaoProvider, invalidatorProvider, executorServiceProvider);
  }

  // Lets callers that already hold the dependencies skip the providers, and the parameter order
  // matches ContentServiceModule.profileRegistry. The two preference DAOs have different types, so
  // swapping them fails to compile.
  public static ProfileRegistry profileRegistry(Context context, UserProviderPreferenceDao userProviderPreferenceDao, UserStationPreferenceDao userStationPreferenceDao, MAPAccountManager mapAccountManager, ProviderConfigurationDao providerConfigurationDao, Invalidator invalidator, ExecutorService executorService) {
    return Preconditions.checkNotNullFromProvides(ContentServiceModule.profileRegistry(context, userProviderPreferenceDao, userStationPreferenceDao, mapAccountManager, providerConfigurationDao, invalidator, executorService));
  }
}
