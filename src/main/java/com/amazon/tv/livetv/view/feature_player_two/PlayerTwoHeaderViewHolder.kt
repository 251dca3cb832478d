/*
 * Fills the player header views (time, channel name and number, logo, status icons) from a
 * playback info's station, and builds a spoken description from what they show. The constructor
 * looks up every view once from the container. Each setPlaybackInfo call opens a traced telemetry
 * checkpoint and writes the views while the checkpoint is open. The header text is read back from
 * those views, so getPlayerTwoHeaderDescription reflects only the last successful setPlaybackInfo.
 */
package com.amazon.tv.livetv.view.feature_player_two

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.amazon.ftv.testemetry.CheckpointData
import com.amazon.ftv.testemetry.Testemetry
import com.amazon.livetv.contentservice.provider.IInstalledProvider
import com.amazon.livetv.contentservice.provider.ProviderConstants
import com.amazon.livetv.contentservice.provider.TimeProvider
import com.amazon.tv.livetv.PlaybackDeviceInfoRepository
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.channelmanagement.ParentalControlsRepository
import com.amazon.tv.livetv.guide.utils.GuideUtils
import com.amazon.tv.livetv.model.AbstractPlaybackInfo
import com.amazon.tv.livetv.utils.logError
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.view.PlayerHeaderHolder
import com.bumptech.glide.Glide
import com.google.common.base.Strings
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A holder for the player header content that contains the channel logo.
 */
class PlayerTwoHeaderViewHolder<T : AbstractPlaybackInfo>(
    private val headerContainer: View,
    private val parentalControlsRepository: ParentalControlsRepository?,
    private val showExtendedInfo: () -> Boolean,
    private val playbackDeviceInfoRepository: PlaybackDeviceInfoRepository
) : PlayerHeaderHolder<T>(headerContainer) {
    /**
     * Key added to the checkpoint data, with the value "True", when the playback info or its
     * station is null.
     */
    private val IS_NULL_VALUE_CHECKPOINT_KEY = "isNullValueCheckPoint"
    private val mPlaybackDeviceInfoRepository: PlaybackDeviceInfoRepository
    private val mTimeProvider: TimeProvider = TimeProvider()
    private val mTimeAndDateTextView: TextView
    private val mChannelNameTextView: TextView
    private val mChannelNumberTextView: TextView
    private val mChannelLogoImageView: ImageView
    private val mFavoriteIcon: ImageView
    private val mEncryptedIcon: ImageView
    private val mLockIcon: ImageView
    /**
     * Recomputed on every read. With extended info on, the pattern gives a prefix such as "Jan 5 |
     * ", where the quoted pipe is literal, followed by the formatted time. Otherwise only the time
     * is returned.
     */
    private val currentTimeAndDate: String
        private get() {
            val now = Date(mTimeProvider.currentSystemTimeMillis)
            val monthDayString: String =
                SimpleDateFormat("MMM d '|' ", Locale.getDefault()).format(now)
            val timeString = GuideUtils.getTimeFormattedString(
                headerContainer.context, mTimeProvider.currentSystemTimeMillis
            )
            if (showExtendedInfo()) {
                return monthDayString + timeString
            }
            return timeString
        }

    /**
     * Does nothing; the header takes all its content from setPlaybackInfo.
     */
    override fun setPlaybackProvider(provider: IInstalledProvider) {
    }

    override fun setPlaybackInfo(playbackInfo: T?) {
        try {
            val checkpointData = CheckpointData(PlayerTwoHeaderCheckPoint.KPI_PlayerTwo_HeaderInfo_CheckPoint)
            // use closes the checkpoint handle when the block ends, even if it throws. An
            // IOException from that close lands in the catch below.
            Testemetry.get().emitTracedCheckpoint(checkpointData).use {
                // The flag must be added before the handle closes, which is why it is set first
                // inside the block.
                if (playbackInfo?.station == null) {
                    checkpointData.data(IS_NULL_VALUE_CHECKPOINT_KEY, "True")
                }
                val station = playbackInfo?.station
                logInfo { "Setting Playback Info for station " + station?.displayName }
                val stationInputId = playbackInfo?.programAiring?.stationPlaybackInputId
                // Looks up a drawable by the station input id. A null or unknown id falls back to
                // the generic card icon, which Glide shows only if the logo URL fails.
                val channelLogoFallbackRes = ProviderConstants.PROVIDER_ICON_MAP_CM2[
                        stationInputId]
                    ?: R.drawable.ic_cm2_on_now_card_fallback_icon
                station
                    ?.let {
                        // The time is refreshed only when a station is present.
                        mTimeAndDateTextView.text = currentTimeAndDate
                        // Uses shortName only on GB TV and only if it is non-empty; otherwise
                        // displayName is used, including on GB TV.
                        mChannelNameTextView.text = if (mPlaybackDeviceInfoRepository.isGBTv() &&
                            !Strings.isNullOrEmpty(it.shortName)
                        ) {
                            it.shortName
                        } else {
                            it.displayName
                        }
                        mChannelNumberTextView.text = it.displayNumber
                        mFavoriteIcon.visibility =
                            if (it.isFavorite) View.VISIBLE else View.GONE
                        mEncryptedIcon.visibility =
                            if (it.isEncrypted) View.VISIBLE else View.GONE
                        // The lock is shown only when parental controls are on and the channel is
                        // locked. A null repository counts as controls off.
                        mLockIcon.visibility =
                            if ((parentalControlsRepository?.isParentalControlsEnabled() ?: false)
                                && it.isLocked
                            ) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        // Load the channel logo
                        Glide.with(mChannelLogoImageView.context)
                            .load(it.availableLogoUrl)
                            .error(channelLogoFallbackRes)
                            .into(mChannelLogoImageView)
                    } ?: let {
                    // On a null station every view keeps the content from the previous call.
                    logError { "Station is null, not setting Playback Info for Player Header" }
                }
            }
        } catch (e: IOException) {
            // Only IOException is caught, and that comes from closing the checkpoint handle.
            logError(e) { "Testemetry completion handle not closed" }
        }
    }

    val channelNameTextView: TextView
        get() {
            return mChannelNameTextView
        }

    /**
     * Joins six parts with ". ", and hidden icons add empty parts. For example, with number "5",
     * name "News", time "8:00 PM" and only the favorite icon visible showing hint F, the result is
     * "5. News. 8:00 PM. F. . ".
     */
    fun getPlayerTwoHeaderDescription(): String =
        listOf(
            mChannelNumberTextView.text.toString(),
            mChannelNameTextView.text.toString(),
            mTimeAndDateTextView.text.toString(),
            addIconIfVisible(mFavoriteIcon, R.string.favorite_remote_hint),
            addIconIfVisible(mEncryptedIcon, R.string.encrypted_remote_hint),
            addIconIfVisible(mLockIcon, R.string.lock_remote_hint)
        ).joinToString(". ")

    /**
     * Only VISIBLE counts, so INVISIBLE and GONE icons both add an empty string.
     */
    private fun addIconIfVisible(view: View, resourceId: Int): String = if (view.visibility == View.VISIBLE) {
        headerContainer.context.resources.getString(resourceId)
    } else {
        ""
    }

    /**
     * Builds a new player header for the Live TV app.
     *
     * @param headerContainer The player header container to get all other views from.
     * @param parentalControlsRepository Nullable parental control info for the device.
     * @param showExtendedInfo If extended information like the date should be used while displaying
     * time information.
     * @param playbackDeviceInfoRepository Class that provides information about the device.
     */
    init {
        // Every view is found once from headerContainer, so the header layout must contain all
        // seven ids.
        mPlaybackDeviceInfoRepository = playbackDeviceInfoRepository
        mTimeAndDateTextView = headerContainer.findViewById(R.id.player_header_day_and_time)
        mChannelNameTextView = headerContainer.findViewById(R.id.player_header_channel_name)
        mChannelNumberTextView = headerContainer.findViewById(R.id.player_header_channel_number)
        mChannelLogoImageView = headerContainer.findViewById(R.id.player_channel_logo)
        mFavoriteIcon = headerContainer.findViewById(R.id.player_header_favorite_icon)
        mEncryptedIcon = headerContainer.findViewById(R.id.player_header_encrypted_icon)
        mLockIcon = headerContainer.findViewById(R.id.player_header_lock_icon)
    }
}
