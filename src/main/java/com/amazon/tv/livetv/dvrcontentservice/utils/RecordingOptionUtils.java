/*
 * Turns a recording choice the user picked from resource string arrays into an updated recording
 * rule, then sends it as an UPDATE request. updateRecordingOption rebuilds both the rule's options
 * and its filter. Each builder first copies every current value, then overrides only the fields
 * its option type governs, while the rule's uri and version are kept. getRecordingOptions and
 * getOptionValues build the list of choices for an option type and mark the one equal to the
 * current value. Choices are matched to array entries by exact string equality, and numeric
 * choices are parsed from the text before the first space.
 */
package com.amazon.tv.livetv.dvrcontentservice.utils;

import amazon.media.tv.dvr.rule.TvRecordingRule;
import amazon.media.tv.dvr.rule.TvRecordingRuleOptions;
import amazon.media.tv.dvr.rule.TvRecordingRuleRequest;
import amazon.media.tv.dvr.rule.filter.TvRecordingRuleFilter;
import amazon.media.tv.dvr.rule.filter.TvVideoQuality;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.dvrcontentservice.model.OptionType;
import com.amazon.tv.livetv.dvrcontentservice.model.RecordingOptionModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Utility class for managing the list of recording options for programs
 */
public class RecordingOptionUtils {

    /**
     * Update TvRecordingRuleOptions (options) for new TvRecordingRule.
     *
     * @param currentTvRecordingRule current TvRecordingRule
     * @param optionType the recording option being changed
     * @param newValue the new recording option value
     * @param resources resources object for getting option String[] from appropriate array
     * @return updated TvRecordingRuleOptions
     */
    public static TvRecordingRuleOptions updateRuleOptions(TvRecordingRule currentTvRecordingRule,
            OptionType optionType, String newValue, Resources resources) {
        // The builder is seeded with every current option, so an option type this method does not
        // handle returns options equal to the current ones.
        TvRecordingRuleOptions currentTvRecordingRuleOptions =
                currentTvRecordingRule.getTvRecordingRuleOptions();
        TvRecordingRuleOptions.Builder tvRuleOptionsBuilder = new TvRecordingRuleOptions.Builder();
        tvRuleOptionsBuilder.automaticDeletion(
                currentTvRecordingRuleOptions.getAutomaticDeletionStrategy());
        tvRuleOptionsBuilder.automaticDeletionLimit(
                currentTvRecordingRuleOptions.getAutomaticDeletionStrategyLimit());
        tvRuleOptionsBuilder.padding(currentTvRecordingRuleOptions.getStartPaddingTime(),
                currentTvRecordingRuleOptions.getEndPaddingTime());
        // Entry 0 of the padding array sets start padding to 0. Any other choice must begin with a
        // whole number of minutes followed by a space. For example, "5 min" parses to 5, which
        // becomes 300000 ms.
        if (optionType == OptionType.START_PADDING_TIME) {
            String[] paddingArr = resources.getStringArray(R.array.startRecordingPaddingArray);
            if (newValue.equals(paddingArr[0])) {
                tvRuleOptionsBuilder.padding(0, currentTvRecordingRuleOptions.getEndPaddingTime());
            } else {
                // With no space, indexOf returns -1 and substring(0, -1) throws
                // StringIndexOutOfBoundsException. A non-numeric prefix throws
                // NumberFormatException.
                int numOfMin =
                        Integer.parseInt(newValue.substring(0, newValue.indexOf(" ")));
                long millisecond = TimeUnit.MINUTES.toMillis(numOfMin);
                // Only the start value changes. The end padding is carried over from the current
                // options.
                tvRuleOptionsBuilder.padding(millisecond,
                        currentTvRecordingRuleOptions.getEndPaddingTime());
            }
        } else if (optionType == OptionType.END_PADDING_TIME) {
            // Mirrors the start case. Entry 0 zeroes only the end padding, and other values give
            // minutes converted to milliseconds, with the start padding kept.
            String[] paddingArr = resources.getStringArray(R.array.endRecordingPaddingArray);
            if (newValue.equals(paddingArr[0])) {
                tvRuleOptionsBuilder.padding(
                        currentTvRecordingRuleOptions.getStartPaddingTime(), 0);
            } else {
                int numOfMin =
                        Integer.parseInt(newValue.substring(0, newValue.indexOf(" ")));
                long millisecond = TimeUnit.MINUTES.toMillis(numOfMin);
                tvRuleOptionsBuilder.padding(
                        currentTvRecordingRuleOptions.getStartPaddingTime(), millisecond);
            }
        } else if (optionType == OptionType.KEEP_AT_MOST) {
            // The all_available string switches the strategy to ANYTIME and leaves the copied
            // limit unchanged. Any other value is read as a count, e.g. "3 shows" gives a limit of
            // 3 with NUMBER_OF_RECORDINGS.
            String allAvailable = resources.getString(R.string.all_available);
            if (newValue.equals(allAvailable)) {
                tvRuleOptionsBuilder.automaticDeletion(
                        TvRecordingRuleOptions.AutomaticDeletionStrategy.ANYTIME);
            } else {
                int numberOfRecordings =
                        Integer.parseInt(newValue.substring(0, newValue.indexOf(" ")));
                tvRuleOptionsBuilder.automaticDeletionLimit(numberOfRecordings);
                tvRuleOptionsBuilder.automaticDeletion(
                        TvRecordingRuleOptions.AutomaticDeletionStrategy.NUMBER_OF_RECORDINGS);
            }
        } else if (optionType == OptionType.PROTECT) {
            // Entry 0 sets the MANUAL strategy. Entry 1 sets NUMBER_OF_RECORDINGS with a limit of
            // 0. Any other value leaves the copied options untouched and logs nothing.
            String[] protectArr = resources.getStringArray(R.array.protectPreferenceArray);
            if (newValue.equals(protectArr[0])) {
                tvRuleOptionsBuilder.automaticDeletion(
                        TvRecordingRuleOptions.AutomaticDeletionStrategy.MANUAL);
            } else if (newValue.equals(protectArr[1])) {
                tvRuleOptionsBuilder.automaticDeletionLimit(0);
                tvRuleOptionsBuilder.automaticDeletion(
                        TvRecordingRuleOptions.AutomaticDeletionStrategy.NUMBER_OF_RECORDINGS);
            }
        } else {
            // IMAGE_QUALITY and RECORDING_PREFERENCE also land here, because updateRecordingOption
            // calls this method for every option type. For them this error is logged even on a
            // valid change, and the options come back unchanged.
            Log.e("RecordingOptionUtils", "Unknown option type");
        }
        return tvRuleOptionsBuilder.build();
    }

    /**
     * Update TvRecordingRuleFilter (filter) for new TvRecordingRule.
     *
     * @param currentTvRecordingRule current TvRecordingRule
     * @param optionType the recording option being changed
     * @param newValue the new recording option value
     * @param resources resources object for getting option String[] from appropriate array
     * @return updated TvRecordingRuleFilter
     */
    public static TvRecordingRuleFilter updateRuleFilter(TvRecordingRule currentTvRecordingRule,
            OptionType optionType, String newValue, Resources resources) {
        // As with options, every current filter field is copied first, so a type that is not
        // handled returns an equivalent filter.
        TvRecordingRuleFilter ruleFilter = currentTvRecordingRule.getTvRecordingRuleFilter();
        LinkedHashSet<TvVideoQuality> videoQualities = new LinkedHashSet<>();
        TvRecordingRuleFilter.Builder tvRuleFilterBuilder = new TvRecordingRuleFilter.Builder();
        // A null newEpisodesOnly is normalised to false.
        Boolean newEpisodesOnly = ruleFilter.isNewEpisodesOnly();
        if(newEpisodesOnly == null) {
            tvRuleFilterBuilder.newEpisodesOnly(false);
        } else {
            tvRuleFilterBuilder.newEpisodesOnly(newEpisodesOnly);
        }
        // The cast only succeeds if getVideoQualities returns a LinkedHashSet at runtime. Any
        // other Set type throws ClassCastException.
        tvRuleFilterBuilder.videoQuality(
                (LinkedHashSet<TvVideoQuality>) ruleFilter.getVideoQualities());
        tvRuleFilterBuilder.channel(ruleFilter.getChannelUri());
        tvRuleFilterBuilder.person(ruleFilter.getTvPerson());
        tvRuleFilterBuilder.program(ruleFilter.getTvProgram());
        tvRuleFilterBuilder.sports(ruleFilter.getTvSportsProgram());
        // Only entry 0 of the preference array turns newEpisodesOnly on. Every other value, listed
        // or not, turns it off.
        if (optionType == OptionType.RECORDING_PREFERENCE) {
            String[] recordingPreferenceArr =
                    resources.getStringArray(R.array.recordingPreferenceArray);
            if (newValue.equals(recordingPreferenceArr[0])) {
                tvRuleFilterBuilder.newEpisodesOnly(true);
            } else {
                tvRuleFilterBuilder.newEpisodesOnly(false);
            }
        } else if (optionType == OptionType.IMAGE_QUALITY) {
            String[] imageQualityArr = resources.getStringArray(R.array.imageQualityArray);
            // The LinkedHashSet keeps insertion order, which is the only difference between entry
            // 0 (HD then SD) and entry 2 (SD then HD). Entry 1 allows only HD and entry 3 only SD.
            if (newValue.equals(imageQualityArr[0])) {
                videoQualities.add(TvVideoQuality.HD);
                videoQualities.add(TvVideoQuality.SD);
            } else if (newValue.equals(imageQualityArr[1])) {
                videoQualities.add(TvVideoQuality.HD);
            } else if (newValue.equals(imageQualityArr[2])) {
                videoQualities.add(TvVideoQuality.SD);
                videoQualities.add(TvVideoQuality.HD);
            } else if (newValue.equals(imageQualityArr[3])) {
                videoQualities.add(TvVideoQuality.SD);
            } else {
                Log.e("RecordingOptionUtils", "unknown value: " + newValue + " for image quality");
            }
            // Runs for unknown values too, so an unrecognised choice replaces the copied qualities
            // with an empty set.
            tvRuleFilterBuilder.videoQuality(videoQualities);
        } else {
            // Options-only types such as START_PADDING_TIME or KEEP_AT_MOST reach this branch as
            // well, log this error, and get the filter back unchanged.
            Log.e("RecordingOptionUtils", "unknown option type");
        }
        return tvRuleFilterBuilder.build();
    }

    /**
     * Updates the options and filter of the TvRecordingRule with the passed in RecordingOptionModel
     * and sends an update request for the resulting rule
     *
     * @param context the context
     * @param selectedRecordingOption the selected recording option
     * @param tvInputId the id of the input
     * @param currentTvRecordingRule current TvRecordingRule
     * @param ruleChangedCallback callback notified of the result of the rule request
     */
    public static void updateRecordingOption(
            Context context,
            RecordingOptionModel selectedRecordingOption,
            String tvInputId,
            TvRecordingRule currentTvRecordingRule,
            RecordingRuleChangedCallback ruleChangedCallback) {
        // Each null argument logs and returns without sending a request or invoking the callback,
        // so the caller receives no notification.
        if (context == null) {
            Log.e("RecordingOptionUtils", "context is null, can't update RecordingOption");
            return;
        }
        if (selectedRecordingOption == null) {
            Log.e("RecordingOptionUtils",
                    "selected RecordingOptionModel is null, can't update RecordingOption");
            return;
        }
        if (currentTvRecordingRule == null) {
            Log.e("RecordingOptionUtils",
                    "TvRecordingRule is null, can't update RecordingOption");
            return;
        }
        if (ruleChangedCallback == null) {
            Log.e("RecordingOptionUtils",
                    "ruleChangedCallback is null, can't update RecordingOption");
            return;
        }
        Resources resources = context.getResources();
        OptionType optionType = selectedRecordingOption.getOptionType();
        String newValue = selectedRecordingOption.getValue();
        // Both updaters receive the same option, and each applies it only when the type is one it
        // handles. For any single option type, at least one of the two returns copies of the
        // current values.
        TvRecordingRuleOptions newTvRuleOptions = updateRuleOptions(currentTvRecordingRule,
                optionType, newValue, resources);

        TvRecordingRuleFilter newTvRuleFilter =
                updateRuleFilter(currentTvRecordingRule, optionType, newValue, resources);

        // Only the filter and options are rebuilt. The uri and version are copied unchanged from
        // the current rule.
        TvRecordingRule updatedTvRecordingRule = new TvRecordingRule.Builder().filter(newTvRuleFilter)
                .options(newTvRuleOptions).uri(currentTvRecordingRule.getUri())
                .version(currentTvRecordingRule.getVersion()).build();

        // Nothing is returned. The outcome is delivered through ruleChangedCallback by way of
        // RecordingRuleUtils.
        RecordingRuleUtils.sendRecordingRuleRequest(TvRecordingRuleRequest.Operation.UPDATE,
                updatedTvRecordingRule, context, ruleChangedCallback, tvInputId);
    }

    /**
     * Returns a List of RecordingOptionModel of all the possible options for the recordingOption
     * with the selected one set to true
     *
     * @param context the context
     * @param recordingOption the option this list should represent
     * @return List of RecordingOptionModel of all the possible options
     */
    public static List<RecordingOptionModel> getRecordingOptions(Context context, RecordingOptionModel recordingOption) {
        List<RecordingOptionModel> options = new ArrayList<>();

        // A null option yields an empty, mutable list.
        if (recordingOption == null) {
            return options;
        }

        List<String> values = getOptionValues(context, recordingOption);

        // The third constructor argument is true only for entries equal to the current value. No
        // entry is marked if the current value is not in the array, and every equal entry is
        // marked if the array repeats it. Editability is inherited from recordingOption.
        for (String value : values) {
            if (value.equals(recordingOption.getValue())) {
                options.add(new RecordingOptionModel(value, recordingOption.getOptionType(),
                        true, true, recordingOption.isEditable(), false, context));
            } else {
                options.add(new RecordingOptionModel(value, recordingOption.getOptionType(),
                        false, true, recordingOption.isEditable(), false, context));
            }
        }

        return options;
    }

    /**
     * Gets string array of possible values for the recording option
     *
     * @param context the context
     * @param recordingOptionModel the recording option whose possible values are returned
     * @return list of possible values
     */
    static List<String> getOptionValues(Context context,
                                        RecordingOptionModel recordingOptionModel) {
        Resources resources = context.getResources();
        // A type without a case here falls through to an empty list, which makes
        // getRecordingOptions return no choices.
        switch (recordingOptionModel.getOptionType()) {
            case KEEP_AT_MOST:
                // Arrays.asList gives fixed-size lists backed by the resource arrays, unlike the
                // growable ArrayList returned at the end.
                return Arrays.asList(resources.getStringArray(R.array.keepAtMostArray));
            case IMAGE_QUALITY:
                return Arrays.asList(resources.getStringArray(R.array.imageQualityArray));
            case START_PADDING_TIME:
                return Arrays.asList(resources.getStringArray(R.array.startRecordingPaddingArray));
            case END_PADDING_TIME:
                return Arrays.asList(resources.getStringArray(R.array.endRecordingPaddingArray));
            case RECORDING_PREFERENCE:
                return Arrays.asList(resources.getStringArray(R.array.recordingPreferenceArray));
            case PROTECT:
                return Arrays.asList(resources.getStringArray(R.array.protectPreferenceArray));
        }
        return new ArrayList<>();
    }
}
