/*
 * Supplies the ambient station list and a stream of signals saying when that list should be
 * rebuilt. Signals come from the sort use case's own update flow merged with a flow fed by profile
 * registry callbacks, and both are conflated so a slow collector sees one pending signal, not a
 * backlog. The list itself is built by the same use case for the ON_NOW_ROW feature and the
 * current profile, on the I/O dispatcher.
 */
package com.amazon.livetv.contentservice.ambient

import com.amazon.livetv.contentservice.profile.ProfileRegistry
import com.amazon.livetv.contentservice.station.SortOnNowRowStationUseCase
import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentservice.sync.svc.model.CxFeature
import com.amazon.tv.livetv.utils.logInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

class AmbientStationRepositoryImpl(
    private val ioDispatcher: CoroutineDispatcher,
    private val sortOnNowRowStationUseCase: SortOnNowRowStationUseCase,
    internal val profileRegistry: ProfileRegistry
) : AmbientStationRepository {

    /**
     * Cold flow: each collector registers its own listener, and every profile callback sends the
     * same Unit signal through trySend, since the callbacks cannot suspend.
     */
    private val profileUpdateNotification = callbackFlow {
        val listener = object : ProfileRegistry.ProfileChangeListener {
            private var notificationPriority: Int = 0

            override fun getPriority(): Int = notificationPriority

            override fun setPriority(notificationPriority: Int) {
                this.notificationPriority = notificationPriority
            }

            override fun onAllProfilesLoaded() {
                trySend(Unit)
            }

            override fun onProfileLoaded(profileId: String?) {
                trySend(Unit)
            }

            override fun onChanged(profileId: String?) {
                trySend(Unit)
            }
        }
        profileRegistry.addListener(listener, 4)
        // Removes the listener when the collector cancels, so the registry stops calling into a
        // closed channel.
        awaitClose { profileRegistry.removeListener(listener) }
    }
        .onEach { logInfo { "Profile changed, emitting notification" } }
        .conflate()

    override fun getUpdateNotifications(): Flow<Unit> =
        merge(
            sortOnNowRowStationUseCase.updateNotifications,
            profileUpdateNotification
        ).conflate()

    override suspend fun sortAndFilterStations(): List<Station> =
        withContext(ioDispatcher) {
            // The profile id is read on each call, so the list follows whichever profile is active
            // when sorting runs.
            sortOnNowRowStationUseCase.sortAndFilterStations(
                feature = CxFeature.ON_NOW_ROW,
                profileId = profileRegistry.currentProfileId
            )
        }
}
