/*
 * Adapts SelectAllUI_Factory to the SelectAllUIFactory interface: create takes the select-all row
 * binding at run time and forwards it, while the delegate supplies the injected view model, key
 * handler and Resources.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.selectAllRow;

import com.amazon.tv.livetv.databinding.ChannelManagementSelectAllRowBinding;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class SelectAllUIFactory_Impl implements SelectAllUIFactory {
  private final SelectAllUI_Factory delegateFactory;

  SelectAllUIFactory_Impl(SelectAllUI_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SelectAllUI create(ChannelManagementSelectAllRowBinding binding) {
    return delegateFactory.get(binding);
  }

  public static Provider<SelectAllUIFactory> create(SelectAllUI_Factory delegateFactory) {
    // Returns a provider that always yields this single adapter.
    return InstanceFactory.create(new SelectAllUIFactory_Impl(delegateFactory));
  }
}
