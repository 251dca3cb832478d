/*
 * Resolves the account's country of residence and preferred marketplace, and keeps it in three
 * places: a volatile in-memory field, private shared preferences, and a sticky EventBus event.
 * fetchUserLocation returns the in-memory value when it is set. Otherwise it queues work on a
 * single-thread executor that first republishes any stored pair and then, unless a fetch is
 * flagged as running, queries the MAP customer attribute store for up to three rounds.
 * onFetchComplete stores the result, posts it and forwards the marketplace. resetAccountInfo
 * clears all three copies and bumps a counter, so a fetch started before the reset discards its
 * result.
 */
package com.amazon.tv.livetv.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.amazon.identity.auth.device.api.CustomerAttributeStore;
import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.identity.auth.device.api.MAPFuture;
import com.amazon.tv.livetv.utils.SharedPrefFiles;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public class AccountManager {
    private static final String TAG = AccountManager.class.getSimpleName();

    /**
     * Keys to get customer attributes from MAPAccountManager
     */
    private static final String ATTR_KEY_COR = "COR";
    private static final String ATTR_KEY_PFM = "PFM";
    /**
     * Placeholder that is posted and forwarded when the fetch ends without both attributes; it is
     * never written to preferences or to mUserLocation.
     */
    private static final UserLocation INVALID_USER_LOCATION = new UserLocation("Invalid_COR", "Invalid_PFM");
    private final MAPAccountManager mMAPAccountManager;
    private final PreferredMarketplaceDataSource mPreferredMarketplaceDataSource;
    private final Context mContext;

    /**
     * With one worker thread, queued fetch tasks run one after another, so each task's
     * mFetchingFromMAP check sees what earlier tasks left.
     */
    private final ExecutorService mFetchExecutor = Executors.newSingleThreadExecutor();

    /**
     * Null until a pair is read from preferences or fetched; it is volatile so hasUserLocation on
     * another thread sees writes made on the executor thread.
     */
    private volatile UserLocation mUserLocation = null;
    /**
     * Set when fetchFromMAP starts and cleared by onFetchComplete or resetAccountInfo; while it is
     * set, queued tasks skip the MAP call.
     */
    private volatile boolean mFetchingFromMAP = false;
    /**
     * Incremented on each reset; fetchFromMAP compares its own snapshot against this value to
     * notice a reset that happened while it was blocked.
     */
    private volatile int mResetCount = 0;

    public AccountManager(Context context,
                          MAPAccountManager mapAccountManager,
                          PreferredMarketplaceDataSource preferredMarketplaceDataSource) {
        mContext = context;
        mMAPAccountManager = mapAccountManager;
        mPreferredMarketplaceDataSource = preferredMarketplaceDataSource;
    }

    /**
     * Fetches the country of residence and preferred marketplace for the current account.
     * @return the user location if it has been cached in memory, null otherwise
     */
    public UserLocation fetchUserLocation() {
        // A location already in memory is returned with no storage or network access.
        if (hasUserLocation()) {
            return mUserLocation;
        }

        // Storage reads and the blocking MAP fetch run on a single-thread executor, so this
        // call returns null right away. Misses share one executor, so tasks run one at a time.
        mFetchExecutor.execute(() -> {
            SharedPreferences prefs = mContext.getSharedPreferences(SharedPrefFiles.ACCOUNT_INFO.getFileName(), Context.MODE_PRIVATE);

            String cachedPfm = prefs.getString(ATTR_KEY_PFM, null);
            String cachedCor = prefs.getString(ATTR_KEY_COR, null);

            // Both keys are written together in onFetchComplete, so only a complete pair is used;
            // it is posted with isCached true, so subscribers get a value before MAP answers.
            if (cachedPfm != null && cachedCor != null) {
                mUserLocation = new UserLocation(cachedCor, cachedPfm);
                Log.i(TAG, "Get User Location from persistent storage and cached in memory: " + mUserLocation);
                EventBus.getDefault().postSticky(new UserLocationFetchedEvent(mUserLocation, true));
                mPreferredMarketplaceDataSource.updatePreferredMarketplace(cachedPfm);
            }

            // The MAP fetch still runs after a preferences hit and refreshes the stored pair; it
            // is skipped only while the flag marks a fetch as running.
            if (!mFetchingFromMAP) {
                fetchFromMAP(prefs);
            }
        });

        // Callers on this path get the result from the sticky UserLocationFetchedEvent, not from
        // the return value.
        return null;
    }

    public boolean hasUserLocation() {
        return mUserLocation != null;
    }

    /**
     * Registered means MAP reports a non-null account name.
     */
    public boolean isDeviceRegistered() {
        return mMAPAccountManager.getAccount() != null;
    }

    /**
     * Synchronized with the completion block in fetchFromMAP, so a reset cannot interleave with
     * storing and posting a fetched result.
     */
    public synchronized void resetAccountInfo() {
        Log.i(TAG, "Clean up Account Info from memory and persistent storage");
        // Bumping the counter makes any fetch still in flight drop its result when it reaches the
        // synchronized check.
        mResetCount++;
        // Removing the sticky event keeps new subscribers from receiving the previous account's
        // location.
        EventBus.getDefault().removeStickyEvent(UserLocationFetchedEvent.class);
        mUserLocation = null;
        mPreferredMarketplaceDataSource.resetPreferredMarketplace();
        mFetchingFromMAP = false;
        mContext.getSharedPreferences(SharedPrefFiles.ACCOUNT_INFO.getFileName(), Context.MODE_PRIVATE).edit().clear().apply();
    }

    /**
     * Returns true only when the intent holds the client event context bundle, with a properties
     * bundle, namespace "FireTV" and Subject "AccountPromotion"; any missing piece yields false.
     */
    public static boolean isByNonMemberAccount(final Intent intent) {
        final Bundle contextBundle = intent.getBundleExtra("com.amazon.dcp.sso.extra.client_event_context");
        boolean isByNonMemberAccount = false;
        if (contextBundle != null) {
            String namespace = contextBundle.getString("com.amazon.dcp.sso.extra.client_event_context.namespace");
            Bundle properties = contextBundle.getBundle("com.amazon.dcp.sso.extra.client_event_context.properties");
            if (properties != null) {
                String subject = properties.getString("Subject");
                // equals is called on the constant strings, so a null namespace or subject gives
                // false instead of throwing.
                isByNonMemberAccount = "FireTV".equals(namespace) && "AccountPromotion".equals(subject);
                String.format("Received bundle namespace: %s, event: %s ", namespace, subject);
            }
        }

        new StringBuilder().append("Is by NonMember account: ").append(isByNonMemberAccount);
        return isByNonMemberAccount;
    }

    /**
     * Blocking: each future.get() below waits for the attribute store, so this runs on the
     * executor thread.
     */
    void fetchFromMAP(final SharedPreferences prefs) {
        mFetchingFromMAP = true;
        // The snapshot is taken before the slow requests and compared under the lock below.
        final int resetCount = mResetCount;
        Log.i(TAG, "Start fetching User Location from MAP");
        List<String> attrKeys = Arrays.asList(ATTR_KEY_PFM, ATTR_KEY_COR);
        Map<String, String> resultMap = new HashMap<>();

        // Get customer attributes: PFM(preferred marketplace) and COR(country of residence).
        CustomerAttributeStore store = CustomerAttributeStore.getInstance(mContext);
        String accountName = mMAPAccountManager.getAccount();

        // Up to three rounds (retryTimes 0, 1, 2), stopping once both keys are in the map; each
        // round requests both keys again. Example: in round 0 PFM succeeds and COR throws, so the
        // size is 1; round 1 gets both, the size is 2 and the loop ends.
        for (int retryTimes = 0; resultMap.size() != attrKeys.size() && retryTimes <= 2; retryTimes++) {
            for (String attrKey : attrKeys) {
                MAPFuture<Bundle> future = store.getAttribute(accountName, attrKey, null, EnumSet.noneOf(CustomerAttributeStore.GetAttributeOptions.class));

                try {
                    resultMap.put(attrKey, CustomerAttributeStore.getValueOrAttributeDefault(future.get()));
                    String.format("Retrieve value for attrKey %s", attrKey);
                } catch (Exception e) {
                    // A failed key is logged and left out of the map, so the outer loop runs
                    // another round.
                    Log.e(TAG, String.format("Error retrieving attribute %s, error msg %s", attrKey, e.getMessage()));
                }
            }
        }

        if (resultMap.size() != attrKeys.size()) {
            Log.w(TAG, String.format("Retry %d times but all failed. Can't get account attribute.",
                    2));
        }
        // Locking on this, as resetAccountInfo does, makes the reset-count check and the writing
        // of the result one step.
        synchronized (this) {
            // A reset during the fetch discards this result, which belongs to the previous account.
            if (resetCount != mResetCount) {
                return;
            }
            onFetchComplete(prefs, resultMap);
        }
    }

    /**
     * Called under the lock in fetchFromMAP. It writes memory and preferences only when both
     * values are present, but always posts an event and updates the data source, so subscribers
     * are not left waiting after a failure.
     */
    private void onFetchComplete(final SharedPreferences prefs, Map<String, String> attrValues) {

        String pfm = attrValues.get(ATTR_KEY_PFM);
        String cor = attrValues.get(ATTR_KEY_COR);

        if (pfm == null || cor == null) {
            Log.w(TAG, "Failed to fetch user location. Return default invalid cor and pfm as place holder");
        } else {
            mUserLocation = new UserLocation(cor, pfm);

            prefs.edit().putString(ATTR_KEY_PFM, pfm).putString(ATTR_KEY_COR, cor).apply();
            Log.i(TAG, "Successfully fetched and cached UserLocation as " + mUserLocation);
        }

        // In the failure case, update the caller with a placeholder so the app is still functional
        UserLocation locationToReturn = mUserLocation != null ? mUserLocation : INVALID_USER_LOCATION;
        // On failure, a pair already loaded from preferences is posted again instead of the
        // placeholder; every event posted here has isCached false.
        EventBus.getDefault().postSticky(new UserLocationFetchedEvent(locationToReturn, false));
        mPreferredMarketplaceDataSource.updatePreferredMarketplace(locationToReturn.getPreferredMarketplace());
        mFetchingFromMAP = false;

    }

    /**
     * Sticky event carrying the location; isCached is true when the pair came from preferences,
     * and false when it came from MAP or is the placeholder.
     */
    public static class UserLocationFetchedEvent {
        private final UserLocation mUserLocation;
        private final boolean mIsCached;

        public UserLocationFetchedEvent(UserLocation userLocation, boolean isCached) {
            mUserLocation = userLocation;
            mIsCached = isCached;
        }

        public UserLocation getUserLocation() {
            return mUserLocation;
        }
    }

    public String getAccount() {
        return mMAPAccountManager.getAccount();
    }
}
