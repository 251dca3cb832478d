/*
 * Dagger factory for GuideFilterEuSmartTvWeblab. get and newInstance build a new instance through
 * the no-argument constructor on every call. create hands out one shared factory, which the nested
 * InstanceHolder class initializes lazily on first use.
 */
package com.amazon.tv.livetv.weblab.experiments;

import dagger.internal.Factory;

public final class GuideFilterEuSmartTvWeblab_Factory implements Factory<GuideFilterEuSmartTvWeblab> {
    @Override
    public GuideFilterEuSmartTvWeblab get() {
        return newInstance();
    }

    public static GuideFilterEuSmartTvWeblab_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static GuideFilterEuSmartTvWeblab newInstance() {
        return new GuideFilterEuSmartTvWeblab();
    }

    private static final class InstanceHolder {
        private static final GuideFilterEuSmartTvWeblab_Factory INSTANCE = new GuideFilterEuSmartTvWeblab_Factory();

        private InstanceHolder() {
        }
    }
}
