/*
 * Storage contract for per-profile user provider preferences such as rank. They can be read per
 * input, per profile or across all profiles, and written in bulk. Changes are observed through a
 * listener whose onChanged receives a reason string; ProviderRegistry resyncs on each such change.
 */
package com.amazon.livetv.contentservice.provider;

import java.util.Collection;
import java.util.List;

public interface UserProviderPreferenceDao {
    UserProviderPreference getUserProviderPreference(String profileId, String inputId);

    List<UserProviderPreference> getUserProviderPreferences(String profileId);

    List<UserProviderPreference> getAllUserProviderPreferences();

    void setPreferences(Collection<UserProviderPreference> providers);

    void addListener(OnUserProviderPreferencesChangedListener listener);

    void setRank(Collection<UserProviderPreference> providers);

    void resetUserRanks(String profileId);

    void migrateProfile(String oldProfileId, String newProfileId);

    interface OnUserProviderPreferencesChangedListener {
        void onChanged(final String reason);
    }
}
