/*
 * Dagger factory that builds a new NotifyLdsEnableDisableHelper from the Context its stored
 * provider returns.
 */
package com.amazon.livetv.livedeviceservice.utility;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotifyLdsEnableDisableHelper_Factory implements Factory<NotifyLdsEnableDisableHelper> {
  private final Provider<Context> contextProvider;

  public NotifyLdsEnableDisableHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NotifyLdsEnableDisableHelper get() {
    // The Context is requested at each call, not at construction, so the factory can exist before
    // any Context is obtained.
    return newInstance(contextProvider.get());
  }

  public static NotifyLdsEnableDisableHelper_Factory create(Provider<Context> contextProvider) {
    return new NotifyLdsEnableDisableHelper_Factory(contextProvider);
  }

  public static NotifyLdsEnableDisableHelper newInstance(Context context) {
    return new NotifyLdsEnableDisableHelper(context);
  }
}
