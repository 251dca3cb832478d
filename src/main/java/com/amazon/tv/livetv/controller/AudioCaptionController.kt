/*
 * Runs the live TV audio and caption options menu. It inflates the menu, fills its spinners and
 * radio groups from the audio and subtitle track repositories, and writes user choices back to
 * those repositories for the last tuned station. It also keeps the player badges (Dolby,
 * additional audio, audio description, subtitles) in line with the current track lists. Spinner
 * positions and track list indexes differ: the subtitle spinner puts Off at position 0, and the
 * audio spinner gains a leading extra item when isPreferredAudioEnabled is true. Before any
 * programmatic re-initialisation, listeners are detached and the two initialized flags are
 * cleared, so that the first spinner callback afterwards is ignored.
 */
package com.amazon.tv.livetv.controller

import android.content.Context
import android.media.tv.TvTrackInfo
import android.os.Build
import android.view.View
import android.view.ViewStub
import android.view.accessibility.CaptioningManager.CaptionStyle
import android.widget.AdapterView
import android.widget.AdapterView.OnItemSelectedListener
import android.widget.RadioGroup
import android.widget.RelativeLayout
import com.amazon.livetv.contentservice.station.Station
import com.amazon.playeruilibrary.util.AudioCaptionUtils
import com.amazon.playeruilibrary.view.LargeScreenSubtitleMenu
import com.amazon.playeruilibrary.view.SubtitleTextButtonController
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.accessibility.AccessibilityUtils
import com.amazon.tv.livetv.accessibility.AmazonAccessibilityDelegate
import com.amazon.tv.livetv.events.`LiveTvEvents$RestartOverlayTimeoutEvent`
import com.amazon.tv.livetv.feature_player_audio.AudioTrackRepository
import com.amazon.tv.livetv.feature_player_subtitles.SubtitleTrackRepository
import com.amazon.tv.livetv.model.AudioEncoding
import com.amazon.tv.livetv.model.AudioTrack
import com.amazon.tv.livetv.model.SubtitleTrack
import com.amazon.tv.livetv.settings.channelmanagement.SecureSettingsDataSource
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.utils.logWarning
import com.amazon.tv.livetv.utils.logWtf
import com.amazon.tv.livetv.view.PlayerBadgeHolder
import java.util.Locale
import org.greenrobot.eventbus.EventBus

/**
 * The station supplier is called at each use rather than captured once, so choices and cached
 * tracks always apply to the station tuned at that moment, which may be null. playerBadgeHolder
 * may be null, and the badge methods then return early.
 */
class AudioCaptionController(
    private val context: Context,
    private val audioTrackRepository: AudioTrackRepository,
    private val subtitleTrackRepository: SubtitleTrackRepository,
    rootView: RelativeLayout,
    private val playerBadgeHolder: PlayerBadgeHolder<*>?,
    private val secureSettingsDataSource: SecureSettingsDataSource,
    private val lastTunedStation: () -> Station?,
) : SubtitleTextButtonController() {

    companion object

    /**
     * Inflated from the ViewStub in init. Its visibility is the only record of whether the menu is
     * shown, and it swaps visibility with programInfoContainer.
     */
    private val subtitleOptionMenu: LargeScreenSubtitleMenu

    /**
     * Optional view that is visible while the menu is hidden and hidden while the menu is shown.
     */
    private val programInfoContainer: View?
    private val textSizeChangedListener: RadioGroup.OnCheckedChangeListener
    /**
     * The four listeners are built once in init so that the same instances can be detached and
     * reattached around each programmatic menu update.
     */
    private val presetChangedListener: RadioGroup.OnCheckedChangeListener
    private val audioLanguageChangedListener: OnItemSelectedListener
    private val subtitleLanguageChangedListener: OnItemSelectedListener

    /**
     * False means the next onItemSelected from that spinner comes from initialisation and must not
     * be stored as a user choice. Set to true by that first callback and cleared by
     * resetInternalTrackFlags.
     */
    private var audioTrackInitialized = false
    private var captionTrackInitialized = false

    init {
        // The stub must be inflated before the menu view can be found by its own id.
        val stub = rootView.findViewById(R.id.SubtitleOptionMenu) as ViewStub
        stub.inflate()
        subtitleOptionMenu = rootView.findViewById(R.id.subtitle_option_menu) as LargeScreenSubtitleMenu
        programInfoContainer = rootView.findViewById(R.id.currentAndUpNextProgramInfo)
        // Starting state: program info shown, options menu hidden until showOptionMenu.
        programInfoContainer?.visibility = View.VISIBLE
        subtitleOptionMenu.visibility = View.GONE

        // Create listeners

        textSizeChangedListener = RadioGroup.OnCheckedChangeListener { radioGroup: RadioGroup, newCheckId: Int ->
            if (radioGroup.checkedRadioButtonId == newCheckId) {
                // Acts only when the reported id is the group's current checked id. The id is
                // mapped to a font scale and stored in the subtitle repository.
                subtitleTrackRepository.setFontScale(AudioCaptionUtils.getFontScaleFromTextSizeId(newCheckId))
            }
        }
        presetChangedListener = RadioGroup.OnCheckedChangeListener { radioGroup: RadioGroup, newCheckId: Int ->
            if (radioGroup.checkedRadioButtonId == newCheckId) {
                // Same guard as the text size listener; the radio id is mapped to a preset style
                // index.
                subtitleTrackRepository.setPresetStyleIndex(AudioCaptionUtils.getPresetIndexFromResourceId(newCheckId))
            }
        }
        audioLanguageChangedListener = object : OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
                logInfo { "AudioTrack itemSelected, already initialized? $audioTrackInitialized" }
                // The first selection comes from initializing the spinner, not from the user
                if (!audioTrackInitialized) {
                    audioTrackInitialized = true
                    return
                }

                // Returns early when there are no audio tracks; otherwise the position is turned
                // into a track after removing the preferred-audio offset.
                val newTrack = getAudioTrackInfoFromSpinnerPosition(i) ?: return

                subtitleOptionMenu.updateAudioContentDescription(i)
                // The choice is stored for the current station, which is passed through even when
                // null.
                audioTrackRepository.setTrackForStation(newTrack, lastTunedStation.invoke())

                // Restart the overlay timeout so the player controls will not time out
                EventBus.getDefault().post(`LiveTvEvents$RestartOverlayTimeoutEvent`.getInstance())
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {
                // no-op
            }
        }
        subtitleLanguageChangedListener = object : OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
                logInfo { "CaptionTrack itemSelected, already initialized? $captionTrackInitialized" }
                // The first selection comes from initializing the spinner, not from the user
                if (!captionTrackInitialized) {
                    captionTrackInitialized = true
                    return
                }

                val station = lastTunedStation.invoke()
                // Position 0 is Off; any other position i maps to subtitle track i - 1.
                if (i != 0) { // Turn on subtitle:
                    val track = getSubtitleTrackInfoFromSpinnerPosition(i) ?: return
                    subtitleTrackRepository.setTrackForStation(track, station)
                    // The styling controls are enabled only when the chosen track can be styled on
                    // this station.
                    subtitleOptionMenu.toggleSubtitleControlsViewEnabled(isSubtitleStyleable(track))
                } else { // Turn off subtitle:
                    subtitleTrackRepository.setTrackForStation(null, station)
                    subtitleOptionMenu.toggleSubtitleControlsViewEnabled(false)
                }

                // Runs for both the on and off branches, so the accessibility description follows
                // the new position.
                subtitleOptionMenu.updateSubtitleContentDescription(i)

                // Restart the overlay timeout so the player controls will not time out
                EventBus.getDefault().post(`LiveTvEvents$RestartOverlayTimeoutEvent`.getInstance())
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {
                // no-op
            }
        }
    }

    /**
     * Called last in showOptionMenu, after initMenu. A spinner can still report its initial
     * selection after the listener is attached, and the initialized flags absorb that callback.
     */
    private fun registerListeners() {
        subtitleOptionMenu.setOnTextSizeChangedListener(textSizeChangedListener)
        subtitleOptionMenu.setOnAudioLanguagePickedListener(audioLanguageChangedListener)
        subtitleOptionMenu.setOnSubtitleLanguagePickedListener(subtitleLanguageChangedListener)
        subtitleOptionMenu.setOnPresetChangedListener(presetChangedListener)
    }

    /**
     * Detaches all four so that hiding or re-initialising the menu cannot write to the
     * repositories.
     */
    private fun unregisterListeners() {
        subtitleOptionMenu.setOnTextSizeChangedListener(null)
        subtitleOptionMenu.setOnAudioLanguagePickedListener(null)
        subtitleOptionMenu.setOnSubtitleLanguagePickedListener(null)
        subtitleOptionMenu.setOnPresetChangedListener(null)
    }

    /**
     * Determines if the preferred audio track is NOT included in the list of non-hidden tracks.
     *
     * This function checks if the preferred audio language (derived from settings) is present
     * among the list of non-deleted audio tracks retrieved from the [audioTrackRepository].
     *
     * @return `true` if the preferred audio is configured but not found in the list of available
     * non-deleted audio tracks (or if no non-deleted tracks exist),
     * `false` if the preferred audio is not configured or if the preferred
     * audio track is found in the list of non-deleted tracks.
     */
    private fun isPreferredAudioEnabled(): Boolean {
        // An empty default stands for "not configured".
        val primaryLang = secureSettingsDataSource.getStringOrDefault(
            "primary_audio_language",
            ""
        )
        val secondaryLang = secureSettingsDataSource.getStringOrDefault(
            "secondary_audio_language",
            ""
        )

        // With neither language set, no preferred-audio item is shown.
        if (primaryLang.isEmpty() && secondaryLang.isEmpty()) return false
        // The primary language wins; the secondary is used only when the primary is empty.
        val targetLang = primaryLang.ifEmpty { secondaryLang }

        // Track languages are compared against the ISO 639-2 three-letter form, for example "en"
        // becomes "eng".
        val preferredLanguage = Locale(targetLang).isO3Language
        if (preferredLanguage.isEmpty()) return false

        val nonDeletedTracks = audioTrackRepository.nonHiddenAudioTracks

        // Preferred Audio is disabled ONLY if the preferred audio track is found in the available tracks.
        val isPreferredAudioFound = nonDeletedTracks
            .mapNotNull { it.language?.takeIf { l -> l.isNotEmpty() } }
            .any { trackLang ->
                trackLang.equals(Locale(targetLang).isO3Language, ignoreCase = true)
            }

        // For example, preferred "eng" with tracks "spa" and "fra" gives true, so the audio
        // spinner gets a leading item and track 0 sits at position 1.
        return !isPreferredAudioFound
    }

    fun isOptionMenuShown(): Boolean {
        // Visibility is the only state used to tell whether the menu is open.
        return subtitleOptionMenu.visibility == View.VISIBLE
    }

    fun hideOptionMenu() {
        logInfo{"Hide CC/Audio Option Menu"}

        // Close the dropdown if it is opened
        subtitleOptionMenu.closeAudioCaptionSpinnerDropdown()
        // Hiding also restores the program info view and detaches listeners, so the reverse of
        // showOptionMenu is done here.
        subtitleOptionMenu.visibility = View.GONE
        programInfoContainer?.visibility = View.VISIBLE
        unregisterListeners()
    }

    /**
     * Clears every badge. The menu and the repositories are left unchanged.
     */
    fun reset() {
        logInfo { "Resetting tracks" }
        playerBadgeHolder?.setDolbyAudio(false, null)
        playerBadgeHolder?.setAdditionalAudio(false)
        playerBadgeHolder?.setSubtitle(false)
        playerBadgeHolder?.setAudioDescriptionTrackAvailable(false)
    }

    /**
     * Must run before spinners are re-initialised, so that the next callback from each spinner is
     * treated as initialisation.
     */
    private fun resetInternalTrackFlags() {
        logInfo { "Resetting audio and caption track initialization flags to FALSE" }
        audioTrackInitialized = false
        captionTrackInitialized = false
    }

    fun showOptionMenu() {
        logInfo{"Show CC/Audio Option Menu"}
        programInfoContainer?.visibility = View.GONE
        subtitleOptionMenu.visibility = View.VISIBLE
        subtitleOptionMenu.requestFocus()
        // Indexes and style are read before listeners are detached. Computing them does not touch
        // the menu.
        val style = getStyleIndexFromCaptionStyle(subtitleTrackRepository.subtitleStyle)
        val audioTrackIndex = getSpinnerIndexForSelectedAudioTrack()
        val subtitleTrackIndex = getSpinnerIndexForSelectedSubtitleTrack()
        // Listeners are detached and the flags cleared before initMenu, so that setting the
        // initial selections is not stored as a user choice.
        unregisterListeners()
        resetInternalTrackFlags()
        subtitleOptionMenu.initMenu(
            subtitleTrackRepository.isSubtitleEnabled,
            isSelectedSubtitleStyleable(),
            subtitleTrackRepository.fontScale,
            style,
            audioTrackIndex,
            audioTrackRepository.nonHiddenAudioTracks,
            subtitleTrackIndex,
            subtitleTrackRepository.nonHiddenSubtitleTracks,
            isPreferredAudioEnabled()
        )
        // The menu is made reachable by accessibility services and given a remote-control hint
        // while it is open.
        subtitleOptionMenu.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        val delegate = AmazonAccessibilityDelegate().withHintForRemote(
            context.getString(R.string.a11y_captions_audio_hint)
        )
        AccessibilityUtils.setAmazonAccessibilityDelegate(subtitleOptionMenu, delegate)
        // Reattaching last means only later user interaction reaches the repositories, apart from
        // the first spinner callback that the flags absorb.
        registerListeners()
    }

    /**
     * Spinner index 0 means Off or an unknown track, and neither allows styling.
     */
    private fun isSelectedSubtitleStyleable(): Boolean {
        // Subtitle Styling is disabled for DVB_SUBTITLE and Unknown
        return getSpinnerIndexForSelectedSubtitleTrack() != 0 && isSubtitleStyleable(subtitleTrackRepository.selectedTrack)
    }

    private fun isSubtitleStyleable(track: SubtitleTrack?): Boolean {
        // On Android 14 and later the station must also allow styling; a null station or null flag
        // counts as not allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            val isStylableFromStation = lastTunedStation.invoke()?.isSubtitleStyleable

            if (isStylableFromStation != true) {
                return false
            }
        }
        // Null tracks and DVB bitmap subtitles are never styleable.
        return !(track == null || track.isDvbSubtitles)
    }

    private fun getStyleIndexFromCaptionStyle(style: CaptionStyle): Int {
        return AudioCaptionUtils.getStyleIndexFromCaptionStyle(style)
    }

    /**
     * Rebuilds only the two language spinners from the current track lists and then refreshes the
     * badges. Radio group listeners stay attached.
     */
    fun resetTracksUi() {
        // Update the menu in case there is an Unknown track
        resetInternalTrackFlags()

        val audioTrackIndex = getSpinnerIndexForSelectedAudioTrack()
        val subtitleTrackIndex = getSpinnerIndexForSelectedSubtitleTrack()
        subtitleOptionMenu.setOnAudioLanguagePickedListener(null)
        subtitleOptionMenu.setOnSubtitleLanguagePickedListener(null)

        // Only the spinner listeners are detached around re-initialisation; the flags were cleared
        // above for the callback that may follow.
        subtitleOptionMenu.initSubtitleTrackSpinner(
            subtitleTrackIndex,
            subtitleTrackRepository.nonHiddenSubtitleTracks,
            subtitleTrackRepository.isSubtitleEnabled
        )
        subtitleOptionMenu.initAudioLanguageSpinner(
            audioTrackIndex,
            audioTrackRepository.nonHiddenAudioTracks,
            isPreferredAudioEnabled()
        )

        subtitleOptionMenu.setOnAudioLanguagePickedListener(audioLanguageChangedListener)
        subtitleOptionMenu.setOnSubtitleLanguagePickedListener(subtitleLanguageChangedListener)

        // Update the badge views
        updateAudioTrackBadge()
        updateSubtitleBadge()
    }

    /**
     * Update the selected track indicator in the options menu
     */
    fun updateSelectedTrackUi(trackType: Int) {
        // TvTrackInfo track types select which spinner to move. Only audio changes also refresh a
        // badge here.
        when (trackType) {
            TvTrackInfo.TYPE_AUDIO -> {
                val selectedTrackIndex = getSpinnerIndexForSelectedAudioTrack()
                subtitleOptionMenu.setOnAudioLanguagePickedListener(null)
                // The listener is detached while the selection is set programmatically, so the
                // update is not passed straight to the repository.
                subtitleOptionMenu.updateSelectedAudioIndex(selectedTrackIndex)
                subtitleOptionMenu.setOnAudioLanguagePickedListener(audioLanguageChangedListener)
                updateAudioTrackBadge()
            }

            TvTrackInfo.TYPE_SUBTITLE -> {
                val selectedTrackIndex = getSpinnerIndexForSelectedSubtitleTrack()
                subtitleOptionMenu.setOnSubtitleLanguagePickedListener(null)
                subtitleOptionMenu.updateSelectedSubtitleIndex(selectedTrackIndex)
                // No subtitle badge refresh here; updateSubtitleBadge depends on the track list,
                // not on the selection.
                subtitleOptionMenu.setOnSubtitleLanguagePickedListener(subtitleLanguageChangedListener)
            }

            else -> {} // Other track types have nothing to update in the menu
        }
    }

    /**
     * Derives all audio badges from the non-hidden audio tracks and the selected track.
     */
    fun updateAudioTrackBadge() {
        logInfo{"Updating audio track badge"}
        if (playerBadgeHolder == null) {
            logInfo{"No need to update audio track badge because no badge holder for the view by design"}
            return
        }
        val audioTracks: List<AudioTrack> = audioTrackRepository.nonHiddenAudioTracks
        // Two or more tracks show the additional-audio badge; for example, one track gives false.
        playerBadgeHolder.setAdditionalAudio(audioTracks.size >= 2)
        val hasAudioDescription = audioTracks.isNotEmpty() && audioTracks.any { it.isAudioDescription }
        playerBadgeHolder.setAudioDescriptionTrackAvailable(hasAudioDescription)

        if (audioTracks.isNotEmpty()) {
            val selectedTrack = audioTrackRepository.selectedTrack
            if (selectedTrack != null) {
                // Converts the selected track to a spinner index and back to a track. For example,
                // with the preferred item shown, track index 1 becomes position 2, and 2 - 1 maps
                // back to track 1.
                val index = getSpinnerIndexForSelectedAudioTrack()
                val soundQuality = getSoundQualityFromSpinnerPosition(index)
                val encoding = getEncodingFromSpinnerPosition(index)
                // Only a sound quality of "DOLBY" shows the Dolby badge, using the encoding mapped
                // from the track's MIME type, which may be null.
                if ("DOLBY" == soundQuality) {
                    playerBadgeHolder.setDolbyAudio(true, encoding)
                } else {
                    playerBadgeHolder.setDolbyAudio(false, null)
                }
                return
            }
        }
        // Reached only when there are no tracks or no selected track.
        playerBadgeHolder.setDolbyAudio(false, null)
        val reason = if (audioTracks.isEmpty()) "empty audio tracks" else "null selected track"
        logInfo{"Dolby badge view set to gone due to: $reason"}
    }

    /**
     * Update the subtitle badge view
     */
    private fun updateSubtitleBadge() {
        logInfo{"Updating subtitle badge"}
        if (playerBadgeHolder == null) {
            logInfo{"No need to update subtitle badge because no badge holder for the view by design"}
            return
        }
        // The subtitle badge shows whenever at least one non-hidden subtitle track exists,
        // regardless of whether subtitles are on.
        playerBadgeHolder.setSubtitle(!subtitleTrackRepository.nonHiddenSubtitleTracks.isEmpty())
    }

    /**
     * Once video is available, applies each repository's cached track choice for the current
     * station. Nothing happens without a station.
     */
    fun notifyVideoAvailable() {
        logInfo{"notifyVideoAvailable()"}
        val currentStation = lastTunedStation.invoke() ?: return
        audioTrackRepository.applyCachedTrackForStation(currentStation)
        subtitleTrackRepository.applyCachedTrackForStation(currentStation)
    }

    /**
     * Get the spinner index of the selected subtitle track.
     *
     * An Unknown selected track is shown as Off.
     */
    private fun getSpinnerIndexForSelectedSubtitleTrack(): Int {
        // Subtitle spinner position = track index + 1; for example, track index 2 is position 3.
        // Index -1 means the selected track is not in the list.
        logInfo{"getSpinnerIndexForSelectedSubtitleTrack()"}
        // This index here is the index in tracks, which needs to be converted by +1 to be controllerIndex
        // And the controllerIndex for Off = 0;
        var trackIndex: Int =
            subtitleTrackRepository.selectedTrackIndex
        logInfo{"getSpinnerIndexForSelectedSubtitleTrack() - index = $trackIndex"}
        if (trackIndex != -1) {
            trackIndex++
        } else {
            // An Unknown track is selected: the menu shows Off, although its subtitle may still be available
            logWarning{"getSpinnerIndexForSelectedSubtitleTrack() - Unknown selected subtitle track. Set subtitle to off for Unknown but subtitle may still be available"}
            // An unknown selection is shown as Off at position 0.
            trackIndex = 0
        }

        return trackIndex
    }

    private fun getSpinnerIndexForSelectedAudioTrack(): Int {
        logInfo{"getSpinnerIndexForSelectedAudioTrack()"}

        // Offset 1 when the preferred-audio item occupies position 0.
        val offset = if (isPreferredAudioEnabled()) 1 else 0

        // This index here is the index in tracks, which is shifted by +1 when the preferred audio item is shown first
        var trackIndex: Int = audioTrackRepository.selectedTrackIndex
        logInfo{ "getSpinnerIndexForSelectedAudioTrack() - preferredAudio: ${isPreferredAudioEnabled()}, index: $trackIndex" }

        // For example, with the preferred item shown, track index 0 becomes position 1. A missing
        // track, index -1, falls back to position 0, which is the preferred item or the first
        // track.
        if (trackIndex != -1) {
            trackIndex += offset
        } else {
            if (offset == 1) {
                logInfo{"getSpinnerIndexForSelectedAudioTrack() - Preferred audio not in tracks list. Fallback to preferred audio item index"}
            } else {
                // An Unknown track is selected: fall back to the first item in the menu
                logWarning{"getSpinnerIndexForSelectedAudioTrack() - Unknown selected audio track. Fallback to select first one if possible"}
            }
            trackIndex = 0
        }
        return trackIndex
    }

    /**
     * Inverse of getSpinnerIndexForSelectedAudioTrack. Returns null only for an empty list.
     */
    private fun getAudioTrackInfoFromSpinnerPosition(position: Int): AudioTrack? {
        val tracks = audioTrackRepository.nonHiddenAudioTracks
        if (tracks.isEmpty()) {
            logWtf { "getAudioTrackInfoFromSpinnerPosition: unexpected case, audio track list empty" }
            return null
        }
        val offset = getPlaceholderOffsetFromSpinnerPosition(position)
        val trackIndex = position - offset
        // Positions outside the list fall back to the first track instead of failing.
        return if (trackIndex in tracks.indices) tracks[trackIndex] else tracks[0]
    }

    private fun getSoundQualityFromSpinnerPosition(position: Int): String? {
        val selectedAudioTrack = getAudioTrackInfoFromSpinnerPosition(position)
        return selectedAudioTrack?.soundQuality
    }

    /**
     * Maps the track's MIME encoding string to a Dolby AudioEncoding; any other value gives null.
     */
    private fun getEncodingFromSpinnerPosition(position: Int): AudioEncoding? {
        val selectedAudioTrack = getAudioTrackInfoFromSpinnerPosition(position)
        return when (selectedAudioTrack?.encoding) {
            "audio/ac3" -> AudioEncoding.AC3
            "audio/ac4" -> AudioEncoding.AC4
            "audio/eac3" -> AudioEncoding.EAC3
            else -> {
                // For null and non-dolby encoding, we treat them the same - no dolby badge needed
                null
            }
        }
    }

    /**
     * Position 0 is never shifted. With the preferred item shown, position 0 still maps to track
     * 0, and position 3 maps to track 2.
     */
    private fun getPlaceholderOffsetFromSpinnerPosition(position: Int): Int {
        return if (isPreferredAudioEnabled() && position > 0) 1 else 0
    }

    /**
     * Position p maps to subtitle track p - 1. Position 0 (Off) gives -1, which falls back to the
     * first track; for example, position 3 gives track 2.
     */
    private fun getSubtitleTrackInfoFromSpinnerPosition(position: Int): SubtitleTrack? {
        val tracks = subtitleTrackRepository.nonHiddenSubtitleTracks
        if (tracks.isEmpty()) return null
        val trackIndex = position - 1
        return if (trackIndex in tracks.indices) tracks[trackIndex] else tracks[0]
    }
}
