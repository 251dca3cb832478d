/*
 * Builds the app-level component. The builder requires an Application, and build passes it to the
 * implementation. The implementation wires its providers in a chain, from the Application to a
 * Context to a LiveTuner. Both derived providers are wrapped in DoubleCheck, so liveTuner returns
 * the same instance on every call for one component.
 */
package com.amazon.tv.livetv.dependencies;

import android.app.Application;
import android.content.Context;

import com.amazon.tv.livetv.player.LiveTuner;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerGordonAppComponent {
  public static GordonAppComponent.Builder builder() {
    return new Builder();
  }

  private static final class Builder implements GordonAppComponent.Builder {
    private Application application;

    @Override
    public Builder application(Application application) {
      // A null argument throws NullPointerException here, at this call, rather than later in
      // build.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public GordonAppComponent build() {
      // Throws IllegalStateException if application was never called on this builder.
      Preconditions.checkBuilderRequirement(application, Application.class);
      return new GordonAppComponentImpl(application);
    }
  }

  private static final class GordonAppComponentImpl extends GordonAppComponent {
    private final GordonAppComponentImpl gordonAppComponentImpl = this;

    private Provider<Application> applicationProvider;

    private Provider<Context> provideContextProvider;

    private Provider<LiveTuner> provideLiveTunerProvider;

    private GordonAppComponentImpl(Application applicationParam) {

      initialize(applicationParam);

    }

    private void initialize(final Application applicationParam) {
      this.applicationProvider = InstanceFactory.create(applicationParam);
      // DoubleCheck keeps the first result and uses thread-safe locking, so each factory behind it
      // runs at most once.
      this.provideContextProvider = DoubleCheck.provider(GordonAppModule_ProvideContextFactory.create(applicationProvider));
      this.provideLiveTunerProvider = DoubleCheck.provider(GordonAppModule_ProvideLiveTunerFactory.create(provideContextProvider));
    }

    @Override
    public LiveTuner liveTuner() {
      return provideLiveTunerProvider.get();
    }
  }
}
