/*
 * Supplies the application-level Context and LiveTuner bindings. The Application bound through the
 * component builder yields one shared application Context, and that Context is handed to each
 * LiveTuner.
 */
package com.amazon.tv.livetv.dependencies

import android.app.Application
import android.content.Context

import com.amazon.tv.livetv.player.LiveTuner

import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class GordonAppModule {
    companion object {
        // default application provided by dagger generated code
        @JvmStatic
        @Provides
        @Singleton
        fun provideContext(application: Application): Context {
            return application.applicationContext
        }

        /**
         * This binding is unscoped, so each request, including every call to
         * GordonAppComponent.liveTuner(), constructs a new LiveTuner.
         */
        @JvmStatic
        @Provides
        fun provideLiveTuner(context: Context): LiveTuner {
            return LiveTuner(context)
        }
    }
}
