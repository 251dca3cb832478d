/*
 * Turns the Application yielded by its provider into the Context returned by
 * ContentServiceModule.appContext. Each get() resolves the provider anew, and a null Context is
 * refused.
 */
package com.amazon.livetv.contentservice.dependencies;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContentServiceModule_AppContextFactory implements Factory<Context> {
  private final Provider<Application> applicationProvider;

  public ContentServiceModule_AppContextFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    return appContext(applicationProvider.get());
  }

  public static ContentServiceModule_AppContextFactory create(
      Provider<Application> applicationProvider) {
    return new ContentServiceModule_AppContextFactory(applicationProvider);
  }

  /**
   * Throws NullPointerException when the module returns null, so a null Context is never passed on
   * to anything built from it.
   */
  public static Context appContext(Application application) {
    return Preconditions.checkNotNullFromProvides(ContentServiceModule.appContext(application));
  }
}
