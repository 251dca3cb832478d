/*
 * Static setters that assign each injectable dependency of a PlaybackManager instance. They live
 * in the same package because the target fields are package-private. Each call overwrites the
 * field with the given value without a null check, and the class keeps no state of its own.
 */
package com.amazon.tv.livetv;

import com.amazon.livetv.contentservice.utils.LiveInputMetricSource;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.tv.livetv.metrics.repository.MetricRepository;
import com.amazon.tv.livetv.player.LiveTuner;

public final class PlaybackManager_MembersInjector {
    public static void injectMLiveTuner(PlaybackManager instance, LiveTuner mLiveTuner) {
        instance.mLiveTuner = mLiveTuner;
    }

    public static void injectMLiveTvContentServiceClient(PlaybackManager instance, LiveTvContentServiceClient mLiveTvContentServiceClient) {
        instance.mLiveTvContentServiceClient = mLiveTvContentServiceClient;
    }

    public static void injectMMetricRepository(PlaybackManager instance, MetricRepository mMetricRepository) {
        instance.mMetricRepository = mMetricRepository;
    }

    public static void injectMLiveInputMetricSource(PlaybackManager instance, LiveInputMetricSource mLiveInputMetricSource) {
        instance.mLiveInputMetricSource = mLiveInputMetricSource;
    }
}
