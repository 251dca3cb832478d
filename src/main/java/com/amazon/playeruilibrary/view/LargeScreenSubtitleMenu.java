/*
 * Builds a menu for choosing the audio language and the subtitle track, and for setting subtitle
 * text size and style preset. initMenu is the entry point: it shows or hides the formatting
 * controls, checks the size and preset radio buttons, then fills both spinners through
 * renderSpinner and gives focus to the audio spinner. Each spinner's adapter holds one optional
 * leading entry followed by the tracks. The later update methods, content descriptions and index
 * checks all count positions with that entry included. Picks are reported through listeners that
 * callers attach with the setter methods.
 */
package com.amazon.playeruilibrary.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.amazon.playeruilibrary.DisplayableTrackName;
import com.amazon.playeruilibrary.adapter.TrackDropdownAdapter;
import com.amazon.playeruilibrary.factory.AudioLanguageAdapterFactory;
import com.amazon.playeruilibrary.factory.AudioLanguageAdapterFactoryImpl;
import com.amazon.playeruilibrary.util.AudioCaptionUtils;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.events.LiveTvEvents$CancelOverlayTimeoutEvent;
import com.amazon.tv.livetv.model.AudioTrack;
import com.amazon.tv.livetv.model.SubtitleTrack;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class LargeScreenSubtitleMenu extends RelativeLayout {

    private static final String TAG = LargeScreenSubtitleMenu.class.getSimpleName();
    private static final Typeface SELECTED_TYPEFACE = Typeface.create("amazon-ember-display-medium", Typeface.NORMAL);
    private static final Typeface UNSELECTED_TYPEFACE = Typeface.create("amazon-ember-display-regular", Typeface.NORMAL);

    /**
     * Rebuilt on every init call, so running init again replaces the entries instead of adding to
     * them. The content-description methods read these adapters, so they need a successful init
     * first.
     */
    private ArrayAdapter<DisplayableTrackName> mSubtitleTrackAdapter, mAudioLanguageAdapter;
    private AudioCaptionSpinner mAudioLanguageSpinner;
    private TextView mAudioLanguageHeader;
    private AudioCaptionSpinner mSubtitleTrackSpinner;
    private TextView mSubtitleTrackHeader;
    private AudioLanguageAdapterFactory mAudioLanguageAdapterFactory;
    private final RadioGroup mTextSizeGroup, mPresetGroup;
    /**
     * Built from the size header and group and the preset header and group;
     * toggleSubtitleControlsViewEnabled sets the visibility of this one container instead of each
     * view.
     */
    private final FeatureContainer mSubtitleFormatterContainer;

    public LargeScreenSubtitleMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LargeScreenSubtitleMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public LargeScreenSubtitleMenu(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Inflating with this view as the attached root must come first, because every
        // findViewById below searches the views it adds.
        LayoutInflater.from(context).inflate(R.layout.audio_captions_menu, this, true);
        mAudioLanguageAdapterFactory = new AudioLanguageAdapterFactoryImpl(context);
        mSubtitleTrackSpinner = (AudioCaptionSpinner) findViewById(R.id.subtitle_language_dropdown);
        mSubtitleTrackHeader = (TextView) findViewById(R.id.subtitle_language_header);
        mAudioLanguageSpinner = (AudioCaptionSpinner) findViewById(R.id.audio_language_dropdown);
        mAudioLanguageHeader = (TextView) findViewById(R.id.audio_language_header);
        mTextSizeGroup = (RadioGroup) findViewById(R.id.subtitle_size_picker_container);
        mPresetGroup = (RadioGroup) findViewById(R.id.subtitle_preset_container);

        mSubtitleFormatterContainer = new FeatureContainer(findViewById(R.id.subtitle_menu_size_header),
                mTextSizeGroup, findViewById(R.id.subtitle_menu_preset_header), mPresetGroup);
    }

    public void initMenu(final boolean isClosedCaptionEnabled,
                         final boolean isSubtitleStyleable,
                         final int fontScale,
                         final int presetIndex,
                         final int audioLanguageIndex,
                         final List<AudioTrack> audioTracks,
                         final int subtitleTrackIndex,
                         final List<SubtitleTrack> subtitleTracks,
                         final boolean showPreferredLanguageAudioOption) {
        String.format(Locale.getDefault(),
                      "Init large screen menu with isClosedCaptionEnabled %b, isSubtitleStyleable %b, fontScale %d, captionStyleIndex %d, audioIndex %d, audioLanguages %s, subtitleIndex %d, subtitleLanguages %s",
                      isClosedCaptionEnabled, isSubtitleStyleable, fontScale, presetIndex,
                      audioLanguageIndex, audioTracks, subtitleTrackIndex, subtitleTracks);
        // Formatting controls appear only when captions are on and the track can be styled; if
        // either is false they are GONE.
        toggleSubtitleControlsViewEnabled(isClosedCaptionEnabled && isSubtitleStyleable);
        int textSizeIdFromFontScale = AudioCaptionUtils.getTextSizeIdFromFontScale(fontScale);
        mTextSizeGroup.check(textSizeIdFromFontScale);
        int resourceIdFromPresetIndex = AudioCaptionUtils.getResourceIdFromPresetIndex(presetIndex);
        mPresetGroup.check(resourceIdFromPresetIndex);

        initAudioLanguageSpinner(audioLanguageIndex, audioTracks, showPreferredLanguageAudioOption);
        initSubtitleTrackSpinner(subtitleTrackIndex, subtitleTracks, isClosedCaptionEnabled);
        // Runs after both spinners are filled, so focus lands on the audio spinner even if the
        // subtitle spinner was shown or hidden in the meantime.
        mAudioLanguageSpinner.requestFocus();
    }

    public void initSubtitleTrackSpinner(int trackIndex, List<? extends DisplayableTrackName> subtitleTracks, boolean isSubtitleActive) {
        String.format(Locale.getDefault(), "Init subtitle spinner with index %d", trackIndex);
        mSubtitleTrackHeader.setText(getContext().getResources().getString(R.string.subtitle_languages_header, String.valueOf(subtitleTracks.size())));

        // Position 0 is the "subtitles disabled" entry, so valid indices run from 0 to size. With
        // 3 tracks, index 3 picks the last track, while index 4 or an empty list hides the
        // spinner.
        if (subtitleTracks.isEmpty() || !checkValidIndex(trackIndex, subtitleTracks.size() + 1)) {
            String.format(Locale.getDefault(),
                          "Hiding subtitle spinner due to invalid params: index = %d, tracks = %s",
                          trackIndex, subtitleTracks);
            hideSubtitleTrackSpinner();
            return;
        }

        mSubtitleTrackAdapter = new TrackDropdownAdapter(getContext());
        // Added before renderSpinner appends the tracks, so track i of the list ends up at spinner
        // position i + 1.
        mSubtitleTrackAdapter.add(new DisplayableTrackName(getContext().getString(R.string.subtitles_disabled_text)));
        // When subtitles are not active, the stored index is ignored and the disabled entry is
        // selected.
        renderSpinner(mSubtitleTrackAdapter, mSubtitleTrackSpinner, isSubtitleActive ? trackIndex : 0, subtitleTracks);
        updateSubtitleContentDescription(isSubtitleActive ? trackIndex : 0);
    }

    public void initAudioLanguageSpinner(int trackIndex, List<? extends DisplayableTrackName> audioLanguages, boolean showPreferredLanguageAudioOption) {
        String.format(Locale.getDefault(), "Init audio spinner with index %d", trackIndex);
        mAudioLanguageHeader.setText(getContext().getResources().getString(R.string.audio_languages_header, String.valueOf(audioLanguages.size())));
        // The header shows only the real track count. The length used for the check adds one slot
        // for the preferred-language entry. Example: 2 tracks with the option gives valid indices
        // 0 to 2; without it, only 0 and 1.
        int length = audioLanguages.size();
        if (showPreferredLanguageAudioOption) {
            length++;
        }

        if (audioLanguages.isEmpty() || !checkValidIndex(trackIndex, length)) {
            String.format(Locale.getDefault(),
                          "Hiding audio spinner due to invalid params: index = %d, tracks = %s",
                          trackIndex, audioLanguages);
            hideAudioLanguageSpinner();
            return;
        }

        mAudioLanguageAdapter = mAudioLanguageAdapterFactory.create(showPreferredLanguageAudioOption);
        if (showPreferredLanguageAudioOption) {
            // The preferred-language entry is added before the tracks, so it takes position 0 and
            // moves every track down by one.
            mAudioLanguageAdapter.add(new DisplayableTrackName(getContext().getString(R.string.preferred_audio_track_text)));
        }

        renderSpinner(mAudioLanguageAdapter, mAudioLanguageSpinner, trackIndex, audioLanguages);
        updateAudioContentDescription(trackIndex);
    }

    public void closeAudioCaptionSpinnerDropdown() {
        // Skips a spinner that is null or not attached, so calling this when the menu is off
        // screen does nothing.
        if (mAudioLanguageSpinner != null && mAudioLanguageSpinner.isAttachedToWindow()) {
            mAudioLanguageSpinner.onDetachedFromWindow();
        }
        if (mSubtitleTrackSpinner != null && mSubtitleTrackSpinner.isAttachedToWindow()) {
            mSubtitleTrackSpinner.onDetachedFromWindow();
        }
    }

    /**
     * The adapter must already hold its leading entry, because addAll appends the tracks after it.
     * The adapter is set before setSelection so the index points into the new items.
     */
    private void renderSpinner(ArrayAdapter<DisplayableTrackName> adapter,
                               final Spinner spinner,
                               int selectedIndex,
                               List<? extends DisplayableTrackName> tracks) {
        adapter.addAll(tracks);
        spinner.setAdapter(adapter);
        Log.i(TAG, "Initializing track spinner, adapter and selection set");
        spinner.setSelection(selectedIndex);
        spinner.setVisibility(View.VISIBLE);

        spinner.setOnKeyListener(new OnKeyListener() {
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // A D-pad centre press posts an event that cancels the overlay timeout, so the
                // menu stays up while the dropdown is used. Returning false lets the spinner
                // handle the key as usual.
                if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                    EventBus.getDefault().post(LiveTvEvents$CancelOverlayTimeoutEvent.getInstance());
                }
                return false;
            }
        });

        spinner.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(final View view, final boolean hasFocus) {
                // Only the spinner's selected view is restyled, matching the text style to whether
                // the spinner has focus.
                updateTextStyleForView((TextView) spinner.getSelectedView(), hasFocus);
            }
        });
    }

    void updateTextStyleForView(final TextView selectedView, final boolean hasFocus) {
        // getSelectedView can return null when the spinner has no selected item.
        if (selectedView == null) {
            return;
        }
        selectedView.setTextColor(getContext().getResources()
                .getColor(hasFocus ? R.color.jarvis_black_100_pc : R.color.jarvis_light_grey_alt_100_pc));
        selectedView.setTypeface(hasFocus ? SELECTED_TYPEFACE : UNSELECTED_TYPEFACE);
    }

    private void hideAudioLanguageSpinner() {
        if (mAudioLanguageSpinner == null) {
            return;
        }
        // GONE also removes the spinner from layout, and the listeners cleared here stop focus
        // styling on the hidden view.
        mAudioLanguageSpinner.setVisibility(GONE);
        mAudioLanguageSpinner.setOnHierarchyChangeListener(null);
        mAudioLanguageSpinner.setOnFocusChangeListener(null);
    }

    private void hideSubtitleTrackSpinner() {
        if (mSubtitleTrackSpinner == null) {
            return;
        }
        mSubtitleTrackSpinner.setVisibility(GONE);
        mSubtitleTrackSpinner.setOnHierarchyChangeListener(null);
        mSubtitleTrackSpinner.setOnFocusChangeListener(null);
    }

    public void setOnAudioLanguagePickedListener(AdapterView.OnItemSelectedListener audioLanguageChangedListener) {
        if (mAudioLanguageSpinner != null) {
            String.format(Locale.getDefault(), "Set AudioLaunguageChangeListener to be %s", audioLanguageChangedListener);
            mAudioLanguageSpinner.setOnItemSelectedListener(audioLanguageChangedListener);
        }
    }

    public void setOnSubtitleLanguagePickedListener(AdapterView.OnItemSelectedListener subtitleLanguageChangedListener) {
        String.format(Locale.getDefault(), "Set SubtitleLaunguageChangeListener to be %s", subtitleLanguageChangedListener);
        // Unlike the audio setter, this one has no null check, so it relies on the constructor
        // having found the subtitle spinner.
        mSubtitleTrackSpinner.setOnItemSelectedListener(subtitleLanguageChangedListener);
    }

    public void setOnTextSizeChangedListener(RadioGroup.OnCheckedChangeListener onSizeChangedCheckedListener) {
        mTextSizeGroup.setOnCheckedChangeListener(onSizeChangedCheckedListener);
    }

    public void setOnPresetChangedListener(RadioGroup.OnCheckedChangeListener onPresetChangedCheckedListener) {
        mPresetGroup.setOnCheckedChangeListener(onPresetChangedCheckedListener);
    }

    public void toggleSubtitleControlsViewEnabled(final boolean isSubtitleFeatureEnabled) {
        mSubtitleFormatterContainer.setVisibility(isSubtitleFeatureEnabled ? VISIBLE : GONE);
    }

    public void updateSelectedAudioIndex(int index) {
        // getCount includes the leading entry. An index from outside the spinner's range is
        // ignored, with a warning logged by checkValidIndex.
        if (checkValidIndex(index, mAudioLanguageSpinner.getCount())) {
            String.format(Locale.getDefault(), "Update selected Audio Index: %d", index);
            // Returns early when the index is already selected, so the content description is not
            // rebuilt.
            if (mAudioLanguageSpinner.getSelectedItemPosition() == index) {
                return;
            }

            // Passing false sets the selection without animation.
            mAudioLanguageSpinner.setSelection(index, false);
            updateAudioContentDescription(index);
        }
    }

    public void updateSelectedSubtitleIndex(int index) {
        if (checkValidIndex(index, mSubtitleTrackSpinner.getCount())) {
            String.format(Locale.getDefault(), "Update selected Subtitle Index: %d", index);
            if (mSubtitleTrackSpinner.getSelectedItemPosition() == index) {
                return;
            }
            mSubtitleTrackSpinner.setSelection(index, false);
            updateSubtitleContentDescription(index);
        }
    }

    public void updateAudioContentDescription(int index) {
        // Joins the header text, the adapter's count and the label at index. The count includes
        // the preferred-language entry when one was added.
        mAudioLanguageSpinner.setContentDescription(getContext().getResources().getString(R.string.audio_languages_header)
                                                            + String.valueOf(mAudioLanguageAdapter.getCount())
                                                            + mAudioLanguageSpinner.getItemAtPosition(index).toString());
    }

    public void updateSubtitleContentDescription(int index) {
        mSubtitleTrackSpinner.setContentDescription(getContext().getResources().getString(R.string.subtitle_languages_header)
                                                            + String.valueOf(mSubtitleTrackAdapter.getCount() - 1)
                                                            + mSubtitleTrackSpinner.getItemAtPosition(index).toString());
    }

    /**
     * Accepts indices from 0 up to size − 1. A size of 0 rejects every index, and each rejection
     * logs a warning.
     */
    private static boolean checkValidIndex(int index, int size) {
        if (index < 0 || index >= size) {
            Log.w(TAG, "Invalid track index for list of size " + size + ": " + index);
            return false;
        }
        return true;
    }
}
