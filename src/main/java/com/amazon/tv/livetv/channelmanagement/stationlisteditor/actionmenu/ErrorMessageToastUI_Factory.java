/*
 * Constructs ErrorMessageToastUI objects from a context and a view model that is both a
 * LiveViewModel and an ErrorMessageSupportMixin. The factory holds no providers or state, so get
 * simply forwards its two arguments to newInstance.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu;

import android.content.Context;

import com.amazon.tv.livetv.channelmanagement.entities.LiveViewModel;
import com.amazon.tv.livetv.channelmanagement.mixins.ErrorMessageSupportMixin;

public final class ErrorMessageToastUI_Factory<VM extends LiveViewModel & ErrorMessageSupportMixin> {
  public ErrorMessageToastUI_Factory() {
  }

  public ErrorMessageToastUI<VM> get(Context context, VM viewModel) {
    return newInstance(context, viewModel);
  }

  /**
   * Returns a new factory on every call, and any two of them behave identically.
   */
  public static <VM extends LiveViewModel & ErrorMessageSupportMixin> ErrorMessageToastUI_Factory<VM> create() {
    return new ErrorMessageToastUI_Factory<VM>();
  }

  public static <VM extends LiveViewModel & ErrorMessageSupportMixin> ErrorMessageToastUI<VM> newInstance(
      Context context, VM viewModel) {
    return new ErrorMessageToastUI<VM>(context, viewModel);
  }
}
