/*
 * Dagger factory for MinervaMetricReportingWeblab. get delegates to newInstance, which builds a
 * new instance through the no-argument constructor on every call. create returns one shared
 * factory, which the nested InstanceHolder class creates lazily the first time it is needed.
 */
package com.amazon.tv.livetv.weblab.experiments;

import dagger.internal.Factory;

public final class MinervaMetricReportingWeblab_Factory implements Factory<MinervaMetricReportingWeblab> {
    @Override
    public MinervaMetricReportingWeblab get() {
        return newInstance();
    }

    public static MinervaMetricReportingWeblab_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static MinervaMetricReportingWeblab newInstance() {
        return new MinervaMetricReportingWeblab();
    }

    private static final class InstanceHolder {
        private static final MinervaMetricReportingWeblab_Factory INSTANCE = new MinervaMetricReportingWeblab_Factory();

        private InstanceHolder() {
        }
    }
}
