/*
 * Assigns a GuideManager's dependencies, one static method per field, with each method writing its
 * argument straight into the matching field of the given instance. It covers ten fields. The
 * methods keep no state, check nothing for null and do not depend on one another, so they can be
 * called in any order. The assignments reach the fields directly, so those fields must be visible
 * within this package.
 */
package com.amazon.tv.livetv.guide;

import com.amazon.livetv.contentservice.provider.NetworkConnectivityProvider;
import com.amazon.tv.livetv.ActivityStarterWrapper;
import com.amazon.tv.livetv.OperatorNameDataSource;
import com.amazon.tv.livetv.StationNumberRouter;
import com.amazon.tv.livetv.device.datasource.DeviceInfoDataSource;
import com.amazon.tv.livetv.guide.data.repository.EpgUxFeatureRepository;
import com.amazon.tv.livetv.metrics.repository.MetricRepository;
import com.amazon.tv.livetv.weblab.EnablementRepository;
import com.amazon.tv.livetv.weblab.RecordTriggerForWeblabExperimentUseCase;
import com.amazon.tv.livetv.wideband.SimplifiedCxRepository;

/**
 * Holds only static methods. Each call overwrites whatever value the target field held before, so
 * calling a method twice leaves the last value in place.
 */
public final class GuideManager_MembersInjector {
    public static void injectMDeviceInfoDataSource(GuideManager instance, DeviceInfoDataSource deviceInfoDataSource) {
        instance.mDeviceInfoDataSource = deviceInfoDataSource;
    }

    public static void injectMActivityStarterWrapper(GuideManager instance, ActivityStarterWrapper activityStarterWrapper) {
        instance.mActivityStarterWrapper = activityStarterWrapper;
    }

    public static void injectMSimplifiedCxRepository(GuideManager instance, SimplifiedCxRepository simplifiedCxRepository) {
        instance.mSimplifiedCxRepository = simplifiedCxRepository;
    }

    public static void injectMEpgUxFeatureRepository(GuideManager instance, EpgUxFeatureRepository epgUxFeatureRepository) {
        instance.mEpgUxFeatureRepository = epgUxFeatureRepository;
    }

    /**
     * The enablement repository given here is stored in the recommendation-row field. Other
     * EnablementRepository fields of GuideManager, if any, are not touched.
     */
    public static void injectMRecommendationRowEnablementRepository(GuideManager instance, EnablementRepository recommendationRowEnablementRepository) {
        instance.mRecommendationRowEnablementRepository = recommendationRowEnablementRepository;
    }

    /**
     * Stores the use case in the field named for the recommendation-row launch experiment.
     */
    public static void injectMRecordTriggerForRecommendationRowLaunchExperimentUseCase(GuideManager instance, RecordTriggerForWeblabExperimentUseCase recordTriggerForRecommendationRowLaunchExperimentUseCase) {
        instance.mRecordTriggerForRecommendationRowLaunchExperimentUseCase = recordTriggerForRecommendationRowLaunchExperimentUseCase;
    }

    public static void injectMNetworkConnectivityProvider(GuideManager instance, NetworkConnectivityProvider networkConnectivityProvider) {
        instance.mNetworkConnectivityProvider = networkConnectivityProvider;
    }

    public static void injectMMetricRepository(GuideManager instance, MetricRepository metricRepository) {
        instance.mMetricRepository = metricRepository;
    }

    public static void injectMOperatorNameDataSource(GuideManager instance, OperatorNameDataSource operatorNameDataSource) {
        instance.mOperatorNameDataSource = operatorNameDataSource;
    }

    public static void injectMStationNumberRouter(GuideManager instance, StationNumberRouter stationNumberRouter) {
        instance.mStationNumberRouter = stationNumberRouter;
    }
}
