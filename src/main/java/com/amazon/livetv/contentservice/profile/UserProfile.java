/*
 * Holds one profile's id together with its provider preferences, keyed by string, and its station
 * preferences, keyed by UserStationPreference.BaseKey.
 */
package com.amazon.livetv.contentservice.profile;

import com.amazon.livetv.contentservice.provider.UserProviderPreference;
import com.amazon.livetv.contentservice.station.UserStationPreference;

import java.util.Map;

public class UserProfile {
    private final String mProfileId;
    private final Map<UserStationPreference.BaseKey, UserStationPreference> mUserStationPreferences;
    private final Map<String, UserProviderPreference> mUserProviderPreferences;

    /**
     * Takes the provider map before the station map, the reverse of the field order. Both maps are
     * stored as given without copying, so later changes made by the caller show through the
     * getters.
     */
    public UserProfile(String profileId, Map<String, UserProviderPreference> userProviderPreferenceMap, Map<UserStationPreference.BaseKey, UserStationPreference> userStationPreferenceMap) {
        mProfileId = profileId;
        mUserProviderPreferences = userProviderPreferenceMap;
        mUserStationPreferences = userStationPreferenceMap;
    }

    public Map<UserStationPreference.BaseKey, UserStationPreference> getStationPreferences() {
        return mUserStationPreferences;
    }

    public Map<String, UserProviderPreference> getProviderPreferences() {
        return mUserProviderPreferences;
    }
}
