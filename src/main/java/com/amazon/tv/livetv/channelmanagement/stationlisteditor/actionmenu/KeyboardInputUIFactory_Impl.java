/*
 * Adapts KeyboardInputUI_Factory to the KeyboardInputUIFactory interface. Callers pass the
 * context, view model and binding when they create the UI, while the scope and ranking use case
 * still come from the delegate's providers.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu;

import android.content.Context;

import com.amazon.tv.livetv.channelmanagement.entities.LiveViewModel;
import com.amazon.tv.livetv.channelmanagement.mixins.KeyboardInputSupportMixin;
import com.amazon.tv.livetv.databinding.ChannelManagementStationListEditorRootLayoutBinding;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class KeyboardInputUIFactory_Impl<VM extends LiveViewModel & KeyboardInputSupportMixin> implements KeyboardInputUIFactory<VM> {
  private final KeyboardInputUI_Factory<VM> delegateFactory;

  KeyboardInputUIFactory_Impl(KeyboardInputUI_Factory<VM> delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public KeyboardInputUI<VM> create(Context context, VM viewModel,
      ChannelManagementStationListEditorRootLayoutBinding binding) {
    // Pure delegation: all three runtime arguments go to the delegate unchanged.
    return delegateFactory.get(context, viewModel, binding);
  }

  /**
   * Wraps a single new impl in an InstanceFactory, so the returned Provider hands back that same
   * impl object on every get().
   */
  public static <VM extends LiveViewModel & KeyboardInputSupportMixin> Provider<KeyboardInputUIFactory<VM>> create(
      KeyboardInputUI_Factory<VM> delegateFactory) {
    return InstanceFactory.create(new KeyboardInputUIFactory_Impl<VM>(delegateFactory));
  }
}
