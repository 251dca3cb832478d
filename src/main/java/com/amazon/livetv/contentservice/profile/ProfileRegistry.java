/*
 * Keeps an in-memory, per-profile cache of user provider and station preferences and tracks which
 * profile is active. create blocks on a load task that runs on the single-threaded executor: the
 * task fetches an access token, lists the enrolled profiles and then builds the cache, and any
 * failure in that chain falls back to a single profile (the active one or "device").
 * cacheProfileData rebuilds one profile or all of them from the DAOs, moving "device" preferences
 * onto the default profile when it has none. The id set and profile map are replaced as whole new
 * objects, never mutated. Later changes arrive through the DAO listeners and the active-profile
 * event callback, and registered ProfileChangeListeners hear of loads and switches in priority
 * order.
 */
package com.amazon.livetv.contentservice.profile;

import android.content.Context;
import android.media.tv.TvInputInfo;
import android.os.Bundle;
import android.util.Log;

import androidx.core.os.TraceKt;

import com.amazon.android.amazonprofile.ActiveProfileEventCallback;
import com.amazon.android.amazonprofile.AmazonProfileManager;
import com.amazon.android.amazonprofile.Profile;
import com.amazon.identity.auth.device.api.Callback;
import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.identity.auth.device.api.MAPCallbackErrorException;
import com.amazon.identity.auth.device.api.TokenKeys;
import com.amazon.identity.auth.device.api.TokenManagement;
import com.amazon.livetv.contentservice.provider.ProviderConfigurationDao;
import com.amazon.livetv.contentservice.provider.UserProviderPreference;
import com.amazon.livetv.contentservice.provider.UserProviderPreferenceDao;
import com.amazon.livetv.contentservice.station.UserStationPreference;
import com.amazon.livetv.contentservice.station.UserStationPreference.BaseKey;
import com.amazon.livetv.contentservice.station.UserStationPreferenceDao;
import com.amazon.livetv.contentservice.sync.Invalidator;
import com.amazon.livetv.contentservice.utils.TIFUtils;
import com.amazon.prism.management.ProfileManager;
import com.amazon.prism.management.callback.ProfileOperationCallback;
import com.amazon.prism.management.data.EnrolledProfile;
import com.amazon.prism.management.exceptions.ProfileOperationException;
import com.amazon.prism.management.requests.AuthProof;
import com.amazon.prism.management.requests.ListEnrolledProfilesRequest;
import com.amazon.prism.management.requests.RequestContext;
import com.amazon.prism.management.responses.ListEnrolledProfilesResponse;
import com.amazon.tv.livetv.utils.FutureExtensionsKt;
import com.amazon.tv.livetv.utils.Preconditions2;
import com.amazon.tv.livetv.utils.SourceName;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.google.common.util.concurrent.SettableFuture;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.commons.lang.StringUtils;

/**
 * Instances come only from create, since the constructor is private; create blocks until the first
 * load finishes or fails, so it must run off the main thread.
 */
public class ProfileRegistry {

    private static final String TAG = ProfileRegistry.class.getSimpleName();

    /** In milliseconds */
    private static final long MIN_TOKEN_LIFETIME_MILLIS = TimeUnit.MINUTES.toMillis(15);
    /**
     * Upper bound, 30,000 ms, on how long getAuthTokenForProfile blocks on the actor token future
     * before returning null.
     */
    private static final long ACCESS_TOKEN_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(30);

    /**
     * Holds the profile id whose provider preferences are being migrated on the current thread; a
     * nested migration of that same profile on that thread returns an empty map instead of running
     * again.
     */
    private static final ThreadLocal<String> currentMigration = new ThreadLocal<>();

    private final MAPAccountManager mMAPAccountManager;
    private final TokenManagement mMAPTokenManager;

    private final UserProviderPreferenceDao mProviderPrefDao;
    private final UserStationPreferenceDao mStationPrefDao;
    private final ProviderConfigurationDao mProviderConfigurationDao;
    private final Invalidator mInvalidator;

    private final Context mContext;

    /**
     * Stays null if the profile library classes are missing at runtime or getAmazonProfileManager
     * returns null; setActiveProfile and loadWithSingleProfile check for that before using it.
     */
    private AmazonProfileManager mProfileManager;
    /**
     * Left null when construction fails, in which case the constructor has already switched the
     * registry to single-profile mode.
     */
    private ProfileManager mPrismProfileManager;

    private Executor mSingleThreadedExecutor;
    /**
     * Null until the first changeProfileId or the lazy resolution in getCurrentProfileId; that
     * first assignment is silent, while later different values notify listeners.
     */
    private String mCurrentProfileId = null;
    private boolean mIsLoaded = false;
    /**
     * Set only when an enrolled, non-child profile is flagged default, and never cleared in this
     * class. It decides which profile inherits "device" preferences and is the second choice in
     * setActiveProfile.
     */
    private String mDefaultProfileId = null;
    /**
     * Replaced as a whole, never changed in place, so readers on other threads always see a
     * complete set through the volatile reference. Starts empty; every load path leaves at least
     * one id in it.
     */
    private volatile Set<String> mProfileIds;
    /**
     * Follows the same copy-then-publish rule: cacheProfileData builds a new map and swaps the
     * reference. After a rebuild, "device" is a key only when it is the sole entry.
     */
    private volatile Map<String, UserProfile> mProfileMap;
    /**
     * Copy-on-write, so the notify loops iterate a snapshot and a listener may add or remove
     * listeners during a callback; addListener keeps it sorted by priority.
     */
    private CopyOnWriteArrayList<ProfileChangeListener> mListeners = new CopyOnWriteArrayList<>();

    /**
     * Any provider preference change re-caches only the current profile; the tag is only logged.
     */
    private UserProviderPreferenceDao.OnUserProviderPreferencesChangedListener mProviderPrefListener =
            new UserProviderPreferenceDao.OnUserProviderPreferencesChangedListener() {
        @Override
        public void onChanged(String tag) {
            Log.i(TAG, "Detected change with userProviderPrefs with reason: " + tag);
            cacheProfileData(getCurrentProfileId());
        }
    };

    /**
     * Station preference changes take the same single-profile re-cache path as provider changes.
     */
    private UserStationPreferenceDao.OnUserStationPreferenceChangeListener mStationPrefListener =
            new UserStationPreferenceDao.OnUserStationPreferenceChangeListener() {
        @Override
        public void onChanged() {
            Log.i(TAG, "Detected change with userProviderPrefs");
            cacheProfileData(getCurrentProfileId());
        }
    };

    /**
     * Receives active-profile updates for the registered program list, independently of the load
     * task and on whatever thread the library uses.
     */
    private class MyProfileEventCallback implements ActiveProfileEventCallback {

        @Override
        public void onProfileUpdate(Profile profile) {
            String profileId = profile.getProfileId();
            // An id not yet in the set means a new profile: it joins the set and triggers a full
            // re-cache, which also reruns setActiveProfile.
            if (!mProfileIds.contains(profileId)) {
                // Copies the set first so concurrent readers of mProfileIds never see a
                // half-updated set.
                Set<String> ids = new HashSet<>(mProfileIds);
                ids.add(profileId);
                // Example: ids {"device"} plus an update for "p1" gives {"p1"} with deviceRemoved
                // true; ids {"a"} plus "p1" gives {"a","p1"} and no invalidation.
                boolean deviceRemoved = ids.remove("device");
                mProfileIds = ids;
                if (deviceRemoved) {
                    Log.i(TAG, "Profile added!");
                    // Only the switch away from the "device" placeholder invalidates the
                    // all-profiles URI; adding a profile next to existing real ones does not
                    // invalidate it here.
                    mInvalidator.invalidateDebounced("livetv://all/list");
                }
                cacheProfileData(null);
            } else {
                // A known id is treated as a switch of the active profile; changeProfileId ignores
                // it when it is already current.
                changeProfileId(profile.getProfileId());
            }
        }
    }

    /**
     * Lets withProgress record a step's outcome into whichever ProfileLoadDebugInfo field the
     * caller picks.
     */
    interface ProgressUpdate {
        public void update(Progress progress);
    }

    private enum Progress {
        NONE,
        STARTED,
        FINISHED,
        FAILED;
    }

    /**
     * Holds one field per load step, each going from NONE to STARTED and then to FINISHED or
     * FAILED; its toString is handed to getNotInfinite together with the task's future.
     */
    private static class ProfileLoadDebugInfo {
        public Progress run = Progress.NONE;
        public Progress tokenOnSuccess = Progress.NONE;
        public Progress tokenOnError = Progress.NONE;
        public Progress profilesOnSuccess = Progress.NONE;
        public Progress profilesOnFailure = Progress.NONE;

        @Override
        public String toString() {
            return "{run=" + run
                    + ", tokenOnSuccess=" + tokenOnSuccess
                    + ", tokenOnError=" + tokenOnError
                    + ", profilesOnSuccess=" + profilesOnSuccess
                    + ", profilesOnFailure=" + profilesOnFailure
                    + '}';
        }
    }

    /**
     * Only wires dependencies and probes the optional profile libraries; the enrolled-profile
     * fetch itself is started by create. If the Prism ProfileManager cannot be built, the registry
     * drops straight to single-profile mode.
     */
    private ProfileRegistry(Context context,
                            UserProviderPreferenceDao providerPrefDao,
                            UserStationPreferenceDao stationPrefDao,
                            MAPAccountManager accountManager,
                            ProviderConfigurationDao providerConfigurationDao,
                            Invalidator invalidator,
                            Executor singleThreadedExecutor) {

        mContext = context;
        mProviderPrefDao = providerPrefDao;
        mStationPrefDao = stationPrefDao;
        mMAPAccountManager = accountManager;
        mProviderConfigurationDao = providerConfigurationDao;

        // Empty starting state, so the getters and onProfileUpdate work before any load completes.
        mProfileMap = new HashMap<>();
        mProfileIds = Collections.emptySet();
        mSingleThreadedExecutor = singleThreadedExecutor;
        mMAPTokenManager = new TokenManagement(context);

        // NoClassDefFoundError is caught because the profile library may be absent at runtime; the
        // registry then runs without profile events.
        try {
            mProfileManager = AmazonProfileManager.getAmazonProfileManager(context);
            if (mProfileManager != null) {
                // The callback receives updates only for the given program list; see
                // MyProfileEventCallback.
                mProfileManager.registerActiveProfileEventCallback(
                        Collections.singletonList("PCA_FIRE_TV"),
                        new MyProfileEventCallback());
            }
        } catch (NoClassDefFoundError e) {
            Log.e(TAG, "AmazonProfileManager not found on this version");
        }

        try {
            mPrismProfileManager = new ProfileManager(context);
        } catch (NoClassDefFoundError e) {
            Log.e(TAG, "Prism ProfileManager not found on this version, going to limited availability mode");
            // Falls back to one profile right away; create still submits the load task afterwards.
            loadWithSingleProfile();
        } catch (ProfileOperationException e) {
            Log.e(TAG, "Profile Operation Exception: " + e.getMessage() +
                    ". Going to limited availability mode");
            loadWithSingleProfile();
        }

        mInvalidator = invalidator;
    }

    /**
     * Creates an instance of the ProfileRegistry and kicks off a background fetch for the
     * initial loading of enrolled profiles.
     *
     * @param context The application context
     * @param providerPreferenceDao The UserProviderPreferenceDao for this app
     * @param stationPreferenceDao The UserStationPreferenceDao for this app
     * @param accountManager The MAPAccountManager for this app
     * @param providerConfigurationDao The ProviderConfigurationDao for this app
     * @param singleThreadedExecutor The Executor for ending Profile operation calls (must be single
     *                               threaded to ensure correctness).
     * @return An instance of the ProfileRegistry class
     */
    public static ProfileRegistry create(Context context,
                                         UserProviderPreferenceDao providerPreferenceDao,
                                         UserStationPreferenceDao stationPreferenceDao,
                                         MAPAccountManager accountManager,
                                         ProviderConfigurationDao providerConfigurationDao,
                                         Invalidator invalidator,
                                         Executor singleThreadedExecutor) {

        ProfileRegistry profileRegistry = new ProfileRegistry(context, providerPreferenceDao,
                stationPreferenceDao, accountManager, providerConfigurationDao, invalidator,
                singleThreadedExecutor);

        // After this is initialized, subsequent updates come through the profile event callback
        profileRegistry.fetchProfiles();

        return profileRegistry;
    }

    /**
     * Fetches the device's enrolled profiles on the background executor and waits for the result.
     */
    private void fetchProfiles() {
        // Guards against running on the main thread, since backgroundFetchProfile blocks until the
        // load task settles.
        Preconditions2.checkNotMainThread();
        backgroundFetchProfile();
    }

    /**
     * Runs one ProfileRegistryLoadTask on the executor and blocks until its future completes. The
     * future's Boolean tells whether the enrolled profiles were loaded (true) or the
     * single-profile fallback ran (false); it is not read here.
     */
    void backgroundFetchProfile() {
        ProfileRegistryLoadTask task = new ProfileRegistryLoadTask();
        mSingleThreadedExecutor.execute(task);
        try {
            // Wait for the task to complete.
            FutureExtensionsKt.getNotInfinite(task.mFuture, task.mDebugInfo.toString());
        } catch (InterruptedException | ExecutionException e) {
            // A failed or interrupted wait is only logged; the registry keeps whatever state the
            // task or its fallback left behind.
            Log.e(TAG, "Failed to load profiles!", e);
        } finally {
            // Runs in finally, so the DAO listeners are attached whatever the outcome of the wait.
            Log.i(TAG, "Adding listeners...");
            // Add listeners in the case future subsequent changes happen to the prefs
            mProviderPrefDao.addListener(mProviderPrefListener);
            mStationPrefDao.addListener(mStationPrefListener);
        }
    }

    /**
     * One object serves as the Runnable, the token callback and the profile-list callback, so the
     * steps share mAccountId, the future and the debug info. Control passes from run to
     * onSuccess(Bundle) or onError, then to onSuccess(response) or onFailure. The chain ends by
     * setting mFuture: true only after the enrolled profiles are cached, false after any fallback.
     */
    private final class ProfileRegistryLoadTask implements Runnable,
            ProfileOperationCallback<ListEnrolledProfilesResponse>, Callback {
        private final SettableFuture<Boolean> mFuture = SettableFuture.create();
        private final ProfileLoadDebugInfo mDebugInfo = new ProfileLoadDebugInfo();

        /**
         * Captured in run and reused in onSuccess(Bundle) as the customer id in the auth proof.
         */
        private String mAccountId;

        @Override
        public void run() {
            withProgress(progress -> mDebugInfo.run = progress, () -> {
                Log.i(TAG, "Runnin task..");
                mAccountId = mMAPAccountManager.getAccount();
                String accessTokenKey = TokenKeys.getAccessTokenKeyForPackage(null);
                Bundle tokenOptions = new Bundle();
                // Passes MIN_TOKEN_LIFETIME_MILLIS (900,000 ms) as the access-token TTL option.
                tokenOptions.putLong("com.amazon.identity.auth.device.api.TokenKeys.Options.OAuthAccessTokenTTLInMilliSec",
                        MIN_TOKEN_LIFETIME_MILLIS);
                // The call is asynchronous: its result arrives in onSuccess(Bundle) or onError,
                // with this task as the callback.
                mMAPTokenManager.getToken(mAccountId, accessTokenKey, tokenOptions, this);
            });
        }

        @Override
        public void onSuccess(Bundle bundle) {
            withProgress(progress -> mDebugInfo.tokenOnSuccess = progress, () -> {
                Log.i(TAG, "Successfully fetched auth token from MAP");
                String accessToken = bundle.getString("value_key");
                // A missing token ends the load in single-profile mode, and no profile request is
                // sent.
                if (accessToken == null) {
                    Log.e(TAG, "Got a null access token from MAP, going to limited availability mode");
                    loadWithSingleProfile();
                    mFuture.set(false);
                    return;
                }

                ListEnrolledProfilesRequest request = ListEnrolledProfilesRequest.builder()
                        .programName(mProfileManager.getDefaultProgramIdOnDevice())
                        .proof(AuthProof.builder().accessToken(accessToken).customerDirectedId(mAccountId).build())
                        .context(RequestContext.builder().requestId(SourceName.LIVETV.getPackageName()).build())
                        .build();

                // The result comes back to onSuccess(ListEnrolledProfilesResponse) or onFailure on
                // this same task.
                mPrismProfileManager.listEnrolledProfilesAsync(request, this);
            });
        }

        @Override
        public void onError(Bundle bundle) {
            withProgress(progress -> mDebugInfo.tokenOnError = progress, () -> {
                Log.e(TAG, "Failed to retrieve token for account, going to limited availability mode");
                loadWithSingleProfile();
                mFuture.set(false);
            });
        }

        @Override
        public void onSuccess(ListEnrolledProfilesResponse listEnrolledProfilesResponse) {
            withProgress(progress -> mDebugInfo.profilesOnSuccess = progress, () -> {
                // Update cache, if necessary
                Log.i(TAG, String.format("Fetching enrolled profiles succeeded, %d profiles found",
                        listEnrolledProfilesResponse.getEnrolledProfiles().size()));

                Set<String> ids = new HashSet<>();
                // Example: enrolled [A (default), B, C (child)] gives ids {A, B} and
                // mDefaultProfileId A; if several are flagged default, the last one iterated wins.
                for (EnrolledProfile profile : listEnrolledProfilesResponse.getEnrolledProfiles()) {
                    // Child profiles are skipped
                    if (!profile.isChild()) {
                        ids.add(profile.getId());

                        if (profile.isDefaultProfile()) {
                            mDefaultProfileId = profile.getId();
                        }
                    }
                }

                // If there are no profiles, all we need to do is use the device profile
                if (ids.isEmpty()) {
                    // The "device" placeholder keeps the set non-empty, so cacheProfileData builds
                    // at least one profile.
                    ids.add("device");
                }

                mProfileIds = ids;

                // Full reload: builds every profile, resolves the active id and fires
                // onAllProfilesLoaded before the waiting caller is released.
                cacheProfileData(null);
                mFuture.set(true);
            });
        }

        @Override
        public void onFailure(ProfileOperationException e) {
            withProgress(progress -> mDebugInfo.profilesOnFailure = progress, () -> {
                Log.e(TAG, "Fetching profiles failed: " + e);
                loadWithSingleProfile();
                mFuture.set(false);
            });
        }

        /**
         * Runs one step and records its progress. Any Throwable, Errors included, is caught, so a
         * failing step still falls back to one profile and settles the future instead of leaving
         * the caller waiting. If the future was already set, Guava's SettableFuture.set returns
         * false and keeps the first value. A failure inside the fallback itself is only logged.
         */
        private void withProgress(final ProgressUpdate onFinishProgress, final Runnable task) {
            onFinishProgress.update(Progress.STARTED);
            try {
                task.run();
                onFinishProgress.update(Progress.FINISHED);
            } catch (Throwable t) {
                onFinishProgress.update(Progress.FAILED);
                Log.wtf(TAG, "Failed loading profile info", t);
                try {
                    loadWithSingleProfile();
                    mFuture.set(false);
                } catch (Throwable fallbackError) {
                    Log.wtf(TAG, "Failed profile info fallback", fallbackError);
                }
            }
        }
    }

    /**
     * Rebuilds cached UserProfile entries from the DAOs. A null argument rebuilds every id in
     * mProfileIds, then resolves the active profile, sets mIsLoaded and fires onAllProfilesLoaded.
     * A non-null id rebuilds only that entry and fires onProfileLoaded for it. Entries that are
     * not rebuilt are carried over from the previous map.
     */
    private void cacheProfileData(final String cacheProfileId) {
        Log.i(TAG, "Starting to cache profile data");

        // androidx trace wraps the body in a named trace section; the null returned from the block
        // is unused.
        TraceKt.trace("ProfileRegistry.cacheProfileData", () -> {
            // The volatile field is read once here, so a concurrent replacement does not change
            // which ids this pass iterates.
            Set<String> profileIdsToCache = (cacheProfileId != null)
                    ? Collections.singleton(cacheProfileId)
                    : mProfileIds;

            // Groups every stored station preference by profile id, counting a null or empty id as
            // "device". Within a profile, entries are keyed by base key, so a later preference
            // with the same base key replaces the earlier one.
            Map<String, Map<BaseKey, UserStationPreference>> allStationPrefs = new HashMap<>();
            for (UserStationPreference pref : mStationPrefDao.queryAll()) {
                String profileId = StringUtils.isNotEmpty(pref.getId().getProfileId())
                        ? pref.getId().getProfileId()
                        : "device";
                if (!allStationPrefs.containsKey(profileId)) {
                    allStationPrefs.put(profileId, new HashMap<>());
                }
                allStationPrefs.get(profileId).put(pref.getId().getBaseKey(), pref);
            }

            // Same grouping for provider preferences, keyed by provider id.
            Map<String, Map<String, UserProviderPreference>> allProviderPrefs = new HashMap<>();
            for (UserProviderPreference pref : mProviderPrefDao.getAllUserProviderPreferences()) {
                String profileId = StringUtils.isNotEmpty(pref.getProfileId())
                        ? pref.getProfileId()
                        : "device";
                if (!allProviderPrefs.containsKey(profileId)) {
                    allProviderPrefs.put(profileId, new HashMap<>());
                }
                allProviderPrefs.get(profileId).put(pref.getProviderId(), pref);
            }

            // Each rebuilt profile gets a default provider preference for any of these inputs it
            // lacks.
            List<TvInputInfo> installedTvInputs = TIFUtils.getWhitelistedInstalledTvInputs(mContext,
                    mProviderConfigurationDao);

            // Build a UserProfile for every profile id being cached
            Map<String, UserProfile> userProfileMap = new HashMap<>(mProfileMap);
            // Starting from a copy of the current map keeps the entries of profiles not rebuilt in
            // this pass, for example all the others during a single-profile reload.
            for (String profileId : profileIdsToCache) {

                Map<String, UserProviderPreference> currProviderPrefs =
                        allProviderPrefs.get(profileId);

                // Only a profile with no stored provider preferences can inherit. The default
                // profile then takes the "device" preferences, and migrateProviderPrefsToProfile
                // also calls the DAO's migrateProfile for them.
                if (currProviderPrefs == null) {
                    currProviderPrefs = new HashMap<>();

                    // The default profile takes over the "device" profile's provider preferences
                    if (profileId.equals(mDefaultProfileId)) {
                        Map<String, UserProviderPreference> migPrefs =
                                allProviderPrefs.get("device");
                        if (migPrefs != null) {
                            currProviderPrefs = migrateProviderPrefsToProfile(migPrefs.values(),
                                    mDefaultProfileId);
                        }
                    }
                }


                // Example: inputs X and Y with a stored preference only for X gives X's stored
                // preference plus makeDefault(Y, profileId); these defaults are not written to the
                // DAO here.
                for (TvInputInfo info : installedTvInputs) {
                    String id = info.getId();
                    if (!currProviderPrefs.containsKey(id)) {
                        currProviderPrefs.put(id, UserProviderPreference.makeDefault(id, profileId));
                    }
                }

                // Add station preferences if they exist for this user, else assign empty
                Map<BaseKey, UserStationPreference> currStationPrefs = allStationPrefs.get(profileId);
                // Station preferences follow the same inheritance rule but get no defaults, so a
                // profile with none keeps an empty map.
                if (currStationPrefs == null) {
                    currStationPrefs = new HashMap();

                    // The default profile takes over the "device" profile's station preferences
                    if (profileId.equals(mDefaultProfileId)) {
                        Map<BaseKey, UserStationPreference> migPrefs =
                                allStationPrefs.get("device");
                        if (migPrefs != null) {
                            currStationPrefs = migrateStationPrefsToProfile(migPrefs.values(), mDefaultProfileId);
                        }
                    }
                }

                UserProfile newUser = new UserProfile(profileId, currProviderPrefs, currStationPrefs);
                userProfileMap.put(profileId, newUser);
            }

            // If we've downloaded any real profiles, we will ignore the "Device" profile
            if (userProfileMap.size() > 1 && userProfileMap.containsKey("device")) {
                // Example: an old map {"device"} and a pass that builds "A" gives {"device","A"},
                // so "device" is dropped and {"A"} is published. A map holding only "device" keeps
                // it.
                userProfileMap.remove("device");
            }

            // Published by swapping the volatile reference only once the map is complete.
            mProfileMap = userProfileMap;
            Log.i(TAG, String.format("Profiles loaded with %d profiles", mProfileMap.size()));
            // Sizes can differ, e.g. a previous map {A,B} followed by a fallback that sets ids {A}
            // leaves {A,B} after the rebuild; the mismatch is only logged.
            if (mProfileMap.size() != mProfileIds.size()) {
                Log.e(TAG, "mProfileMap and mProfileIds are different sizes");
            }

            // A full reload sets the active profile id, marks the registry as loaded and notifies
            boolean singleProfileReload = cacheProfileId != null;

            if (singleProfileReload) {
                notifyLoaded(cacheProfileId);
            } else {
                Log.i(TAG, "Reloading all profiles");
                // Order matters: any onChanged raised by setActiveProfile fires before
                // onAllProfilesLoaded, and isLoaded turns true only after the active id is
                // resolved.
                setActiveProfile();
                mIsLoaded = true;
                notifyLoaded();
            }

            return null;
        });
    }

    /**
     * Picks the active profile in this order: the profile manager's active profile for its default
     * program, then mDefaultProfileId if non-empty, then "device". The choice goes through
     * changeProfileId, so listeners hear of it only when an id that was already set actually
     * changes.
     */
    private void setActiveProfile() {
        Profile userProfileFromSdk = null;
        if (mProfileManager != null) {
            String programId = mProfileManager.getDefaultProgramIdOnDevice();
            userProfileFromSdk = mProfileManager.getActiveProfileForProgramId(programId);
        }

        if (userProfileFromSdk != null) {
            Log.i(TAG, "Setting active profile to : " + userProfileFromSdk.getProfileId());
            changeProfileId(userProfileFromSdk.getProfileId());
        } else {
            if (!Strings.isNullOrEmpty(mDefaultProfileId)) {
                Log.i(TAG, "No profile selected according to the ProfileManager, but we've detected a default profile, so we're using that.");
                changeProfileId(mDefaultProfileId);
            } else {
                Log.e(TAG, "Could not retrieve a profile from anyone, using default device profile");
                changeProfileId("device");
            }
        }
    }

    /** Generates a single Profile Id entry; used when the enrolled profiles can't be fetched.
     */
    private void loadWithSingleProfile() {
        // Serves every failure path of the load. The id set becomes just the profile manager's
        // active profile, or "device" when none is available. mCurrentProfileId is assigned
        // directly, so this switch raises no onChanged and invalidates no URI.
        Set<String> ids = new HashSet<>();

        if (mProfileManager != null) {
            String programId = mProfileManager.getDefaultProgramIdOnDevice();
            Profile activeProfile = mProfileManager.getActiveProfileForProgramId(programId);
            if (activeProfile != null) {
                String profileId = activeProfile.getProfileId();
                ids.add(profileId);
                mCurrentProfileId = profileId;
            }
        }
        // If all else fails, at least add the default profile Id
        if (ids.isEmpty()) {
            ids.add("device");
            mCurrentProfileId = "device";
        }

        mProfileIds = ids;
        // The full reload builds the entry for the chosen id and fires onAllProfilesLoaded.
        cacheProfileData(null);
    }

    /**
     * Resolves lazily through setActiveProfile when no id is set yet, so the first call may query
     * the profile manager.
     */
    public String getCurrentProfileId() {

        if (mCurrentProfileId == null) {
            setActiveProfile();
        }

        return mCurrentProfileId;
    }

    /** This changes the profile to a different profile id. If the id differs from the current one,
     *  listeners are notified and the current profile uri is invalidated.
     *
     */
    public void changeProfileId(String profileId) {

        Log.i(TAG, "Attempting to change profile id to : " + profileId + ". Current profile is " + mCurrentProfileId);
        if (mCurrentProfileId == null) {
            mCurrentProfileId = profileId;
        } else if (profileId != null && !profileId.equals(mCurrentProfileId)) {
            mCurrentProfileId = profileId;
            notifyChanged(profileId);
            mInvalidator.invalidateDebounced("livetv://profile/current");
        }
    }

    public Set<String> getProfiles() {
        // Returns a new set built from the current map snapshot, so callers may modify it and it
        // does not follow later reloads.
        return new HashSet<>(mProfileMap.keySet());
    }

    /**
     * Becomes true on the first full reload and stays true; single-profile reloads never touch it.
     */
    public boolean isLoaded() {
        return mIsLoaded;
    }

    /**
     * Null when the current id has no cached entry, for example before the first load has built
     * the map.
     */
    public Map<String, UserProviderPreference> getActiveProviderPreferences() {
        return getProviderPreferencesForProfile(getCurrentProfileId());
    }

    public Map<BaseKey, UserStationPreference> getActiveStationPreferences() {
        return getStationPreferencesForProfile(getCurrentProfileId());
    }

    /**
     * Returns an immutable copy, so callers cannot change the cached map; an unknown id gives
     * null, not an empty map.
     */
    public ImmutableMap<String, UserProviderPreference> getProviderPreferencesForProfile(String profileId) {

        UserProfile user = mProfileMap.get(profileId);
        if (user == null) {
            Log.e(TAG, "Provider Preference request could not find a profile for given id " + profileId);
            return null;
        }

        return ImmutableMap.copyOf(user.getProviderPreferences());
    }

    /**
     * Same lookup rule as the provider version: an immutable copy, or null for an unknown id.
     */
    public ImmutableMap<BaseKey, UserStationPreference> getStationPreferencesForProfile(String profileId) {

        UserProfile user = mProfileMap.get(profileId);
        if (user == null) {
            Log.e(TAG, "Station Preference request could not find a profile for given id " + profileId);
            return null;
        }
        return ImmutableMap.copyOf(user.getStationPreferences());
    }

    /** Moves the "device" profile's station preferences to the given profile.
     *
     */
    private Map<UserStationPreference.BaseKey, UserStationPreference> migrateStationPrefsToProfile(
            Collection<UserStationPreference> deviceStationPrefs, String profileId ) {

        // Each preference is rebuilt with a Key of its own base key and the target profile id, and
        // the result is keyed by base key like the cache. The DAO's migrateProfile from "device"
        // is called once after the loop.
        Map<UserStationPreference.BaseKey, UserStationPreference> profileStationPrefs = new HashMap<>();

        for (UserStationPreference pref : deviceStationPrefs) {
            pref = pref.toBuilder()
                    .id(new UserStationPreference.Key(pref.getId().getBaseKey(), profileId))
                    .build();
            profileStationPrefs.put(pref.getId().getBaseKey(), pref);
        }

        mStationPrefDao.migrateProfile("device", profileId);

        return profileStationPrefs;
    }

    /** Moves the "device" profile's provider preferences to the given profile. A migration that is
     * already running on this thread for the same profile returns an empty map.
     *
     */
    private Map<String, UserProviderPreference> migrateProviderPrefsToProfile(
            Collection<UserProviderPreference> deviceProviderPrefs, String profileId ) {

        // Re-entry guard keyed on thread and profile: a nested call for the same profile on this
        // thread gets an empty map and does not call migrateProfile again.
        if (profileId.equals(currentMigration.get())) {
            Log.i(TAG, "Already migrating profile: " + profileId);
            return Collections.emptyMap();
        }

        Map<String, UserProviderPreference> profileProviderPrefs = new HashMap<>();
        // Set before the DAO call so that any path re-entering from it sees the guard; finally
        // removes it even if building or migrating throws.
        currentMigration.set(profileId);
        try {

            for (UserProviderPreference pref : deviceProviderPrefs) {
                pref = pref.toBuilder()
                        .profileId(profileId)
                        .build();
                profileProviderPrefs.put(pref.getProviderId(), pref);
            }

            mProviderPrefDao.migrateProfile("device", profileId);
        } finally {
            currentMigration.remove();
        }

        return profileProviderPrefs;
    }

    /**
     * The priority is written onto the listener, then the list is re-sorted ascending, so lower
     * numbers run first. Collections.sort is stable, so listeners with equal priority keep their
     * add order. Adding the same listener twice gives two entries and two callbacks per event.
     */
    public void addListener(ProfileChangeListener listener, int priority) {
        listener.setPriority(priority);
        mListeners.add(listener);
        Collections.sort(mListeners, (a, b) -> Integer.compare(a.getPriority(), b.getPriority()));
    }

    public void removeListener(ProfileChangeListener listener) {
        // Removes only the first matching entry.
        mListeners.remove(listener);
    }

    /**
     * Iterates the copy-on-write snapshot in priority order; a listener that throws stops the
     * listeners after it.
     */
    private void notifyChanged(String afterProfileId) {
        for (ProfileChangeListener listener : mListeners) {
            listener.onChanged(afterProfileId);
        }
    }

    private void notifyLoaded() {
        for (ProfileChangeListener listener : mListeners) {
            listener.onAllProfilesLoaded();
        }
    }

    /**
     * This overload serves single-profile reloads, while the no-argument one serves full reloads.
     */
    private void notifyLoaded(String profileId) {
        for (ProfileChangeListener listener : mListeners) {
            listener.onProfileLoaded(profileId);
        }
    }

    /**
     * Returns the given profile's auth token for the account on the device. For the "device"
     * profile, "device" is returned.
     *
     * @param profileId the profile id
     * @return the profile's auth token, null if it could not be retrieved.
     */
    public String getAuthTokenForProfile(String profileId ) {

        // profileId must be non-null. The "device" id has no actor token, so the id itself is
        // returned unchanged.
        if (profileId.equals("device")) {
            return profileId;
        }

        // Requests the actor access token with the profile id as actor under the device account,
        // blocking the calling thread for up to ACCESS_TOKEN_TIMEOUT_MS.
        String tokenKey = TokenKeys.getActorAccessTokenKeyForPackage(null);

        Bundle tokenOptions = new Bundle();
        // Uses the same 900,000 ms TTL option as the load task.
        tokenOptions.putLong("com.amazon.identity.auth.device.api.TokenKeys.Options.OAuthAccessTokenTTLInMilliSec",
                MIN_TOKEN_LIFETIME_MILLIS);

        try {
            Bundle tokenBundle = mMAPTokenManager.getTokenForActor(mContext,
                    mMAPAccountManager.getAccount(), profileId, tokenKey, null, tokenOptions, null)
                    .get(ACCESS_TOKEN_TIMEOUT_MS, TimeUnit.MILLISECONDS);

            String token = tokenBundle.getString("value_key");
            // A null or empty token is logged with the bundle's error message and code but still
            // returned as is, so callers can receive "" as well as null.
            if (token == null || token.isEmpty()) {
                Log.e(TAG, String.format("Received empty access token, with error: %s (error_code=%d)",
                        tokenBundle.getString("com.amazon.map.error.errorMessage"),
                        tokenBundle.getInt("com.amazon.map.error.errorCode")));
            }
            return token;
        } catch (MAPCallbackErrorException e) {
            // The error bundle may be null; either way the method falls through to return null.
            Bundle errorBundle = e.getErrorBundle();
            if (errorBundle != null) {
                Log.e(TAG, String.format("Failed to retrieve private key: %s (error_code=%d)",
                        errorBundle.getString("com.amazon.map.error.errorMessage"),
                        errorBundle.getInt("com.amazon.map.error.errorCode")));
            } else {
                Log.e(TAG, "Got null error bundle in MAPCallbackErrorException");
            }
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            // Covers an interrupted thread, a failed future and the 30-second timeout, and all of
            // them give null.
            Log.e(TAG, "Interrupted, Execution, or Timeout Exception getting Amazon Token", e);
        }

        return null;
    }

    /**
     * Callbacks come from cacheProfileData and changeProfileId on whichever thread runs them, in
     * ascending priority order.
     */
    public interface ProfileChangeListener {

        /**
         * Fired after each full reload, once the active profile id has been resolved.
         */
        public void onAllProfilesLoaded();

        /**
         * Fired after a single-profile reload, such as one caused by a preference change.
         */
        public void onProfileLoaded(String profileId);

        /**
         * Fired when the active id changes from one non-null value to another, before the
         * current-profile URI is invalidated.
         */
        public void onChanged(String profileId);

        /** This sets the priority of this profile change listener. Lower priorities = run first.
         */
        public int getPriority();

        public void setPriority(int priority);
    }
}
