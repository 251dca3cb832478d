/*
 * Builds SelectAllUI objects from a caller-supplied select-all row binding plus a view model, a
 * key event handler and Resources drawn from providers. get fetches the three providers in order
 * and hands all four values to newInstance, which calls the constructor.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.selectAllRow;

import android.content.res.Resources;

import com.amazon.tv.livetv.databinding.ChannelManagementSelectAllRowBinding;

import javax.inject.Provider;

public final class SelectAllUI_Factory {
  /**
   * Read on every get, so each UI receives whatever its view model provider yields; with
   * SelectAllItemViewModel_Factory behind it, that is a new view model per UI.
   */
  private final Provider<SelectAllItemViewModel> viewModelProvider;

  private final Provider<SelectAllItemKeyEventHandler> keyEventHandlerProvider;

  private final Provider<Resources> resourcesProvider;

  public SelectAllUI_Factory(Provider<SelectAllItemViewModel> viewModelProvider,
      Provider<SelectAllItemKeyEventHandler> keyEventHandlerProvider,
      Provider<Resources> resourcesProvider) {
    this.viewModelProvider = viewModelProvider;
    this.keyEventHandlerProvider = keyEventHandlerProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public SelectAllUI get(ChannelManagementSelectAllRowBinding binding) {
    return newInstance(binding, viewModelProvider.get(), keyEventHandlerProvider.get(), resourcesProvider.get());
  }

  public static SelectAllUI_Factory create(Provider<SelectAllItemViewModel> viewModelProvider,
      Provider<SelectAllItemKeyEventHandler> keyEventHandlerProvider,
      Provider<Resources> resourcesProvider) {
    return new SelectAllUI_Factory(viewModelProvider, keyEventHandlerProvider, resourcesProvider);
  }

  /**
   * The binding comes first to match the constructor, and the other three follow in field order.
   */
  public static SelectAllUI newInstance(ChannelManagementSelectAllRowBinding binding,
      SelectAllItemViewModel viewModel, SelectAllItemKeyEventHandler keyEventHandler,
      Resources resources) {
    return new SelectAllUI(binding, viewModel, keyEventHandler, resources);
  }
}
