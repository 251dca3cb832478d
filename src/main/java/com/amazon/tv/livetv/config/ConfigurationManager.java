/*
 * Keeps a process-wide parsed copy of the remote configuration JSON and serves typed getters that
 * fall back to fixed defaults. initInstance builds the singleton. That registers it on EventBus,
 * asks AccountManager for the user location, and on a background thread builds the SDK
 * RemoteConfigurationManager, seeded with the defaults asset and device attributes, then caches
 * its JSON through updateCachedConfig. The preferred marketplace arrives later through a sticky
 * location event. Until then it counts as a missing attribute, and callbacks from
 * registerAttributesReadyListener wait in a queue. Getters and updates share a read/write lock.
 * Before the first cache, each getter returns its default and reports a metric.
 */
package com.amazon.tv.livetv.config;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.amazon.identity.auth.device.api.DeviceDataStore;
import com.amazon.identity.auth.device.api.DeviceDataStoreException;
import com.amazon.tv.livetv.accessibility.AccessibilityUtils;
import com.amazon.tv.livetv.account.AccountManager;
import com.amazon.tv.livetv.account.UserLocation;
import com.amazon.tv.livetv.metrics.Metrics;
import com.amazon.tv.livetv.utils.FileUtils;
import com.amazon.tv.livetv.utils.PackageManagerUtils;
import com.amazon.tv.livetv.utils.SystemProperties;
import com.amazonaws.mobileconnectors.remoteconfiguration.Attributes;
import com.amazonaws.mobileconnectors.remoteconfiguration.RemoteConfigurationManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton class for retrieving config data from Arcus.
 * It is responsible for setting up the RemoteConfigManagerMonitor class. The RemoteConfigManagerMonitor manages the
 * lifecycle of the RemoteConfigManager SDK instance.
 */
public class ConfigurationManager {

    private static final String TAG = ConfigurationManager.class.getSimpleName();
    /**
     * Ninety days in milliseconds, 90 × 86,400,000 = 7,776,000,000, used when the config has no
     * recentlyTunedExpirationMillis.
     */
    private static final long DEFAULT_RECENTLY_TUNED_EXPIRATION_MILLIS = TimeUnit.DAYS.toMillis(90);
    /**
     * Also 7,776,000,000 ms, used when the config has no newDeviceExpirationMillis.
     */
    private static final long DEFAULT_NEW_DEVICE_EXPIRATION_MILLIS = TimeUnit.DAYS.toMillis(90);

    // Static instance
    private static ConfigurationManager sInstance = null;

    // Config fields
    private final ReadWriteLock mConfigValuesLock = new ReentrantReadWriteLock();
    /**
     * Parsed copy of the latest configuration: written only under the write lock in
     * updateCachedConfig and read under the read lock by the getters. It stays null until the
     * first successful parse.
     */
    private JSONObject mConfigValues = null;
    /**
     * Turns true once, on the first updateCachedConfig whose JSON parses; getters check it to
     * choose between the cached value and their default.
     */
    private boolean mIsInitialized;

    // container to store the correct state to avoid race condition
    private final RemoteConfigManagerMonitor mRemoteConfigManagerMonitor = new RemoteConfigManagerMonitor();

    // Context
    private final Context mContext;
    /**
     * Selects which remote configuration this instance reads; initInstance compares it to decide
     * whether to replace the singleton.
     */
    private final String mAppId;

    // Attribute readiness state
    private Set<String> mMissingRequiredAttributes;
    /**
     * Callbacks waiting for every required attribute; the whole queue is swapped out atomically
     * when they run, so each callback fires once.
     */
    private final AtomicReference<Queue<ConfigAttributesReadyCallback>> mAttributesReadyCallbacks;

    // Provides a callback for when config attributes are ready.
    public interface ConfigAttributesReadyCallback {
        /**
         * Notify the listener when the config is ready.
         */
        void onConfigReady();
    }

    // Config updated listeners
    public interface ConfigUpdateListener {
        /**
         * Called after every updateCachedConfig, on the thread that performed the update.
         */
        void onConfigUpdate();
    }

    /**
     * Copy-on-write, so notifyConfigUpdateListeners iterates a snapshot and a listener added or
     * removed during a notification does not disturb the loop.
     */
    private final CopyOnWriteArrayList<ConfigUpdateListener> mConfigUpdateListeners;

    // Constructor
    ConfigurationManager(final Context context, String appId, AccountManager accountManager) {
        mContext = context;
        mAppId = appId;

        // PreferredMarketPlace requires an additional operation to fetch, so we need to initialize the value to missing
        mMissingRequiredAttributes = new HashSet<>();
        // areAttributesReadyToSync stays false, and ready callbacks stay queued, until onEvent
        // removes this entry.
        mMissingRequiredAttributes.add("PreferredMarketPlace");

        mAttributesReadyCallbacks = new AtomicReference<>(new ConcurrentLinkedQueue<ConfigAttributesReadyCallback>());
        mConfigUpdateListeners = new CopyOnWriteArrayList<>();

        // Have to register for events to communicate with AccountManager
        EventBus.getDefault().register(this);

        // Registration happens first, so the location event reaches onEvent whether it is posted
        // during this fetch or later; because the subscription is sticky, an earlier post is also
        // delivered on registration.
        accountManager.fetchUserLocation();

        // Run the init on a background thread
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // Builds the SDK manager and fills the cache away from the caller's thread; until
                // this finishes every getter returns its default.
                initRemoteConfigManager(context);
            }
        });
    }

    /**
     * Handle UserLocationFetchedEvent. Updates the PreferredMarketPlace attribute and forces an Arcus sync if the
     * PFM has changed from a previously known value.
     *
     * @param event User Location
     */
    @Subscribe(sticky = true)
    public void onEvent(AccountManager.UserLocationFetchedEvent event) {
        final UserLocation userLocation = event.getUserLocation();
        // The old marketplace must be read before it is overwritten below so the change check can
        // compare old and new.
        final String currentPfm = mRemoteConfigManagerMonitor.getPreferredMarketplace();

        // Set the values
        mRemoteConfigManagerMonitor.setPreferredMarketPlace(userLocation.getPreferredMarketplace());
        // The missing set is guarded by this object's monitor, the same lock
        // areAttributesReadyToSync uses.
        synchronized (this) {
            mMissingRequiredAttributes.remove("PreferredMarketPlace");
        }
        // Once the marketplace is in, callbacks queued by registerAttributesReadyListener run here
        // on the thread delivering this event.
        checkMissingAttributesAndNotifyListeners();
        Log.i(TAG, "Old pfm: " + currentPfm + " New pfm: "
                + mRemoteConfigManagerMonitor.getPreferredMarketplace());

        // The first known value never broadcasts: old null → new "X" does nothing, while old "X" →
        // new "Y" sends the force-sync action. A new null after a known value also counts as a
        // change.
        if ((currentPfm != null) && (!currentPfm.equals(mRemoteConfigManagerMonitor.getPreferredMarketplace()))) {
            Log.i(TAG, "Location updated. PFM has changed from previous value. Forcing Arcus sync");
            Intent forceArcusConfigSync = new Intent("com.amazon.tv.livetv.config.ACTION_FORCE_SYNC");
            mContext.sendBroadcast(forceArcusConfigSync);
        }
    }

    // Handle static instance creation.
    public static synchronized void initInstance(
            final Context context,
            String appId,
            AccountManager accountManager) {

        // A new singleton is built only when none exists or the app id differs. The old one is
        // unregistered from EventBus first so it stops receiving location events. appId must be
        // non-null once an instance exists.
        if (sInstance == null || !appId.equals(sInstance.getAppId())) {
            if (sInstance != null) {
                EventBus.getDefault().unregister(sInstance);
            }
            sInstance = new ConfigurationManager(context, appId, accountManager);
            Log.i(TAG, "Initialized ConfigurationManager with a new AppId: " + appId);
        } else {
            Log.w(TAG, "ConfigurationManager already initialized with this appId!");
        }
    }

    public void initRemoteConfigManager(Context context) {
        // When the SDK already holds a manager for this app id, this instance neither builds one
        // nor fills its cache here.
        if (RemoteConfigurationManager.getInstance(this.getAppId()) != null) {
            Log.i(TAG, "Skip init RemoteConfigurationManager. It's been initialized with appId " + this.getAppId());
            return;
        }

        try {
            Log.i(TAG, "Init Remote Configuration Manager");
            mRemoteConfigManagerMonitor.createRemoteConfigurationManager(context);
            // Seeds the cache from the configuration the SDK currently holds; any exception below
            // leaves the cache unset, so getters keep returning defaults.
            updateCachedConfig(mRemoteConfigManagerMonitor.getConfigurationAsJsonString());
        } catch (IOException | org.json.JSONException | DeviceDataStoreException e) {
            Log.e(TAG, "Exception occurred while trying to cache JSONObject from RemoteConfigurationManager: " + e);
        }
    }

    // Static instance getter
    public static ConfigurationManager getInstance() {
        // Returns null, with an error log, when initInstance has not run yet, so callers must
        // check.
        if (sInstance == null) {
            Log.e(TAG, "ConfigurationManager has not been initialized yet! Returning null reference");
        }
        return sInstance;
    }

    /**
     * Returns default configuration from the file in the asset directory.
     *
     * @throws IOException if there was a problem reading the file
     */
    private JSONObject getDefaultConfiguration(final Context context) throws IOException, JSONException {
        // Read from the app's assets on each call and handed to the SDK builder as the fallback
        // configuration.
        final JSONObject defaultConfiguration =
                FileUtils.readJsonFile(context.getAssets(), "defaultConfig.json");
        if (isLowMemDevice()) {
            Log.i(TAG, "Overwrite local default timeshift buffer to 209715200");
            // 200 × 1024 × 1024 = 209,715,200 bytes, the same low-memory figure
            // getMaxInMemoryTimeshiftBufferSize uses as its default.
            defaultConfiguration.put("maxInMemBufferSize", 200L * 1024 * 1024);
        }
        return defaultConfiguration;
    }

    /**
     * Returns whether all the attributes required for the remote config manager have been set.
     */
    public synchronized boolean areAttributesReadyToSync() {
        return mMissingRequiredAttributes.isEmpty();
    }

    /**
     * May run on several threads at once. The swap happens under this object's lock, so if two
     * threads pass the check, one drains the filled queue and the other an empty one, and no
     * callback runs twice. Callbacks run outside the lock, on the calling thread.
     */
    void checkMissingAttributesAndNotifyListeners() {
        // Only notify once all required attributes are set and there are callbacks waiting.
        if (areAttributesReadyToSync() && !mAttributesReadyCallbacks.get().isEmpty()) {
            final Queue<ConfigAttributesReadyCallback> drainedCallbacks;
            synchronized (this) {
                // Adds in registerAttributesReadyListener take the same lock, so a callback lands
                // either in the queue being drained or in the fresh one, never in a queue already
                // emptied.
                drainedCallbacks = mAttributesReadyCallbacks.getAndSet(new ConcurrentLinkedQueue<>());
            }
            // Swap in a fresh queue, then run every callback accumulated so far in the order they were added.
            ConfigAttributesReadyCallback cb;
            while ((cb = drainedCallbacks.poll()) != null) {
                cb.onConfigReady();
            }
        }
    }

    /**
     * Registers a listener to get config attributes ready.
     * @param callback the callback that will be invoked when-attributes-ready
     */
    public void registerAttributesReadyListener(ConfigAttributesReadyCallback callback) {
        // When the attributes are already ready, the check below runs the callback at once on
        // this thread.
        synchronized (this) {
            // In the shown code nothing re-adds to the missing set, so once attributes are ready
            // every later registration runs at once.
            mAttributesReadyCallbacks.get().add(callback);
        }
        checkMissingAttributesAndNotifyListeners();
    }

    private void notifyConfigUpdateListeners() {
        // Listeners run synchronously on the updating thread; one that throws stops the rest from
        // being called.
        for (ConfigUpdateListener listener : mConfigUpdateListeners) {
            listener.onConfigUpdate();
        }
    }

    /**
     * Called when the RemoteConfigManager has finished caching config values. If this is the first time the config
     * values are initialized, posts a sticky {@link ConfigurationInitializedEvent}. All other cache updates will post a
     * {@link ConfigurationChangedEvent}.
     */
    void updateCachedConfig(final String jsonConfigString) {
        // Decided inside the lock but acted on after it, so events and listeners run with the
        // write lock released and find the new values in place.
        boolean isFirstUpdate = false;

        mConfigValuesLock.writeLock().lock();
        try {
            // Only update the config if it's either not yet initialized or the new one is different
            if (mConfigValues == null || !jsonConfigString.equals(mConfigValues.toString())) {
                // If parsing throws, the old cache and mIsInitialized stay as they were.
                mConfigValues = new JSONObject(jsonConfigString);
            }

            // Only the first successful parse finds the flag false, so the initialized event is
            // posted once per instance.
            if (!mIsInitialized) {
                mIsInitialized = true;
                isFirstUpdate = true;
            }
        } catch (JSONException e) {
            Log.e(TAG, "Error when updating cached config " + e);
        } finally {
            mConfigValuesLock.writeLock().unlock();
        }

        // Sticky, so components that subscribe later still learn the cache is ready. Every other
        // call posts ConfigurationChangedEvent instead, including one whose JSON failed to parse.
        if (isFirstUpdate) {
            EventBus.getDefault().postSticky(new ConfigurationInitializedEvent());
        } else {
            EventBus.getDefault().post(new ConfigurationChangedEvent());
        }
        notifyConfigUpdateListeners();
    }

    /** Gets the genres array if we have initialized, otherwise returns the empty set.
     * @return the set of genres or the empty set if none exists
     */
    public Set<JSONObject> getGenres() {
        final String key = "genres";
        Set<JSONObject> result = Collections.emptySet();
        // Before the first cache the result is empty and a metric is reported; a missing or
        // malformed genres array also yields the empty set.
        if (mIsInitialized) {
            mConfigValuesLock.readLock().lock();
            try {
                final JSONArray genresJsonArray = mConfigValues.getJSONArray(key);
                // Presized to the array length; if any element is not a JSON object, the whole
                // result falls back to empty.
                result = new HashSet<>(genresJsonArray.length());
                for (int i = 0; i < genresJsonArray.length(); ++i) {
                    result.add(genresJsonArray.getJSONObject(i));
                }
            } catch (JSONException e) {
                Log.e(TAG, "Error retrieving the genre JSON");
                result = Collections.emptySet();
            } finally {
                mConfigValuesLock.readLock().unlock();
            }
        } else {
            Log.w(TAG, String.format("Attempted to get %s before finishing caching. " +
                    "Need to initialize RemoteConfigManager and local cache", key));
            Metrics.getSyncArcusConfigWhenNoCacheEvent(key).report();
        }

        return result;
    }

    public long getMaxInMemoryTimeshiftBufferSize() {
        final String key = "maxInMemBufferSize";
        // Defaults: 209,715,200 bytes on the two low-memory models and 314,572,800 bytes
        // elsewhere.
        final long defaultValue = isLowMemDevice() ? 200L * 1024 * 1024 // 200 MB
                : 300L * 1024 * 1024; // 300 MB
        long value = getCachedLongBlocking(key, defaultValue);

        // Logged whenever the result equals the default, which includes a config that holds
        // exactly that value.
        if (value == defaultValue) {
            Log.e(TAG, "Error getting max in-memory timeshift buffer size. Using default value " + defaultValue);
        }

        return value;
    }

    public boolean isSimpleAnimEnabled() {
        final String key = "enableSimpleAnim";
        final boolean defaultIsSimpleAnimEnabled = false;
        return getCachedBoolBlocking(key, defaultIsSimpleAnimEnabled);
    }

    public boolean isChannelManagerTwo7AEnabled() {
        final String key = "enableChannelManagerTwo7A";
        final boolean defaultValue = false;
        return getCachedBoolBlocking(key, defaultValue);
    }

    public boolean isCustomListsEnabled() {
        final String key = "enableCustomLists";
        final boolean defaultValue = false;
        return getCachedBoolBlocking(key, defaultValue);
    }

    public boolean isRecommendationRowEnabled() {
        final String key = "enableRecommendationRow";
        final boolean defaultValue = false;
        final boolean value = getCachedBoolBlocking(key, defaultValue);
        Log.i(TAG, key + " is : " + value);
        return value;
    }

    public boolean isRecommendationRowExpansionEnabled() {
        final String key = "enableRecommendationRowExpansion";
        final boolean defaultValue = false;
        final boolean value = getCachedBoolBlocking(key, defaultValue);
        Log.i(TAG, key + " is : " + value);
        return value;
    }

    public boolean isGuideStationListV2Enabled() {
        final String key = "enableGuideSlV2";
        final boolean defaultValue = false;
        final boolean value = getCachedBoolBlocking(key, defaultValue);
        Log.i(TAG, key + " is : " + value);
        return value;
    }

    public boolean isGuideMiniDetailsV2Enabled() {
        final String key = "enableGuideMdV2";
        final boolean defaultValue = false;
        final boolean value = getCachedBoolBlocking(key, defaultValue);
        Log.i(TAG, key + " is : " + value);
        return value;
    }

    public boolean isGuideLdsEnableForStationListV2() {
        final String key = "enableGuideLdsForSlV2";
        final boolean defaultValue = false;
        final boolean value = getCachedBoolBlocking(key, defaultValue);
        Log.i(TAG, key + " is : " + value);
        return value;
    }

    public boolean isEpgFiltersEnabled() {
        return getCachedBoolBlocking("enableEpgFilters", false);
    }

    public boolean isKSOEnabled() {
        return getCachedBoolBlocking("enableKSO", false);
    }

    public int getEpgHintTimeout() {
        // With a screen reader on, the timeout is 50,000 ms, ten times the 5,000 ms default, and
        // the config is not consulted.
        if (AccessibilityUtils.isScreenReaderEnabled(mContext)) {
            return 50000;
        }

        // Calls getCachedInt directly, so unlike the other getters it does not take the read lock.
        return getCachedInt("epgHintTimeoutMillis", 5000);
    }

    public int getBasePeriodicSyncTime() {
        // 75 × 60 × 1000 = 4,500,000 ms, 75 minutes.
        return getCachedIntBlocking("basePeriodicSyncTimeMillis", 75 * 60 * 1000);
    }

    public int getBackgroundSyncMaxJitterMillis() {
        // 30 × 60 × 1000 = 1,800,000 ms, 30 minutes.
        return getCachedIntBlocking("bgSyncMaxJitterMillis", 30 * 60 * 1000);
    }

    public long getRecentUpdateDelaySec() {
        return getCachedLongBlocking("recentUpdateDelaySec", 5);
    }
    
    /**
     * Both values are read during one read-lock hold, so they come from the same config snapshot.
     */
    public List<Integer> getSyncRetryTimes() {
        final String firstRetryKey = "syncFirstRetryMillis";
        final String secondRetryKey = "syncSecondRetryMillis";
        final Integer defaultFirstRetry = 7 * 1000;
        final Integer defaultSecondRetry = 35 * 1000;

        List<Integer> result;
        if (mIsInitialized) {
            mConfigValuesLock.readLock().lock();
            result = new ArrayList<>(2);
            try {
                // If either key is missing or unreadable, both defaults are used: a config with
                // only syncFirstRetryMillis=9000 still yields [7000, 35000].
                result.add(mConfigValues.getInt(firstRetryKey));
                result.add(mConfigValues.getInt(secondRetryKey));
            } catch (JSONException e) {
                Log.e(TAG, "Error retrieving syncRetryTimes JSON");
                // Arrays.asList gives a fixed-size list, while the success path returns a growable
                // ArrayList.
                result = Arrays.asList(defaultFirstRetry, defaultSecondRetry);
            } finally {
                mConfigValuesLock.readLock().unlock();
            }
        } else {
            Log.w(TAG, String.format("Attempted to get %s before finishing caching. " +
                    "Need to initialize RemoteConfigManager and local cache", firstRetryKey));
            // Each key is reported separately, so the metric counts both missed reads.
            Metrics.getSyncArcusConfigWhenNoCacheEvent(firstRetryKey).report();
            Log.w(TAG, String.format("Attempted to get %s before finishing caching. " +
                    "Need to initialize RemoteConfigManager and local cache", secondRetryKey));
            Metrics.getSyncArcusConfigWhenNoCacheEvent(secondRetryKey).report();
            result = Arrays.asList(defaultFirstRetry, defaultSecondRetry);
        }
        return result;
    }

    public int getSyncMaxJitter() {
        return getCachedIntBlocking("syncMaxJitterMillis", 5000);
    }

    public long getEpgTimeJumpMillis() {
        // 24 × 60 × 60 × 1000 = 86,400,000 ms, one day.
        return getCachedLongBlocking("epgTimeJumpMillis", 24 * 60 * 60 * 1000L);
    }

    public int getProgramsBatchSize() {
        // The four batch sizes each default to 200 and are read from separate keys.
        return getCachedIntBlocking("programsBatchSize", 200);
    }

    public int getSchedulesBatchSize() {
        return getCachedIntBlocking("schedulesBatchSize", 200);
    }

    public int getStationsBatchSize() {
        return getCachedIntBlocking("stationsBatchSize", 200);
    }

    public int getExternalIdsBatchSize() {
        return getCachedIntBlocking("externalIdsBatchSize", 200);
    }

    public long getCardProviderTimeoutMillis() {
        // 5 × 1000 = 5,000 ms.
        return getCachedLongBlocking("cardProviderTimeout", 5 * 1000);
    }

    public boolean getLdsShadowModeEnabledGORDON1142608() {
        return getCachedBoolBlocking("ldsShadowModeEnabledGORDON1142608", false);
    }

    public boolean getLdsAsPrimaryEnabledGORDON1169973() {
        return getCachedBoolBlocking("ldsAsPrimaryEnabledGORDON1169973", false);
    }

    public boolean getSkipGuideSyncEnabled() {
        return getCachedBoolBlocking("skipGuideSyncEnabled", false);
    }

    public long getRecentlyTunedExpirationMillis() {
        return getCachedLongBlocking("recentlyTunedExpirationMillis", DEFAULT_RECENTLY_TUNED_EXPIRATION_MILLIS);
    }

    public long getNewDeviceExpirationMillis() {
        return getCachedLongBlocking("newDeviceExpirationMillis", DEFAULT_NEW_DEVICE_EXPIRATION_MILLIS);
    }

    public boolean getSmartPrefetchStationEnabled() {
        return getCachedBoolBlocking("smartPrefetchStationEnabled", false);
    }

    public int getSmartPrefetchStationLimit() {
        return getCachedIntBlocking("smartPrefetchStationLimit", 25);
    }

    public boolean getLocalProviderConfigsEnabled() {
        return getCachedBoolBlocking("localProviderConfigsEnabled", false);
    }

    private long getCachedLongBlocking(String key, long defaultValue) {
        // The Blocking wrappers hold the read lock around the getCached* helpers. Reads therefore
        // wait while updateCachedConfig holds the write lock, and see mConfigValues and
        // mIsInitialized as it left them.
        mConfigValuesLock.readLock().lock();
        try {
            return getCachedLong(key, defaultValue);
        } finally {
           mConfigValuesLock.readLock().unlock();
        }
    }

    /**
     * The caller is expected to hold the read lock, as the Blocking wrapper does. A missing key,
     * or a value JSONObject cannot read as a long, returns the default with an error log. Before
     * initialization, every call returns the default and reports a metric.
     */
    private long getCachedLong(String key, long defaultValue) {
        if (mIsInitialized) {
            try {
                return mConfigValues.getLong(key);
            } catch (JSONException e) {
                Log.e(TAG, String.format("Error retrieving %s JSON", key));
                return defaultValue;
            }
        }

        Log.w(TAG, String.format("Attempted to get %s before finishing caching. Need to initialize local cache", key));
        Metrics.getSyncArcusConfigWhenNoCacheEvent(key).report();
        return defaultValue;
    }

    private int getCachedIntBlocking(String key, int defaultValue) {
        mConfigValuesLock.readLock().lock();
        try {
            return getCachedInt(key, defaultValue);
        } finally {
            mConfigValuesLock.readLock().unlock();
        }
    }

    /**
     * Same rules as getCachedLong, applied to int values.
     */
    private int getCachedInt(String key, int defaultValue) {
        if (mIsInitialized) {
            try {
                return mConfigValues.getInt(key);
            } catch (JSONException e) {
                Log.e(TAG, String.format("Error retrieving %s JSON", key));
                return defaultValue;
            }
        }

        Log.w(TAG, String.format("Attempted to get %s before finishing caching. Need to initialize local cache", key));
        Metrics.getSyncArcusConfigWhenNoCacheEvent(key).report();
        return defaultValue;
    }

    private boolean getCachedBoolBlocking(String key, boolean defaultValue) {
        mConfigValuesLock.readLock().lock();
        try {
            return getCachedBool(key, defaultValue);
        } finally {
            mConfigValuesLock.readLock().unlock();
        }
    }

    /**
     * Same rules again for booleans; before initialization each call logs a warning and reports a
     * metric.
     */
    private boolean getCachedBool(String key, boolean defaultValue) {
        if (mIsInitialized) {
            try {
                return mConfigValues.getBoolean(key);
            } catch (JSONException e) {
                Log.e(TAG, String.format("Error retrieving %s JSON", key));
                return defaultValue;
            }
        }

        Log.w(TAG, String.format("Attempted to get %s before finishing caching. Need to initialize local cache", key));
        Metrics.getSyncArcusConfigWhenNoCacheEvent(key).report();
        return defaultValue;
    }

    public long getGlideDiskCacheSize(){
        // 40 × 1024 × 1024 = 41,943,040 bytes.
        return getCachedLongBlocking("glideDiskCacheSize", 40 * 1024 * 1024);
    }

    static boolean isLowMemDevice() {
        // True only when Build.MODEL exactly equals one of these two strings; it switches both the
        // timeshift buffer default and the asset override to 209,715,200 bytes.
        return "AFTBAMR311".equals(Build.MODEL) || "AFTEAMR311".equals(Build.MODEL);
    }

    /**
     * Posted, not sticky, on every cache update except the first successful one.
     */
    public static class ConfigurationChangedEvent {
        // Event for when the configuration gets updated.
    }

    /**
     * Posted sticky once, on the first successful cache, so subscribers that register later still
     * receive it.
     */
    public static class ConfigurationInitializedEvent {
        // Event for when the configuration has initialized.
    }

    // Manages the RemoteConfigurationManager object creation, as well as setting the value of PreferredMarketPlace
    private class RemoteConfigManagerMonitor {
        /**
         * Null until createRemoteConfigurationManager succeeds; guarded by this monitor's lock.
         */
        private RemoteConfigurationManager mRemoteConfigManager;
        /**
         * Volatile, so getPreferredMarketplace can read it without the lock and still see the
         * latest value set.
         */
        private volatile String mPreferredMarketplace = null;

        /**
         * Synchronized with createRemoteConfigurationManager. A value set during the build waits
         * and is then pushed to the new manager, and one set before the build is read by the
         * builder, so the attribute ends up with the latest value either way.
         */
        public synchronized void setPreferredMarketPlace(String preferredMarketplace) {
            mPreferredMarketplace = preferredMarketplace;

            // This method can be called while building the RemoteConfiguration Manager and therefore, the manager
            // may already exist when PreferredMarketPlace is set.
            if (mRemoteConfigManager != null) {
                mRemoteConfigManager.openAttributes().addAttribute(
                        "PreferredMarketPlace", preferredMarketplace);
            }
        }

        public String getPreferredMarketplace() {
            return mPreferredMarketplace;
        }

        public synchronized void createRemoteConfigurationManager(Context context)
                throws IOException, JSONException, DeviceDataStoreException {
            // Holds the monitor lock for the whole build, which is what makes
            // setPreferredMarketPlace wait for it.
            mRemoteConfigManager = buildRemoteConfigurationManager(context);
        }

        public synchronized String getConfigurationAsJsonString() {
            // Reads through mRemoteConfigManager, so it needs a successful
            // createRemoteConfigurationManager first.
            return mRemoteConfigManager.openConfiguration().getAsJsonString();
        }

        private RemoteConfigurationManager buildRemoteConfigurationManager(final Context context)
                throws IOException, JSONException, DeviceDataStoreException {


            // The defaults asset is loaded here; an IOException or JSONException while reading it
            // aborts the build.
            final RemoteConfigurationManager remoteConfigurationManager =
                    RemoteConfigurationManager.forAppId(
                            context, mAppId)
                            .withDefaultConfiguration(getDefaultConfiguration(context))
                            .createOrGet();

            final Attributes attributes = remoteConfigurationManager.openAttributes();

            attributes.addAttribute(
                    "DSN",
                    SystemProperties.getDeviceSerialNumber());
            attributes.addAttribute(
                    "BuildType",
                    Build.TYPE);
            attributes.addAttribute(
                    "DeviceModel",
                    Build.MODEL);
            attributes.addAttribute(
                    "DTID",
                    DeviceDataStore.getInstance(context).getValue("DeviceType"));
            attributes.addAttribute(
                    "DeviceName",
                    Build.DEVICE);
            attributes.addAttribute(
                    "BuildVersion",
                    Build.VERSION.INCREMENTAL);
            attributes.addAttribute(
                    "PackageVersionCode",
                    PackageManagerUtils.getPackageVersionCode(context, context.getPackageName()));
            attributes.addAttribute(
                    "BuildVersionNum",
                    SystemProperties.getInt("ro.build.version.number", 0));
            attributes.addAttribute(
                    "ConfigUpgradeVersion", 3);
            // A placeholder until the location event arrives; setPreferredMarketPlace then
            // overwrites this attribute with the real value.
            attributes.addAttribute(
                    "PreferredMarketPlace",
                    mPreferredMarketplace != null ? mPreferredMarketplace : "Invalid_PFM");
            return remoteConfigurationManager;
        }
    }

    public String getAppId() {
        return mAppId;
    }

    public boolean isInitialized() {
        // Read without the lock; true once the first config has been parsed.
        return mIsInitialized;
    }
}
