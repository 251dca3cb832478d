/*
 * Supplies a MAPAccountManager to Dagger: each get() takes a Context from the injected provider
 * and passes it to ContentServiceModule.mapAccountManager. If that method returns null, the call
 * fails with a NullPointerException.
 */
package com.amazon.livetv.contentservice.dependencies;

import android.content.Context;

import com.amazon.identity.auth.device.api.MAPAccountManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class ContentServiceModule_MapAccountManagerFactory implements Factory<MAPAccountManager> {
  // The provider is asked again on every get(), and this factory keeps no account manager between
  // calls.
  private final Provider<Context> contextProvider;

  public ContentServiceModule_MapAccountManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MAPAccountManager get() {
    return mapAccountManager(contextProvider.get());
  }

  public static ContentServiceModule_MapAccountManagerFactory create(Provider<Context> contextProvider) {
    return new ContentServiceModule_MapAccountManagerFactory(contextProvider);
  }

  public static MAPAccountManager mapAccountManager(Context context) {
    return Preconditions.checkNotNullFromProvides(ContentServiceModule.mapAccountManager(context));
  }
}
