/*
 * Backs the provider-management screen by sending URI-addressed requests through
 * LiveTvContentServiceClient. On bind it fetches the installed provider list; that result sets the
 * reordering flag and starts a second request for the station groups of providers with channel
 * management enabled, and their STATION_SOURCE groups are pushed to the Listener. Rank changes and
 * show/hide toggles each send an update and then refetch the provider list, so the whole chain
 * runs again and the screen refreshes. Listener calls are skipped once unbound, and the two shared
 * callbacks hold the model only weakly.
 */
package com.amazon.tv.livetv.settings.providermanagement;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.amazon.livetv.contentservice.UriBuilder;
import com.amazon.livetv.contentservice.model.BaseModel;
import com.amazon.livetv.contentservice.model.StationGroup;
import com.amazon.livetv.contentservice.model.StationGroupList;
import com.amazon.livetv.contentservice.model.StationGroupRequest;
import com.amazon.livetv.contentservice.provider.IInstalledProvider;
import com.amazon.livetv.contentservice.provider.InstalledProviderList;
import com.amazon.livetv.contentservice.resolver.UriContract;
import com.amazon.livetv.contentservice.sync.svc.model.CxFeature;
import com.amazon.livetv.contentservice.utils.LiveInputMetricSource;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.livetv.contentserviceclient.callback.BaseCallback;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.metrics.Metrics;
import com.amazon.tv.livetv.utils.Toaster;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.collections.CollectionsKt;

public class ProviderListViewModel {

    private static final String TAG = "ProviderListViewModel";
    private static final String METHOD_CALLBACK_ERROR_MSG = "Callback after provider list view was unbind.";

    private final LiveTvContentServiceClient mContentServiceClient;
    /**
     * Reused for every provider-list fetch, including the ones after updates; like the
     * station-group callback it reaches the model through a WeakReference.
     */
    private final BaseCallback mGetProvidersCallback;
    private final BaseCallback mStationGroupsCallback;
    private final LiveInputMetricSource mInputMetricSource;

    private Listener mListener;
    /**
     * URIs of the last loaded station groups; replaced by a new list on each load and emptied on
     * unbind.
     */
    private List<String> mProviderStationGroupUris;
    /**
     * Set while a show/hide update is in flight so repeated presses send only one request until
     * its response arrives.
     */
    private boolean mHideShowTogglePending;

    public interface Listener {
        void onProviderReorderingEnabled(boolean reorderingEnabled);
        void onStationGroupListUpdated(@NonNull List<StationGroup> groups);
    }

    public ProviderListViewModel(LiveTvContentServiceClient contentServiceClient, LiveInputMetricSource inputMetricSource) {
        mContentServiceClient = contentServiceClient;
        mInputMetricSource = inputMetricSource;
        mGetProvidersCallback = new GetProvidersCallback(new WeakReference<>(this));
        mStationGroupsCallback = new StationsGroupCallback(new WeakReference<>(this));
        mProviderStationGroupUris = Collections.emptyList();
    }

    public void onBind(@NonNull ProviderListViewModel.Listener listener) {
        mListener = listener;
        // Starts the load chain: provider list first, then station groups from its result.
        mContentServiceClient.makeRequest(UriBuilder.buildProviderListUri(), mGetProvidersCallback);
    }

    public void onUnbind() {
        mProviderStationGroupUris.clear();
        // With no listener, later responses still run but no longer reach the view.
        mListener = null;
    }

    public void setProviderOrder(@NonNull StationGroup group, int position) {
        final String providerId = group.getId();
        // The URI carries both the provider id and the target position taken from the list.
        final String providerUserRankUpdateUri = UriContract.buildUserProviderUpdateUri(providerId, position);
        mContentServiceClient.makeRequest(providerUserRankUpdateUri, new BaseCallback() {
            @Override
            public void onResponse(BaseModel baseModel) {
                if (baseModel.isError()) {
                    Log.e(TAG, "Provider " + providerId + " rank update failed");
                } else {
                    Log.i(TAG, "Provider "+ providerId +" rank updated!");
                    // The rank-change metric is reported only on success, keyed by the metric name
                    // derived from the provider id.
                    Metrics.getUserProviderRankChangeEvent(mInputMetricSource.getMetricName(providerId)).report();
                }
                // Refetched on success and on failure, so the list shows whatever order the
                // service now holds.
                mContentServiceClient.makeRequest(UriBuilder.buildProviderListUri(), mGetProvidersCallback);
            }
        });
    }

    public void toggleShowHideProvider(final Context context, StationGroup group) {
        // Presses while a toggle is pending are dropped rather than queued.
        if (mHideShowTogglePending) {
            return;
        }
        mHideShowTogglePending = true;
        // Requests the opposite of the current state, e.g. a hidden group is sent false so all its
        // stations are shown.
        final boolean isSetHidden = !group.isHidden();
        String updateUri = UriContract.buildProviderStationsShowHideAllUpdateUri(group.getId(), isSetHidden);
        mContentServiceClient.makeRequest(updateUri, new BaseCallback() {
            @Override
            public void onResponse(BaseModel baseModel) {
                // Update the provider list.
                mContentServiceClient.makeRequest(UriBuilder.buildProviderListUri(), mGetProvidersCallback);
                // Cleared before the error check, so a failed update still lets the next press
                // through.
                mHideShowTogglePending = false;
                if (baseModel.isError()) {
                    Log.e(TAG, "error updating show/hide all for provider");
                    return;
                }
                // The confirmation appears only on success and uses the application context.
                Toaster.cancel();
                Toaster.toast(context.getApplicationContext(), context.getString(R.string.channel_mng_detail_update_all_toast));
            }
        });
    }

    private void onStationGroupsLoaded(List<StationGroup> stationGroups) {
        // Only the URIs are kept here; the listener gets its own copy of the groups list.
        List<String> groupList = new ArrayList<>();
        for (StationGroup group : stationGroups) {
            groupList.add(group.getUri());
        }
        mProviderStationGroupUris = groupList;
        if (mListener != null) {
            mListener.onStationGroupListUpdated(new ArrayList<>(stationGroups));
        }
    }

    private void updateProviderReordering(List<IInstalledProvider> providers) {
        // Reordering depends only on the first provider's isUserRankAllowedByAllProviders flag; a
        // null or empty list disables it.
        boolean isEnabled = providers != null && !providers.isEmpty() && providers.get(0).isUserRankAllowedByAllProviders();
        if (mListener != null) {
            mListener.onProviderReorderingEnabled(isEnabled);
        }
    }

    private void onProviderListResult(InstalledProviderList providerList) {
        // The reordering flag reaches the listener before the station-group request goes out.
        updateProviderReordering(providerList.getProviders());
        requestStationStationGroupForChannelManagement(providerList.getProviders());
    }

    private void requestStationStationGroupForChannelManagement(List<IInstalledProvider> installedProviders) {
        // The station-group request list comes from the installed providers; with no eligible
        // provider it is empty.
        String stationGroupListUri = UriContract.buildStationGroupList(null, null,true, getStationGroupRequestForChannelManagement(installedProviders));
        mContentServiceClient.makeRequest(stationGroupListUri, mStationGroupsCallback);
    }

    private List<StationGroupRequest> getStationGroupRequestForChannelManagement(List<IInstalledProvider> installedProviders) {
        if(installedProviders == null) {
            // A null provider list yields an empty request list instead of failing in filter.
            return CollectionsKt.emptyList();
        }
        // Keeps only providers with the channel-management feature and asks for each one's
        // STATION_SOURCE group by provider id; e.g. three providers with the feature on only the
        // first and third give two requests.
        return CollectionsKt.map(
                CollectionsKt.filter(installedProviders, provider -> provider.isFeatureEnabled(CxFeature.CHANNEL_MANAGEMENT)),
                provider -> new StationGroupRequest(StationGroup.GroupType.STATION_SOURCE, provider.getProviderId())
        );
    }

    /**
     * Forwards only successful InstalledProviderList responses; errors and other model types are
     * logged and dropped, and if the model is already gone the response is only logged.
     */
    private static class GetProvidersCallback extends BaseCallback {
        private final WeakReference<ProviderListViewModel> mModelRef;

        public GetProvidersCallback(WeakReference<ProviderListViewModel> modelRef) {
            mModelRef = modelRef;
        }

        @Override
        public void onResponse(BaseModel baseModel) {
            ProviderListViewModel listView = mModelRef.get();
            if (listView != null) {
                if (baseModel.isError() || !(baseModel instanceof InstalledProviderList)) {
                    Log.e(TAG, "error fetching providers");
                    return;
                }
                listView.onProviderListResult((InstalledProviderList) baseModel);
            } else {
                Log.e(TAG, METHOD_CALLBACK_ERROR_MSG);
            }
        }
    }

    private static class StationsGroupCallback extends BaseCallback {
        private final WeakReference<ProviderListViewModel> mModelRef;

        public StationsGroupCallback(WeakReference<ProviderListViewModel> modelRef) {
            mModelRef = modelRef;
        }

        @Override
        public void onResponse(BaseModel baseModel) {
            ProviderListViewModel listView = mModelRef.get();
            if (listView != null) {
                // Errors are dropped without logging; otherwise the response is read as a
                // StationGroupList and only STATION_SOURCE groups are passed on.
                if (baseModel.isError()) return;
                List<StationGroup> stationGroups = new ArrayList<>();
                for (StationGroup group : ((StationGroupList) baseModel).getStationGroups()) {
                    if (group.getGroupType() == StationGroup.GroupType.STATION_SOURCE) {
                        stationGroups.add(group);
                    }
                }
                listView.onStationGroupsLoaded(stationGroups);
            } else {
                Log.e(TAG, METHOD_CALLBACK_ERROR_MSG);
            }
        }
    }
}
