/*
 * Dagger factory for the Context binding: get() takes the Application from its provider and passes
 * it to GordonAppModule.provideContext.
 */
package com.amazon.tv.livetv.dependencies;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GordonAppModule_ProvideContextFactory implements Factory<Context> {
  private final Provider<Application> applicationProvider;

  public GordonAppModule_ProvideContextFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    return provideContext(applicationProvider.get());
  }

  public static GordonAppModule_ProvideContextFactory create(Provider<Application> applicationProvider) {
    return new GordonAppModule_ProvideContextFactory(applicationProvider);
  }

  public static Context provideContext(Application application) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so a null Context fails at this point and not where it is injected.
    return Preconditions.checkNotNullFromProvides(GordonAppModule.provideContext(application));
  }
}
