/*
 * Provides one shared ConfigurationManager to the graph by initializing the manager's global
 * instance with the context, account manager and a fixed configuration identifier, then returning
 * it.
 */
package com.amazon.livetv.contentservice.dependencies

import android.content.Context

import com.amazon.tv.livetv.account.AccountManager
import com.amazon.tv.livetv.config.ConfigurationManager

import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
abstract class AppConfigurationModule {

    companion object {
        @Singleton
        @Provides
        @JvmStatic
        fun configurationManager(
            context: Context,
            accountManager: AccountManager,
        ): ConfigurationManager {
            ConfigurationManager.initInstance(
                context,
                "arn:aws:remote-config:us-west-2:000000000000:appConfig:APP_CONFIG_ID",
                accountManager
            )
            // Runs after initInstance, and the !! throws if getInstance still returns null.
            return ConfigurationManager.getInstance()!!
        }
    }
}
