/*
 * Assigns the executor into DebugFragment's package-private field, which must happen before
 * onActivityCreated uses it.
 */
package com.amazon.tv.livetv.settings.debug;

import com.amazon.livetv.contentservice.executors.TimedMetricExecutor;

public final class DebugFragment_MembersInjector {
    public static void injectMTimedMetricExecutor(DebugFragment debugFragment, TimedMetricExecutor timedMetricExecutor) {
        debugFragment.mTimedMetricExecutor = timedMetricExecutor;
    }
}
