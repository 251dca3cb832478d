/*
 * Supplies a List of ProviderConfiguration to Dagger by resolving a ProviderConfigurationChooser
 * and a ProviderConfigurationOptionList and handing both to
 * ContentServiceModule.provideProviderConfigurationOptions, which decides what the list contains.
 * The factory only forwards: it does not filter or cache the list, and a null list from the module
 * becomes a NullPointerException.
 */
package com.amazon.livetv.contentservice.dependencies;

import com.amazon.livetv.contentservice.provider.ProviderConfiguration;
import com.amazon.livetv.contentservice.provider.ProviderConfigurationOptionList;
import com.amazon.tv.livetv.utils.ProviderConfigurationChooser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class ContentServiceModule_ProvideProviderConfigurationOptionsFactory implements Factory<List<ProviderConfiguration>> {
  // Resolved before the option list because it is the first argument in get().
  private final Provider<ProviderConfigurationChooser> strategyChooserProvider;

  private final Provider<ProviderConfigurationOptionList> providerConfigurationListProvider;

  public ContentServiceModule_ProvideProviderConfigurationOptionsFactory(Provider<ProviderConfigurationChooser> strategyChooserProvider, Provider<ProviderConfigurationOptionList> providerConfigurationListProvider) {
    this.strategyChooserProvider = strategyChooserProvider;
    this.providerConfigurationListProvider = providerConfigurationListProvider;
  }

  @Override
  public List<ProviderConfiguration> get() {
    return provideProviderConfigurationOptions(strategyChooserProvider.get(), providerConfigurationListProvider.get());
  }

  public static ContentServiceModule_ProvideProviderConfigurationOptionsFactory create(Provider<ProviderConfigurationChooser> strategyChooserProvider, Provider<ProviderConfigurationOptionList> providerConfigurationListProvider) {
    return new ContentServiceModule_ProvideProviderConfigurationOptionsFactory(strategyChooserProvider, providerConfigurationListProvider);
  }

  // The generic return type means Dagger binds this as List<ProviderConfiguration>. An empty list
  // passes the null check and is returned as it is.
  public static List<ProviderConfiguration> provideProviderConfigurationOptions(ProviderConfigurationChooser strategyChooser, ProviderConfigurationOptionList providerConfigurationList) {
    return Preconditions.checkNotNullFromProvides(ContentServiceModule.provideProviderConfigurationOptions(strategyChooser, providerConfigurationList));
  }
}
