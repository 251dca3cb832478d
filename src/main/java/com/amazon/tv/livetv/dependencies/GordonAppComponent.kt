package com.amazon.tv.livetv.dependencies

import android.app.Application

import com.amazon.tv.livetv.player.LiveTuner

import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(
    modules = [GordonAppModule::class]
)
abstract class GordonAppComponent {
    abstract fun liveTuner(): LiveTuner

    @Component.Builder
    interface Builder {
        @BindsInstance
        fun application(application: Application): Builder

        fun build(): GordonAppComponent
    }

    companion object INSTANCE {
        private var initialized: Boolean = false

        private lateinit var instance: GordonAppComponent

        /**
         * Initialize the GordonAppComponent with the application instance.
         * This must be called once before any dependencies are accessed.
         */
        fun initialize(application: Application) {
            // Calling initialize again builds a new graph and replaces the stored one, so later
            // get() calls return different singletons from earlier ones.
            instance = DaggerGordonAppComponent.builder()
                .application(application)
                .build()
            // Set only after build() returns, so if building throws, get() keeps failing.
            initialized = true
        }

        /**
         * Get the GordonAppComponent instance.
         * @throws IllegalStateException if the component hasn't been initialized
         */
        fun get(): GordonAppComponent {
            // Checks the flag before reading the lateinit field, so callers get this message
            // instead of an uninitialized-property error.
            if (!initialized) {
                throw IllegalStateException("Dependency not initialized yet!")
            }
            return instance
        }
    }
}
