/*
 * Decides whether to upload by comparing three timestamps kept in SharedPreferences: setUpdateTime
 * records a change, and setLastUploadTime records a successful upload and draws the next
 * expiration. sync then reads the current profile's id, auth token and station preferences from
 * ProfileRegistry. It turns each tagged preference into a StationPreferenceV1 and sends the list
 * through AmzEpgServiceClient. Callers register SyncCompleteCallback instances through the
 * two-argument sync, and those callbacks are drained on a successful upload or on a missing token.
 */
package com.amazon.livetv.contentservice.sync;

import android.content.SharedPreferences;
import android.util.Log;

import com.amazon.digpe.stationlist.contentmodel.TagName;
import com.amazon.livetv.contentservice.model.StationTag;
import com.amazon.livetv.contentservice.profile.ProfileRegistry;
import com.amazon.livetv.contentservice.station.UserStationPreference;
import com.amazon.livetv.contentservice.sync.svc.AmzEpgServiceClient;
import com.amazon.livetv.contentservice.sync.svc.enums.ServiceRequestReason;
import com.amazon.livetv.contentservice.sync.svc.enums.SyncTrigger;
import com.amazon.livetv.contentservice.sync.svc.model.ServiceRequestMetadata;
import com.amazon.livetv.contentservice.sync.svc.model.StationPreferenceV1;
import com.amazon.livetv.contentservice.utils.GcsMetrics;
import com.amazon.tv.livetv.utils.SharedPrefKeys;
import com.google.common.base.Strings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Uploads the current profile's tagged station preferences when they changed after the last upload
 * or the stored expiration has passed. Waiting callers are notified after a successful upload,
 * or told to reschedule when the current profile has no auth token.
 */
public class StationPreferenceSync {
  private static final String TAG = "StationPreferenceSync";
  /**
   * Together with the jitter, this puts the next expiration between 275 and 455 days after an
   * upload, spreading expirations apart.
   */
  private static final long PROVIDER_PREFERENCE_TTL_MS = TimeUnit.DAYS.toMillis(365);
  private static final long PROVIDER_PREFERENCE_JITTER_MS = TimeUnit.DAYS.toMillis(90);

  /**
   * Called with true only when the current profile has no auth token, and with false after a
   * successful upload.
   */
  public interface SyncCompleteCallback {
    void syncComplete(boolean needsReschedule);
  }



  /**
   * Copy-on-write lets callbacks be added from another thread while the list is iterated. It is
   * cleared after a successful upload or a missing auth token, so callbacks from a skipped or
   * failed upload wait for the next success.
   */
  private final CopyOnWriteArrayList<SyncCompleteCallback> mSyncCompleteCallbacks;
  private final AmzEpgServiceClient mServiceClient;
  private final SharedPreferences mSharedPreferences;
  private final ProfileRegistry mProfileRegistry;

  public StationPreferenceSync(AmzEpgServiceClient serviceClient,
                               SharedPreferences sharedPreferences,
                               ProfileRegistry profileRegistry) {
    mServiceClient = serviceClient;
    mSharedPreferences = sharedPreferences;
    mProfileRegistry = profileRegistry;
    mSyncCompleteCallbacks = new CopyOnWriteArrayList<>();
  }

  /**
   * The callback is added before the upload attempt, so it is notified by this call or, if the
   * upload is skipped or fails, by a later successful or tokenless one.
   */
  public void sync(final SyncCompleteCallback callback, final SyncTrigger trigger) {
    mSyncCompleteCallbacks.add(callback);
    sync(trigger);
  }

  /**
   * Runs entirely on the caller's thread and reads the profile and its token afresh on every call.
   */
  public void sync(final SyncTrigger trigger) {
    if (isUploadNeeded()) {
      List<StationPreferenceV1> stationPreferences = new ArrayList<>();
      ServiceRequestMetadata requestMetadata = ServiceRequestMetadata.builder()
              .reason(ServiceRequestReason.TTL_AND_NEW.toString())
              .trigger(trigger.toString())
              .build();
      String currentProfile = mProfileRegistry.getCurrentProfileId();
      String profileToken = mProfileRegistry.getAuthTokenForProfile(currentProfile);

      // Without a token, waiting callbacks are told to reschedule and the list is cleared.
      if (Strings.isNullOrEmpty(profileToken)) {
        Log.i(TAG, "profileToken not found, unable to upload station preferences for profile");
        for (SyncCompleteCallback callback : mSyncCompleteCallbacks) {
          callback.syncComplete(true);
        }
        mSyncCompleteCallbacks.clear();
        return;
      }

      Map<UserStationPreference.BaseKey, UserStationPreference> userStationPreferenceMap =
          mProfileRegistry.getStationPreferencesForProfile(currentProfile);

      // Preferences with no tags are left out; if none are tagged, an empty list is still uploaded
      // and a success still records the upload time.
      for (UserStationPreference preference : userStationPreferenceMap.values()) {
        if (!preference.getTags().isEmpty()) {
          String dataSourceId = preference.getId().source();
          String hashedKey = preference.getHashedKey();
          stationPreferences.add(StationPreferenceV1.newBuilder()
                  .stationKey(hashedKey)
                  .dataSourceId(dataSourceId)
                  .tag(collectTagValues(preference)).build());
        }
      }

      try {
        // A false result leaves the timestamps and callbacks untouched, so isUploadNeeded stays
        // true and the next call retries.
        boolean result = mServiceClient.uploadStationPreferences(requestMetadata, stationPreferences, profileToken).getSuccess();
        if (result) {
          // The timestamps are recorded before the callbacks run, so a sync started from a
          // callback finds no upload needed unless setUpdateTime ran again.
          setLastUploadTime();
          Log.i(TAG, "Upload station preferences successfully.");
          //post callback to indicate the sync is done
          // don't reschedule the sync job since we have setup the future date time in the sync call
          for (SyncCompleteCallback callback : mSyncCompleteCallbacks) {
            callback.syncComplete(false);
          }
          mSyncCompleteCallbacks.clear();
        }
      } catch (IOException e) {
        Log.e(TAG, "Failed to upload station preference with exception : " + e);
        GcsMetrics.getServerIOExceptionEvent("putLiveStationPreferences").report();
      }

    } else {
      Log.i(TAG, "Station preference upload is not needed.");
    }
  }

  /**
   * Marks the preferences as changed; any later sync uploads while this time is after the last
   * upload time.
   */
  public void setUpdateTime() {
    mSharedPreferences.edit().putLong(SharedPrefKeys.STATION_PREFERENCE_UPDATE_TIME_MS.getKey(), System.currentTimeMillis()).apply();
  }

  void setLastUploadTime() {
    mSharedPreferences.edit().putLong(SharedPrefKeys.STATION_PREFERENCE_LAST_UPLOAD_TIME_MS.getKey(), System.currentTimeMillis()).apply();
    setExpirationTime();
  }

  private void setExpirationTime() {
    // Math.random() is in [0, 1), so the offset spans [-90, +90) days; for example, a draw of 0.25
    // gives 45 - 90 = -45 days, so the expiration is 365 - 45 = 320 days from now.
    long futureTimeMs = System.currentTimeMillis() + PROVIDER_PREFERENCE_TTL_MS +
            ((long) (Math.random() * PROVIDER_PREFERENCE_JITTER_MS * 2) - PROVIDER_PREFERENCE_JITTER_MS);
    mSharedPreferences.edit().putLong(SharedPrefKeys.STATION_PREFERENCE_EXPIRATION_TIME_MS.getKey(), futureTimeMs).apply();
  }

  /**
   * Missing keys read as 0, so on a fresh install updateTime equals lastUploadTime (0 < 0 is
   * false). The stored expiration of 0 has already passed, so the first sync always uploads.
   */
  boolean isUploadNeeded() {
    long updateTime = mSharedPreferences.getLong(SharedPrefKeys.STATION_PREFERENCE_UPDATE_TIME_MS.getKey(), 0);
    long lastUploadTime = mSharedPreferences.getLong(SharedPrefKeys.STATION_PREFERENCE_LAST_UPLOAD_TIME_MS.getKey(), 0);
    String.format("Last upload time : %d , force update time : %d", lastUploadTime, updateTime);

    // The comparison is strict, so a change stamped in the same millisecond as the last upload
    // does not force another upload.
    boolean isUpdateNeeded = (lastUploadTime < updateTime);
    boolean isExpired = isUploadExpired();
    return isUpdateNeeded || isExpired;
  }

  boolean isUploadExpired() {
    long futureTime = mSharedPreferences.getLong(SharedPrefKeys.STATION_PREFERENCE_EXPIRATION_TIME_MS.getKey(), 0);
    return System.currentTimeMillis() > futureTime;
  }

  /**
   * FAVORITE and HIDDEN keep their own values and every other tag becomes TagName.UNKNOWN's value,
   * so several other tags give repeated UNKNOWN entries; the order follows the set's iteration.
   */
  private List<String> collectTagValues(final UserStationPreference userStationPreference) {
    List<String> tags = new ArrayList<>();
    Set<StationTag> originalTags = userStationPreference.getTags();
    for (StationTag tag : originalTags) {
      String tagValue;
      if (tag == StationTag.FAVORITE || tag == StationTag.HIDDEN) {
        tagValue = tag.getValue();
      } else {
        tagValue = TagName.UNKNOWN.getValue();
      }
      tags.add(tagValue);
    }
    return tags;
  }
}
