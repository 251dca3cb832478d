/*
 * Builds the intents for the app's screens and starts them. Most routes name an activity in the
 * app's own package through component(), and the rest use an action string, the home category or a
 * view URI. They fill the extras and go through the private start(), which adds the task flag, may
 * turn off the start animation, and logs before launching. The details-page routes build their
 * intent with createLiveDetailsPageIntent and call startActivity themselves. The channel-scan
 * route asks TvInputManager for the input's setup intent.
 */
package com.amazon.tv.livetv

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.tv.TvInputManager
import android.net.Uri
import com.amazon.livetv.contentservice.UriBuilder
import com.amazon.livetv.contentservice.model.ProgramAiring
import com.amazon.livetv.contentservice.station.Station
import com.amazon.tv.livetv.guide.utils.ProgramDetailUseCase
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.utils.logWarning

/**
 * The app's routes to its screens. Every intent carries FLAG_ACTIVITY_NEW_TASK, so any context can start it.
 */
object ActivityStarter {
    private const val PACKAGE = "com.amazon.tv.livetv"

    @JvmStatic
    fun startPlayback(context: Context, channelId: Long, sourceName: String?) {
        // The playback URI is built from the channel id and source name and set as the intent's
        // data; the tune route extra marks the start as direct.
        start(
            context,
            component("com.amazon.tv.livetv.TvChannelsPlayerActivity")
                .setData(Uri.parse(UriBuilder.buildPlaybackIntentUri(channelId, sourceName)))
                .putExtra("com.amazon.tv.livetv.extra.TUNE_ROUTE", "DIRECT")
        )
    }

    @JvmStatic
    fun startRecordedPlayback(context: Context, inputId: String?, tifId: String?) {
        // The recording is named by its input id and its id under "recording_id"; either can be
        // null and is then stored as a null extra.
        start(
            context,
            component("com.amazon.tv.dvrplayer.RecordedPlayerActivity")
                .putExtra("inputId", inputId)
                .putExtra("recording_id", tifId)
        )
    }

    /**
     * Adds the flag itself because the details routes call startActivity directly rather than
     * going through start(). The extras keep the parameter names: focusId goes to
     * "program_focus_id" and programId to "programId".
     */
    @JvmStatic
    fun createLiveDetailsPageIntent(
        context: Context?,
        focusId: String?,
        programId: String?,
        programType: String?,
        ingress: String,
        inputId: String?,
        startTime: Long,
        endTime: Long
    ): Intent = component("com.amazon.tv.livetv.details.LiveTvDetailsPageActivity")
        .putExtra("programId", programId)
        .putExtra("program_focus_id", focusId)
        .putExtra("programType", programType)
        .putExtra("details_page_ingress", ingress)
        .putExtra("inputId", inputId)
        .putExtra("program_start_time", startTime)
        .putExtra("program_end_time", endTime)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    @JvmStatic
    fun startLiveDetailsPage(
        context: Context,
        ingress: String,
        airing: ProgramAiring?,
        station: Station?,
        source: String?,
        programDetailState: ProgramDetailUseCase.State
    ) {
        // The airing's programId is passed in the focus-id slot and liveDetailProgramId in the
        // program-id slot. Without an airing both times become 0 and the id extras are null.
        val intent = createLiveDetailsPageIntent(
            context,
            airing?.programId,
            airing?.liveDetailProgramId,
            airing?.liveDetailProgramType,
            ingress,
            station?.playbackInputId,
            airing?.startTime ?: 0L,
            airing?.endTime ?: 0L
        )
            .putExtra("programAiring", airing)
            .putExtra("station", station)
            .putExtra("station_amazon_id", station?.amazonId)
            .putExtra("station_tif_channel_id", station?.tifChannelId?.toString())
            .putExtra("program_detail_page_state", programDetailState)
            .putExtra("source", source)
        // Launched directly, so it is not logged and the start animation is never turned off.
        context.startActivity(intent)
    }

    @JvmStatic
    fun startLiveDetailsPage(
        context: Context,
        programId: String?,
        focusId: String?,
        programType: String?,
        ingress: String,
        startTime: Long,
        endTime: Long,
        station: Station?,
        inputId: String?
    ) {
        val intent = createLiveDetailsPageIntent(
            context, focusId, programId, programType, ingress, inputId, startTime, endTime
        )
        // The station extras are added only when a station is given; otherwise the intent carries
        // just the ids passed in.
        if (station != null) {
            intent.putExtra("station", station)
                .putExtra("station_amazon_id", station.amazonId)
                .putExtra("station_tif_channel_id", station.tifChannelId.toString())
        }
        context.startActivity(intent)
    }

    @JvmStatic
    fun startRecordingOptions(context: Context, recordingRuleId: String?) {
        // An implicit intent by action, so the system picks whichever activity handles that
        // action.
        start(
            context,
            Intent("com.amazon.tv.action.RECORDING_OPTIONS").putExtra("recording_rule_id", recordingRuleId)
        )
    }

    /**
     * A single recording's delete: not a bulk delete, and isLocked sets exactly one of the
     * protected and unprotected flags, e.g. true gives protected true and unprotected false.
     */
    @JvmStatic
    fun startDeleteRecordingsActivity(context: Context, inputId: String?, tifId: String?, isLocked: Boolean) {
        start(
            context,
            component("com.amazon.tv.livetv.dvr.DeleteRecordingsActivity")
                .putExtra("inputId", inputId)
                .putExtra("recording_id", tifId)
                .putExtra("is_bulk_delete", false)
                .putExtra("has_protected_recordings", isLocked)
                .putExtra("has_unprotected_recordings", !isLocked)
        )
    }

    @JvmStatic
    fun startDeleteRecordingsActivity(
        context: Context,
        programId: String?,
        programType: String?,
        isBulkDelete: Boolean,
        hasProtectedRecordings: Boolean,
        hasUnprotectedRecordings: Boolean?,
        inputId: String?
    ) {
        // A null hasUnprotectedRecordings is stored as false.
        start(
            context,
            component("com.amazon.tv.livetv.dvr.DeleteRecordingsActivity")
                .putExtra("programId", programId)
                .putExtra("programType", programType)
                .putExtra("is_bulk_delete", isBulkDelete)
                .putExtra("has_protected_recordings", hasProtectedRecordings)
                .putExtra("has_unprotected_recordings", hasUnprotectedRecordings == true)
                .putExtra("inputId", inputId)
        )
    }

    @JvmStatic
    fun startLiveSettings(context: Context) {
        start(context, component("com.amazon.tv.livetv.settings.LiveTvSettingsWithPConActivity"))
    }

    @JvmStatic
    fun startProviderManagement(context: Context, sourceName: String?, useActivityStartTransition: Boolean) {
        start(
            context,
            Intent("com.amazon.tv.livetv.action.PROVIDER_MANAGEMENT").putExtra("source", sourceName),
            useActivityStartTransition
        )
    }

    @JvmStatic
    fun startToManageFavorites(context: Context, sourceName: String?, useActivityStartTransition: Boolean) {
        start(
            context,
            Intent("com.amazon.tv.livetv.action.FAVORITE_MANAGEMENT").putExtra("source", sourceName),
            useActivityStartTransition
        )
    }

    /**
     * The same screen as provider management: this route forwards its arguments unchanged.
     */
    @JvmStatic
    fun startToManageStationGroups(context: Context, sourceName: String?, useActivityStartTransition: Boolean) {
        startProviderManagement(context, sourceName, useActivityStartTransition)
    }

    @JvmStatic
    fun startToManageStationGroupsV2(context: Context, sourceName: String?, useActivityStartTransition: Boolean) {
        start(
            context,
            Intent("com.amazon.tv.livetv.action.STATION_GROUP_MANAGER").putExtra("source", sourceName),
            useActivityStartTransition
        )
    }

    /**
     * The mode argument is sent under the "tv_input_id" key.
     */
    @JvmStatic
    fun startToEditChannels(context: Context, mode: String?, sourceName: String?, useActivityStartTransition: Boolean) {
        start(
            context,
            Intent("com.amazon.tv.livetv.action.CHANNEL_MANAGEMENT")
                .putExtra("tv_input_id", mode)
                .putExtra("source", sourceName),
            useActivityStartTransition
        )
    }

    @JvmStatic
    fun startToEditChannelsV2(context: Context, mode: String?, sourceName: String?, useActivityStartTransition: Boolean) {
        start(
            context,
            component("com.amazon.tv.livetv.channelmanagement.stationlisteditor.StationListEditorActivity")
                .putExtra("tv_input_id", mode)
                .putExtra("source", sourceName),
            useActivityStartTransition
        )
    }

    @JvmStatic
    fun startImportCustomChannelList(
        context: Context,
        source: String?,
        mode: String?,
        useActivityStartTransition: Boolean,
        enableMngScreenRevamp: Boolean
    ) {
        // The flag picks the screen. The new screen gets no input-id extra, while the older screen
        // gets the mode as "tv_input_id". Both get the source below.
        val intent = if (enableMngScreenRevamp) {
            component("com.amazon.tv.livetv.channelmanagement.stationlisteditor.ChannelListImportActivityV2")
        } else {
            component("com.amazon.tv.livetv.feature_import_channels.ChannelListImportActivity")
                .putExtra("tv_input_id", mode)
        }
        start(context, intent.putExtra("source", source), useActivityStartTransition)
    }

    @JvmStatic
    fun startExportCustomChannelList(
        context: Context,
        source: String?,
        mode: String?,
        useActivityStartTransition: Boolean,
        enableMngScreenRevamp: Boolean
    ) {
        // Same choice as the import route: the new screen gets no input-id extra, while the older
        // one gets the mode as "tv_input_id".
        val intent = if (enableMngScreenRevamp) {
            component("com.amazon.tv.livetv.channelmanagement.stationlisteditor.ChannelListExportActivityV2")
        } else {
            component("com.amazon.tv.livetv.feature_export_channels.ChannelListExportActivity")
                .putExtra("tv_input_id", mode)
        }
        start(context, intent.putExtra("source", source), useActivityStartTransition)
    }

    @JvmStatic
    fun startAddChannelActivity(context: Context, source: String?) {
        start(
            context,
            component("com.amazon.tv.livetv.settings.channelmanagement.AddChannelsActivity").putExtra("source", source)
        )
    }

    @JvmStatic
    fun launchLiveTab(context: Context) {
        // Starts the home screen through the home category. The navigate extras name the target
        // node and the marker, and the source is fixed to the remote.
        start(
            context,
            Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_HOME)
                .putExtra("navigate_node", "l_reference")
                .putExtra("navigate_marker", "GUIDE_BUTTON_INGRESS")
                .putExtra("source", "REMOTE")
        )
    }

    @JvmStatic
    fun launchAppDownloadPage(context: Context, deepLinkUri: String) {
        // An implicit view intent, so any activity that handles the URI's scheme can open it.
        start(context, Intent(Intent.ACTION_VIEW, Uri.parse(deepLinkUri)))
    }

    @JvmStatic
    fun launchAppDownloadPageWithPackageId(context: Context, packageName: String) {
        // The package name is appended as the URI's query value; nothing encodes it first.
        launchAppDownloadPage(context, "amzn://apps/android?p=$packageName")
    }

    @JvmStatic
    fun launchAmazonPrimeVideoDownloadPage(context: Context) {
        // Uses one fixed package id.
        launchAppDownloadPageWithPackageId(context, "com.amazon.avod")
    }

    @JvmStatic
    fun launchRecastChannelScan(context: Context, inputId: String) {
        // Each step may give null: no TV input service, an unknown input id, or an input with no
        // setup activity. Any of these ends in a warning and no launch.
        val tvInputManager = context.getSystemService(Context.TV_INPUT_SERVICE) as TvInputManager?
        val setupIntent = tvInputManager?.getTvInputInfo(inputId)?.createSetupIntent()
        if (setupIntent == null) {
            logWarning { "No setup activity for input $inputId" }
            return
        }
        start(context, setupIntent)
    }

    /**
     * Names the class inside the app's own package, so the intent is explicit and skips intent
     * resolution.
     */
    private fun component(className: String): Intent =
        Intent().setComponent(ComponentName(PACKAGE, className))

    /**
     * The animation is on by default; only callers that pass false get FLAG_ACTIVITY_NO_ANIMATION
     * as well.
     */
    private fun start(context: Context, intent: Intent, useActivityStartTransition: Boolean = true) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (!useActivityStartTransition) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }
        logInfo { "Starting $intent" }
        context.startActivity(intent)
    }
}
