/*
 * Factory whose get() produces a new ChannelScanDataSource on every call, using the Context its
 * provider returns at that moment. newInstance() builds one from a Context directly, and create()
 * does the same as the constructor.
 */
package com.amazon.tv.livetv.settings.channelmanagement;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChannelScanDataSource_Factory implements Factory<ChannelScanDataSource> {
  private final Provider<Context> contextProvider;

  public ChannelScanDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ChannelScanDataSource get() {
    return newInstance(contextProvider.get());
  }

  public static ChannelScanDataSource_Factory create(Provider<Context> contextProvider) {
    return new ChannelScanDataSource_Factory(contextProvider);
  }

  public static ChannelScanDataSource newInstance(Context context) {
    return new ChannelScanDataSource(context);
  }
}
