/*
 * Sets the lazy configuration manager on a GordonGlideModule by writing its package-private field
 * directly, so it must stay in the same package.
 */
package com.amazon.tv.livetv.view;

import com.amazon.tv.livetv.config.ConfigurationManager;

import dagger.Lazy;

public final class GordonGlideModule_MembersInjector {
    public static void injectConfigurationManager(
            GordonGlideModule instance, Lazy<ConfigurationManager> configurationManager) {
        instance.configurationManager = configurationManager;
    }
}
