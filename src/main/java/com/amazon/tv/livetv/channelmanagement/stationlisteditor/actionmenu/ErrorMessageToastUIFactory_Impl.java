/*
 * Adapts ErrorMessageToastUI_Factory to the ErrorMessageToastUIFactory interface for one view
 * model type VM, which must be both a LiveViewModel and an ErrorMessageSupportMixin. create
 * forwards the context and view model unchanged to the delegate. The static create wraps one
 * adapter in a Provider that hands back that same adapter.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu;

import android.content.Context;

import com.amazon.tv.livetv.channelmanagement.entities.LiveViewModel;
import com.amazon.tv.livetv.channelmanagement.mixins.ErrorMessageSupportMixin;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class ErrorMessageToastUIFactory_Impl<VM extends LiveViewModel & ErrorMessageSupportMixin> implements ErrorMessageToastUIFactory<VM> {
  private final ErrorMessageToastUI_Factory<VM> delegateFactory;

  ErrorMessageToastUIFactory_Impl(ErrorMessageToastUI_Factory<VM> delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  /**
   * No provider is involved, so the result depends only on the two arguments passed here.
   */
  @Override
  public ErrorMessageToastUI<VM> create(Context context, VM viewModel) {
    return delegateFactory.get(context, viewModel);
  }

  public static <VM extends LiveViewModel & ErrorMessageSupportMixin> Provider<ErrorMessageToastUIFactory<VM>> create(
      ErrorMessageToastUI_Factory<VM> delegateFactory) {
    return InstanceFactory.create(new ErrorMessageToastUIFactory_Impl<VM>(delegateFactory));
  }
}
