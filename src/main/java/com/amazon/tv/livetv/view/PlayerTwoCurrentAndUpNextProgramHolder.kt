/*
 * Fills a player overlay's current-program and up-next text views from a ProgramAiring or
 * LivePlaybackInfo, hiding any section whose data is missing or when showExtendedInfo returns
 * false. setUpNextProgram and setCurrentProgramInfo each do their view updates inside a Testemetry
 * traced checkpoint. The current-program path formats start and end times, shows the first
 * translatable genre, merges the two descriptions and starts a coroutine that refreshes the
 * time-left text once a minute. That coroutine's Job is shared between updateTimingCountdown and
 * reset, both synchronized, so a newer countdown or a reset cancels the running one.
 * hasProgramDescription remembers whether the last current-program update showed a description,
 * and getPlayerTwoUpNextHolderDescription joins the views' present texts into one string.
 */
package com.amazon.tv.livetv.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.amazon.ftv.testemetry.CheckpointData
import com.amazon.ftv.testemetry.Testemetry
import com.amazon.livetv.contentservice.model.ProgramAiring
import com.amazon.livetv.contentservice.provider.IInstalledProvider
import com.amazon.livetv.contentservice.provider.TimeProvider
import com.amazon.livetv.contentservice.sync.svc.EpgGenreTranslator
import com.amazon.livetv.contentservice.sync.svc.enums.EpgGenres
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.guide.utils.GuideUtils
import com.amazon.tv.livetv.model.LivePlaybackInfo
import com.amazon.tv.livetv.utils.logError
import com.amazon.tv.livetv.utils.logInfo
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * A holder that wraps Up Next/Current program textviews, and provides and API to update them.
 */
class PlayerTwoCurrentAndUpNextProgramHolder(
    private val scope: CoroutineScope,
    private val container: View,
    private val timeProvider: TimeProvider,
    private val showExtendedInfo: () -> Boolean
) : FeatureContainerImpl(
    container
), CurrentAndUpNextProgramHolder {
    /**
     * Data key set to "True" on the current-program checkpoint when the airing or its programId is
     * missing.
     */
    private val IS_NULL_VALUE_CHECKPOINT_KEY  = "isNullValueCheckPoint"

    private val mContext: Context = container.context
    private val res: Resources = mContext.resources
    /**
     * Format patterns: the up-next and start/end patterns each take two formatted times, the hour
     * and minute patterns take one count, and the hour-minute pattern takes hours then minutes.
     */
    private val mTitleUpNextText: String = res.getString(R.string.player_two_up_next_time)
    private val mProgramStartEndTime: String = res.getString(R.string.player_two_start_end_time)
    private val mTimeHourText: String = res.getString(R.string.player_two_hour_left)
    private val mTimeMinuteText: String = res.getString(R.string.player_two_minute_left)
    private val mTimeHourMinuteText: String = res.getString(R.string.player_two_hour_minute_left)

    private val mUpNextTitleTagView: TextView =
            container.findViewById(R.id.player_up_next_title)
    private val mUpNextTitleTextView: TextView =
            container.findViewById(R.id.player_up_next_title_text)
    private val mUpNextTimeTextView: TextView =
            container.findViewById(R.id.player_up_next_program_time)
    private val mUpNextContainer: LinearLayout = container.findViewById(R.id.PlayerUpNextProgram)
    /**
     * Last provider whose name was written to mCurrentSourceName, compared in setCurrentProvider
     * to skip repeated updates.
     */
    private var mCurrentPlaybackProvider: IInstalledProvider? = null

    private val mCurrentSourceName: TextView = container.findViewById(R.id.Operator)
    private val mCurrentProgramTitleTextView: TextView =
            container.findViewById(R.id.currentProgramTitle)
    private val mCurrentProgramStartEndTimeView: TextView =
            container.findViewById(R.id.currentProgramStartAndEndTime)
    private val mCurrentProgramDescription: TextView =
            container.findViewById(R.id.currentProgramDescription)
    private val mCurrentProgramTimeLeft: TextView =
            container.findViewById(R.id.currentProgramTimeLeft)
    private val mCurrentProgramTimeLeftContainer: LinearLayout =
            container.findViewById(R.id.currentProgramTimeLeftContainer)
    private val mCurrentProgramGenre: TextView = container.findViewById(R.id.currentProgramGenre)
    private val mCurrentProgramGenreContainer: LinearLayout = container
        .findViewById(R.id.currentProgramGenreContainer)
    private val mCurrentProgramMetadataContainer: LinearLayout = container
        .findViewById(R.id.currentProgramMetadataContainer)
    /**
     * Shown as the current title when the playback info has a null or blank program title.
     */
    private val mNoProgrammingText: String = container.resources.getString(R.string.no_programming_available)

    private val mEpgGenreTranslator: EpgGenreTranslator = EpgGenreTranslator()

    override fun setUpNextProgram(airing: ProgramAiring?) {
        logInfo() {"Player 2.0 setUpNextProgram for ${airing?.title}"}
        // A null airing, a blank title or extended info being off hides both the tag and the
        // up-next block; the texts are only rewritten on the visible path.
        if (airing == null || airing.title.isNullOrBlank() || !showExtendedInfo()) {
            mUpNextTitleTagView.visibility = View.GONE
            mUpNextContainer.visibility = View.GONE
            return
        }
        try {
            // use closes the checkpoint handle after the block; an IOException from closing is
            // only logged, and the view updates made inside the block stay in place.
            Testemetry.get().emitTracedCheckpoint(CheckpointData(
                    PlayerTwoCurrentAndUpnextCheckpointType.KPI_PlayerTwo_UpNextProgramInfo_CheckPoint)).use{
                val context = mUpNextTitleTextView.context
                mUpNextTitleTextView.text = airing.title
                val pattern = String.format(
                        mTitleUpNextText,
                        GuideUtils.getTimeFormattedString(context, airing.startTime),
                        GuideUtils.getTimeFormattedString(context, airing.endTime)
                )
                mUpNextTimeTextView.text = pattern
                mUpNextTitleTagView.visibility = View.VISIBLE
                mUpNextContainer.visibility = View.VISIBLE
            }
        } catch (e: IOException) {
            logError(e) { "Testemetry completion handle not closed" }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun setCurrentProgramInfo(playbackInfo: LivePlaybackInfo) {
        try{
          val checkPointData = CheckpointData(
                    PlayerTwoCurrentAndUpnextCheckpointType.KPI_PlayerTwo_CurrentProgramInfo_CheckPoint
                )
          Testemetry.get().emitTracedCheckpoint(checkPointData).use {
                logInfo() {"Player 2.0 setCurrentProgramInfo for ${playbackInfo.programTitle}"}
                // Also true when programAiring itself is null, since the safe call then yields
                // null.
                if (playbackInfo.programAiring?.programId.isNullOrEmpty()) {
                    checkPointData.data(IS_NULL_VALUE_CHECKPOINT_KEY, "True")
                }

                mCurrentProgramTitleTextView.text =
                    if (playbackInfo.programTitle.isNullOrBlank()) {
                        mNoProgrammingText
                    }else{
                        playbackInfo.programTitle
                    }
                // A negative start or end time is treated as unknown, so the time line and the
                // countdown are shown only when both are non-negative.
                if (playbackInfo.programStartTime >= 0 && playbackInfo.programEndTime >= 0) {
                    val programTime = String.format(
                        mProgramStartEndTime,
                        GuideUtils.getTimeFormattedString(container.context, playbackInfo.programStartTime),
                        GuideUtils.getTimeFormattedString(container.context, playbackInfo.programEndTime)
                    )
                    mCurrentProgramStartEndTimeView.text = programTime
                    mCurrentProgramStartEndTimeView.visibility = View.VISIBLE
                    // Starts or restarts the once-a-minute time-left refresh for this program's
                    // end time.
                    updateTimingCountdown(playbackInfo)
                } else {
                    mCurrentProgramStartEndTimeView.visibility = View.GONE
                    mCurrentProgramTimeLeftContainer.visibility = View.GONE
                }

                val genres = playbackInfo.programAiring?.genres
                // The genre row appears only when genres exist, extended info is on and
                // formatGenreText finds a non-empty translated name.
                if (genres != null) {
                    val text = formatGenreText(genres)
                    if (showExtendedInfo() && text != null) {
                        mCurrentProgramGenreContainer.visibility = View.VISIBLE
                        mCurrentProgramGenre.text = text
                    } else {
                        mCurrentProgramGenreContainer.visibility = View.GONE
                    }
                } else {
                    mCurrentProgramGenreContainer.visibility = View.GONE
                }

                if (showExtendedInfo()) {
                    val shortDsc = playbackInfo.programAiring?.shortDescription
                    val longDsc = playbackInfo.programAiring?.longDescription
                    // Hidden only when both descriptions are null or blank; otherwise
                    // formatDescription picks or merges them.
                    if (shortDsc.isNullOrBlank() && longDsc.isNullOrBlank()) {
                        mCurrentProgramDescription.visibility = View.GONE
                        hasProgramDescription = false
                    } else {
                        mCurrentProgramDescription.visibility = View.VISIBLE
                        mCurrentProgramDescription.text = formatDescription(shortDsc, longDsc)
                        hasProgramDescription = true
                    }
                } else {
                    mCurrentProgramDescription.visibility = View.GONE
                    hasProgramDescription = false
                }
                // The metadata container is made visible on every call, even when all of its rows
                // are hidden.
                mCurrentProgramMetadataContainer.visibility = View.VISIBLE
            }
        } catch (e: IOException) {
            logError(e) { "Testemetry completion handle not closed" }
        }
    }

    /**
     * Set by setCurrentProgramInfo and cleared by reset; read through hasProgramDescription().
     */
    private var hasProgramDescription: Boolean = false

    override fun hasProgramDescription() = hasProgramDescription

    @Synchronized
    override fun reset() {
        hasProgramDescription = false

        // The Job reference is cleared only when it was still active, so a finished job stays
        // referenced until the next countdown replaces it.
        timingUpdateJob?.let {
            if (it.isActive ) {
                it.cancel()
                timingUpdateJob = null
            }
        }
    }

    private var timingUpdateJob: Job? = null

    @Synchronized
    private fun updateTimingCountdown(info: LivePlaybackInfo) {
        // Cancelling first keeps a single loop writing the time-left view, so a program change
        // does not leave the old end time ticking.
        timingUpdateJob?.let { if (it.isActive) it.cancel() }
        timingUpdateJob = scope.launch {
            // The first pass runs at once, then every minute until the job is cancelled or the
            // scope ends.
            while (isActive) {
                val timeLeft = getCurrentProgramTimeLeft(info.programEndTime)
                if (timeLeft != null) {
                    mCurrentProgramTimeLeftContainer.visibility = View.VISIBLE
                    mCurrentProgramTimeLeft.text = timeLeft
                } else {
                    mCurrentProgramTimeLeftContainer.visibility = View.GONE
                }
                // 60 * 1000 ms, one minute between refreshes, matching the minute precision of the
                // formatted text.
                delay(60 * 1000)
            }
        }
    }

    override fun setCurrentProvider(mCurrentPlaybackProvider: IInstalledProvider?) {
        // A null provider is ignored, so the previous source name stays on screen; an equal
        // provider causes no rewrite.
        if (mCurrentPlaybackProvider != null && mCurrentPlaybackProvider != this.mCurrentPlaybackProvider) {
            mCurrentSourceName.text = mCurrentPlaybackProvider.providerName
            this.mCurrentPlaybackProvider = mCurrentPlaybackProvider
        }
    }
    /**
     * Get the formatted time left until the program end time
     *
     * @param endTime - the program end time
     * @return formatted time left string, or null if less than a minute is left or on error
     */
    private fun getCurrentProgramTimeLeft(endTime: Long): String? {
        return try {
            // Negative once the program has ended, which formatCurrentProgramTimeLeft turns into
            // null and the countdown hides the row.
            val programTimeLeft: Long = endTime - timeProvider.currentSystemTimeMillis
            formatCurrentProgramTimeLeft(programTimeLeft)
        } catch (e: Exception) {
            logError { e.printStackTrace().toString() }
            null
        }
    }

    private fun formatCurrentProgramTimeLeft(programTimeLeft: Long): String? {
        // Integer division truncates: 5,400,000 ms gives 1 hour 30 minutes and the hour-minute
        // pattern; 3,630,000 ms gives 1 hour 0 minutes and the hour pattern; 59,999 ms gives 0 and
        // 0, so null.
        val hourLeft = programTimeLeft / 3600000
        val minuteLeft = programTimeLeft % 3600000 / 60000
        return when {
            hourLeft > 0 && minuteLeft > 0 -> String.format(mTimeHourMinuteText, hourLeft, minuteLeft)
            hourLeft > 0 -> String.format(mTimeHourText, hourLeft)
            minuteLeft > 0 -> String.format(mTimeMinuteText, minuteLeft)
            else -> null
        }
    }

    /**
     * Genres whose translator returns no resource id, or whose string is empty, are skipped; only
     * the first remaining name is returned, or null when none remain.
     */
    private fun formatGenreText(genres: List<EpgGenres>): String? =
        genres
            .asSequence()
            .map { mEpgGenreTranslator.getStringRes(it) }
            .filterNotNull()
            .map { mContext.getString(it) }
            .filter { it.isNotEmpty() }
            .toList()
            .firstOrNull()

    /**
     * Equal texts, including both null, or a long text containing a non-blank short one yield the
     * long text; for example short "News" and long "Evening News" give "Evening News". Two
     * different non-blank texts are joined with a space, and otherwise whichever one is non-blank
     * is returned, or null.
     */
    private fun formatDescription(shortDescription: String?, longDescription: String?) =
        if (shortDescription == longDescription ||
            !shortDescription.isNullOrBlank() && longDescription?.contains(shortDescription) == true
        ) {
            longDescription
        } else if (!longDescription.isNullOrBlank() && !shortDescription.isNullOrBlank()) {
            "$shortDescription $longDescription"
        } else if (!shortDescription.isNullOrBlank()) {
            shortDescription
        } else if (longDescription.isNullOrBlank()) {
            null
        } else {
            longDescription
        }

    fun getPlayerTwoUpNextHolderDescription(): String {
        // Texts are read regardless of visibility, so hidden views still contribute whatever text
        // they last held.
        val descriptionTexts =
            listOf<CharSequence>(
                mCurrentProgramStartEndTimeView.text,
                mCurrentProgramTimeLeft.text,
                mCurrentProgramGenre.text,
                mCurrentProgramTitleTextView.text,
                mCurrentProgramDescription.text,
                mUpNextTitleTagView.text,
                mUpNextTitleTextView.text,
                mUpNextTimeTextView.text,
                mCurrentSourceName.text
            )
        // Each text is separated by ". ", and an empty text still adds its separator.
        return descriptionTexts.joinToString(separator = ". "){text -> text.toString()}

    }
}
