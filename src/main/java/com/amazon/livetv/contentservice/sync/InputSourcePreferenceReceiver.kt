/*
 * Re-ranks provider preferences when a broadcast names a newly preferred input id. The receiver
 * reads the id, injects its fields and runs resolveSourcePreferenceRank in the background under
 * goAsync. That method puts the given input at rank 0 for the current profile. It numbers the
 * other active providers that pass isScanInputSource from 1, turns on user ranking, replaces the
 * stored ranks and saves the same provider order as the station group order.
 */
package com.amazon.livetv.contentservice.sync

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent
import com.amazon.livetv.contentservice.profile.ProfileRegistry
import com.amazon.livetv.contentservice.provider.ProviderManager
import com.amazon.livetv.contentservice.provider.ProviderUserSharedPreferences
import com.amazon.livetv.contentservice.provider.UserProviderPreference
import com.amazon.livetv.contentservice.provider.UserProviderPreferenceDao
import com.amazon.livetv.livedeviceservice.repositories.StationGroupCustomizationRepository
import com.amazon.tv.livetv.utils.logInfo
import javax.inject.Inject

/***
 * Receive updated broadcast to indicate that there has been a change to preferred input id
 * Will reshuffle tiers when triggered.
 */
internal class InputSourcePreferenceReceiver : BroadcastReceiver() {
  @Inject lateinit var profileRegistryLazy: dagger.Lazy<ProfileRegistry>
  @Inject lateinit var userProviderDao: UserProviderPreferenceDao
  @Inject lateinit var providerUserSharedPreferences: ProviderUserSharedPreferences
  @Inject lateinit var stationGroupCustomizationRepository: StationGroupCustomizationRepository

  companion object {
    private const val ACTION_SOURCE_CHANGED_ID = "INPUT_PREFERENCE_ID"
  }

  override fun onReceive(context: Context, intent: Intent) {
    logInfo {"Received input source preference change"}
    // When the extra is missing, the method returns before injection or goAsync, so nothing
    // changes.
    val inputId = intent.getStringExtra(ACTION_SOURCE_CHANGED_ID) ?: return

    ContentServiceComponent.get().inject(this)

    val pendingResult = goAsync()
    AsyncTask.execute {
      resolveSourcePreferenceRank(inputId)
      pendingResult.finish()
    }
  }

  private fun isScanInputSource(id: String) = ProviderManager.isVewdInputId(id)

  fun resolveSourcePreferenceRank(inputId: String) {
    val profileRegistry = profileRegistryLazy.get()
    val newRankedProviderPrefs = mutableListOf<UserProviderPreference>()
    val activeProviderPreferences = profileRegistry.activeProviderPreferences.values
    // Leaving out inputId keeps it from appearing twice; active providers that fail
    // isScanInputSource get no new rank.
    val filteredPrefs = activeProviderPreferences.filter {
       isScanInputSource(it.providerId)
        && it.providerId != inputId
    }
    // For example, with active providers A and B passing the filter, C failing it and new input X,
    // the result is X=0, A=1, B=2, and C is left out.
    newRankedProviderPrefs.addAll(filteredPrefs.mapIndexed { index, userProviderPreference ->
      userProviderPreference.toBuilder().rank(index + 1).build()
    })

    newRankedProviderPrefs.apply {
      val topRankingPreference = UserProviderPreference.builder()
        .profileId(profileRegistry.currentProfileId)
        .providerId(inputId)
        .rank(0)
        .build()
      add(0, topRankingPreference)
      // Ranking is enabled for the profile id of the new top preference, which is the current
      // profile.
      providerUserSharedPreferences.setProviderUserRankEnablement(true, topRankingPreference.profileId)
    }

    userProviderDao.apply {
      // Resetting before setRank clears the old ranks of providers that were dropped from the new
      // list.
      resetUserRanks(profileRegistry.currentProfileId)
      setRank(newRankedProviderPrefs)
    }

    // The group order follows the rank order, so the example above gives [X, A, B].
    val stationGroupOrder = newRankedProviderPrefs.map { it.providerId }
    stationGroupCustomizationRepository.writeStationGroupOrder(stationGroupOrder)
  }
}
