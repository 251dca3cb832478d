package com.amazon.tv.livetv.guide;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.amazon.livetv.contentservice.INotificationCallback;
import com.amazon.livetv.contentservice.UriBuilder;
import com.amazon.livetv.contentservice.Utils;
import com.amazon.livetv.contentservice.model.BaseModel;
import com.amazon.livetv.contentservice.model.ProfileModel;
import com.amazon.livetv.contentservice.provider.FeatureEnablementProvider;
import com.amazon.livetv.contentservice.sync.Invalidator;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.livetv.contentserviceclient.callback.BaseCallback;
import com.amazon.tv.livetv.utils.SharedPrefFiles;
import com.amazon.tv.livetv.utils.SharedPrefKeys;

import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.lang.StringUtils;

/**
 * Manager of all things related to filters in our app.
 *
 * <p>Use FilterManager to:
 * <ul>
 * <li>Check if filters are enabled in our app</li>
 * <li>Check if a filter is on or off</li>
 * <li>Access the details of the currently set filter</li>
 * <li>Set a filter as on or off</li>
 * <li>Listen for filter changes (off, on, or filter screen updated)</li>
 * </ul>
 */
public class FilterManager {
    private static final String TAG = "FilterManager";
    private final SharedPreferences mPreferences;
    private final LiveTvContentServiceClient mServiceClient;
    private final FeatureEnablementProvider mFeatureEnablementProvider;
    private String mCurrentProfileId;
    private Filter mCurrentFilter;
    private final CopyOnWriteArrayList<FilterScreenUpdateListener> mFilterScreenUpdateListeners =
            new CopyOnWriteArrayList<>();
    private Invalidator mInvalidator;
    /**
     * Fires when the current profile changes. Stored filters are keyed by profile, so the filter
     * is fetched again.
     */
    private LiveTvContentServiceClient.NotificationListener mProfileChangedListener =
            new LiveTvContentServiceClient.NotificationListener() {
                @Override
                public void onInvalidate(String uri) {
                    // re-fetch the filter
                    fetchFilterForCurrentProfile();
                }
            };

    /**
     * This callback is used to notify when the filter has changed externally from this class.
     */
    private INotificationCallback mTurnFilterOffInvalidationCallback = new Utils.BaseInternalNotificationCallback() {
        @Override
        public void onInvalidateInternal(String uri) {
            // Only this URI reacts. setFilterOff(true) then clears the filter and notifies
            // listeners, unless filtering is disabled.
            if (uri.equals("livetv://epg/filter/changed")) {
                setFilterOff(true);
            }
        }
    };

    public FilterManager(SharedPreferences preferences,
                         LiveTvContentServiceClient serviceClient,
                         FeatureEnablementProvider featureEnablementProvider,
                         Invalidator invalidator) {
        mPreferences = preferences;
        mServiceClient = serviceClient;
        mFeatureEnablementProvider = featureEnablementProvider;
        mInvalidator = invalidator;
        // The fetch answers through a callback, so mCurrentFilter stays null until a profile has
        // been returned.
        fetchFilterForCurrentProfile();
        mServiceClient.addNotificationListener(mProfileChangedListener, "livetv://profile/current");
        mInvalidator.addCallback(mTurnFilterOffInvalidationCallback);
    }

    /**
     * Removes both registrations made in the constructor. Without it, profile and invalidation
     * events keep calling into this instance.
     */
    public void teardown() {
        mServiceClient.removeNotificationListener(mProfileChangedListener, "livetv://profile/current");
        mInvalidator.removeCallback(mTurnFilterOffInvalidationCallback);
    }

    private void fetchFilterForCurrentProfile() {
        mServiceClient.makeRequest(
                UriBuilder.buildCurrentProfileUri(),
                new BaseCallback() {
                    @Override
                    public void onResponse(BaseModel model) {
                        // On error the previous profile id and filter are kept. If no profile ever
                        // loaded, filtering stays disabled.
                        if (!model.isError()) {
                            ProfileModel profileModel = (ProfileModel) model;
                            // The profile id must be set before the filter is read, because the
                            // preference key contains it.
                            mCurrentProfileId = profileModel.getProfileId();
                            mCurrentFilter = getFilterForCurrentProfile();
                            notifyListeners();
                        } else {
                            Log.e(TAG, "Could not retrieve active profile, cannot set or apply filters");
                        }
                    }
                });
    }

    public boolean hasCurrentProfile() {
        // A null or empty id counts as no profile, and isFilterDisabled treats that as disabled.
        return StringUtils.isNotEmpty(mCurrentProfileId);
    }

    /**
     * Clears every entry in the EPG_FILTER preference file, for all profiles. The in-memory filter
     * of an existing manager is not touched.
     */
    public static void clearCache(Context applicationContext) {
        applicationContext.getSharedPreferences(SharedPrefFiles.EPG_FILTER.getFileName(), Context.MODE_PRIVATE)
                .edit()
                .clear()
                .apply();
    }

    /**
     * @return the current set filter URI request, or the standard filter URI request if no filter
     *         is set.
     */
    public String getFilterUriRequest() {
        if (mCurrentFilter == null) {
            return UriBuilder.buildEpgScreenStationGroupList();
        }
        return mCurrentFilter.getUriRequest();
    }

    /**
     * @return the name of the currently-set filter, or null if no filter is set.
     */
    public String getFilterName() {
        return mCurrentFilter  == null ? null : mCurrentFilter.getName();
    }

    /**
     * @return the id of the currently-set filter, or null if no filter is set.
     */
    public String getFilterId() {
        return mCurrentFilter  == null ? null : mCurrentFilter.getId();
    }

    /**
     * @return true if the current channel set is a filtered list. False if it's the regular list.
     */
    public boolean getIsFilterScreen() {
        // A filter held in memory still reports false while filtering is disabled.
        return mCurrentFilter != null && !isFilterDisabled();
    }

    /**
     * Sets a filter as on. A notification will be sent to all filter listeners.
     */
    public void setFilterOn(Filter filter) {
        // filter must not be null, since its name is read before any check.
        Log.i(TAG, "Setting filter on: " + filter.getName());
        // When disabled, the memory, the stored value and the listeners are all left unchanged.
        if (isFilterDisabled()) {
            Log.e(TAG, "Ignoring request to set filter as filter is disabled");
            return;
        }
        mCurrentFilter = filter;
        mPreferences
                .edit()
                .putString(buildProfileAwareKey(SharedPrefKeys.EPG_FILTER.getKey()), encode(filter))
                .apply();
        notifyListeners();
    }

    /**
     * Sets a filter as off. An option to notify filter listeners is provided.
     *
     * @param notifyListeners if true, a notification will be sent to all filter listeners.
     *                        Otherwise, they will not be notified.
     */
    public void setFilterOff(boolean notifyListeners) {
        if (isFilterDisabled()) {
            Log.e(TAG, "Ignoring request to set filter off as filter is disabled");
            return;
        }
        // Acts only when a filtered screen is shown. Otherwise nothing changes, even with
        // notifyListeners true.
        if (getIsFilterScreen()) {
            mCurrentFilter = null;
            mPreferences
                    .edit()
                    .remove(buildProfileAwareKey(SharedPrefKeys.EPG_FILTER.getKey()))
                    .apply();
            if (notifyListeners) {
                notifyListeners();
            }
        }
    }

    public void addFilterScreenUpdateListener(FilterScreenUpdateListener filterScreenUpdateListener) {
        // Registering the same listener twice still yields a single callback per notification.
        mFilterScreenUpdateListeners.addIfAbsent(filterScreenUpdateListener);
    }

    public void removeFilterScreenUpdateListener(FilterScreenUpdateListener filterScreenUpdateListener) {
        mFilterScreenUpdateListeners.remove(filterScreenUpdateListener);
    }

    /**
     * Manually notifies all listeners of a potential filter screen update.
     */
    public void notifyListeners() {
        // Iteration runs over a snapshot, so a listener may add or remove listeners while being
        // notified.
        for (FilterScreenUpdateListener listeners: mFilterScreenUpdateListeners) {
            listeners.onFilterScreenUpdated();
        }
    }

    private Filter getFilterForCurrentProfile() {
        // With profile "p1", the key is the EPG_FILTER key followed by "_p1".
        String filterStr = mPreferences.getString(buildProfileAwareKey(SharedPrefKeys.EPG_FILTER.getKey()), null);
        // A missing or empty stored value means no filter.
        if (StringUtils.isNotEmpty(filterStr)) {
            return decode(filterStr);
        } else {
            return null;
        }
    }

    private boolean isFilterDisabled() {
        return !hasCurrentProfile() || !mFeatureEnablementProvider.isContextMenuFilteringAvailable();
    }

    // value = id#name#uriRequest
    String encode(Filter filter) {
        // For id "7", name "News" and request "u", this gives "7#News#u". decode reads the fields
        // back in this order.
        return String.format("%s#%s#%s", filter.getId(), filter.getName(), filter.getUriRequest());
    }

    Filter decode(String value) {
        // Expects the three '#'-separated fields written by encode, in the order id, name,
        // request.
        // The request is URL-encoded and holds no '#', so the name runs from the first '#' to the
        // last one and may itself contain '#'.
        int nameStart = value.indexOf('#') + 1;
        int requestStart = value.lastIndexOf('#') + 1;
        return new Filter(value.substring(0, nameStart - 1),
                value.substring(nameStart, requestStart - 1), value.substring(requestStart));
    }

    // Filters are stored per profile
    private String buildProfileAwareKey(String specialEPGFilterKey) {
        return specialEPGFilterKey + "_" + mCurrentProfileId;
    }

    /**
     * Immutable value. Equality and hash cover all three fields, so two filters built from the
     * same decoded string are equal.
     */
    public static class Filter {

        private final String mId;
        private final String mName;
        private final String mUriRequest;

        public Filter(String id, String name, String uriRequest) {
            mId = id;
            mName = name;
            mUriRequest = uriRequest;
        }

        public String getId() {
            return mId;
        }

        public String getName() {
            return mName;
        }

        public String getUriRequest() {
            return mUriRequest;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Filter filter = (Filter) o;
            return Objects.equals(mId, filter.mId) && Objects.equals(mName, filter.mName) && Objects.equals(mUriRequest, filter.mUriRequest);
        }

        @Override
        public int hashCode() {
            return Objects.hash(mId, mName, mUriRequest);
        }

        @Override
        public String toString() {
            return "Filter{" +
                    "mId='" + mId + '\'' +
                    ", mName='" + mName + '\'' +
                    ", mUriRequest='" + mUriRequest + '\'' +
                    '}';
        }
    }

    public interface FilterScreenUpdateListener {
        void onFilterScreenUpdated();
    }
}
