/*
 * Builds and shows the rows of a recording rule's options screen. buildRecordingOptionList first
 * classifies the rule as a series, or as a future, active or recorded single recording. It then
 * walks OptionType in declaration order and adds, disables or omits one row per type according to
 * that status. retrieveData compares those rows with what the adapter already shows. Two flags
 * change the rows: while updating, most enabled rows show a placeholder instead of the rule's
 * value, and with disable-all every row that appears is disabled. Callers set the rule and both
 * flags first and then call retrieveData, since the rows are rebuilt only there.
 */
package com.amazon.tv.recordingoptions;

import amazon.media.tv.dvr.rule.TvRecordingRule;
import amazon.media.tv.dvr.rule.TvRecordingRuleOptions;
import amazon.media.tv.dvr.rule.filter.TvProgramFilter;
import amazon.media.tv.dvr.rule.filter.TvRecordingRuleFilter;
import amazon.media.tv.dvr.rule.filter.TvVideoQuality;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.tv.leanback.widget.VerticalGridView;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.dvrcontentservice.model.OptionType;
import com.amazon.tv.livetv.dvrcontentservice.model.RecordingOptionModel;
import com.amazon.tv.recordingoptions.callbacks.RecordingOptionClickedCallback;
import com.amazon.tv.recordingoptions.utils.RecordingOptionStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class RecordingOptionListManager extends RecordingOptionManager {
    /**
     * This is used only to look up the recorded program's end time when a single recording is
     * classified.
     */
    private final String mRecordingRuleId;
    private final Context mContext;
    private boolean mIsUpdating;
    private boolean mDisableAll;
    private RecordingOptionStatus mRecordingOptionStatus;

    public RecordingOptionListManager(VerticalGridView optionListView, RecordingOptionClickedCallback callback,
                                      Context context, TvRecordingRule rule, String inputId, String recordingRuleId) {
        super(optionListView, callback, rule, inputId);
        mContext = context;
        mRecordingRuleId = recordingRuleId;
    }

    /**
     * When the old list is non-empty and the new one has the same length, only rows whose value
     * changed are replaced in place. For example, 6 rows where only row 0 changed produce one
     * updateOptionData call. A change in length, such as series rows appearing or vanishing,
     * replaces the whole list. Old rows whose value is null are replaced on the in-place path
     * only when the new value is non-null.
     */
    public void retrieveData() {
        // The rows are rebuilt from the current rule and flags on every call.
        List<RecordingOptionModel> recordingOptionList = buildRecordingOptionList();
        List<RecordingOptionModel> oldList = mRecordingOptionAdapter.getRecordingOptions();
        boolean needUpdateOption = true;

        if (oldList != null && oldList.size() > 0 && oldList.size() == recordingOptionList.size()) {
            needUpdateOption = false;

            for (int i = 0; i < oldList.size(); i++) {
                RecordingOptionModel oldOption = oldList.get(i);
                RecordingOptionModel newOption = recordingOptionList.get(i);
                if (oldOption.getValue() != null || newOption.getValue() != null) {
                    if (oldOption.getValue() == null || !oldOption.getValue().equals(newOption.getValue())) {
                        mRecordingOptionAdapter.updateOptionData(newOption, i);
                    }
                }
            }
        }

        if (needUpdateOption) {
            mRecordingOptionAdapter.setOptionData(recordingOptionList);
        }

        // Focus moves to the list after either update path.
        mRecordingOptionView.requestFocus();
    }

    List<RecordingOptionModel> buildRecordingOptionList() {
        List<RecordingOptionModel> recordingOptions = new ArrayList<>();
        Resources res = mContext.getResources();
        TvRecordingRuleOptions ruleOptions;
        TvRecordingRuleFilter ruleFilter;
        if (mRecordingRule != null){
            ruleOptions = mRecordingRule.getTvRecordingRuleOptions();
            ruleFilter = mRecordingRule.getTvRecordingRuleFilter();
        }
        else {
            Log.e("RecordOptLstManager","recording rule is null");
            // An empty list makes retrieveData replace whatever is shown with no rows.
            return recordingOptions;
        }

        if (ruleOptions == null || ruleFilter == null){
            return recordingOptions;
        }
        TvProgramFilter tvProgramFilter = ruleFilter.getTvProgram();
        if (tvProgramFilter == null){
            return recordingOptions;
        }
        // The status is kept in a field and feeds the three enable flags below.
        mRecordingOptionStatus = getRecordingOptionStatus(tvProgramFilter);

        // This is true for series, future and active single recordings unless all rows are
        // disabled. It enables the end-padding row and decides whether the protect row appears.
        boolean enableStartPadding = mDisableAll || mRecordingOptionStatus == RecordingOptionStatus.RECORDED_SINGLE_RECORDING ? false : true;
        // This is true only for series and future single recordings, and again false under
        // disable-all. It enables the start-padding row.
        boolean enableEndPadding = mDisableAll || (mRecordingOptionStatus != RecordingOptionStatus.SERIES_RECORDING &&
                mRecordingOptionStatus != RecordingOptionStatus.FUTURE_SINGLE_RECORDING) ? false : true;
        // This is true only for series recordings. When it is false, the three series rows are
        // left out entirely rather than shown disabled.
        boolean enableSeriesOption = mDisableAll || mRecordingOptionStatus != RecordingOptionStatus.SERIES_RECORDING ? false : true;

        // Constants without a case add nothing. A series rule gives up to seven rows, and a future
        // or active single recording gives four (both paddings, cancel and protect). A recorded
        // one gives three, a length change that makes retrieveData replace the whole list.
        for (OptionType type : OptionType.values()) {
            switch (type) {
                case START_PADDING_TIME:
                    // While updating, an enabled row shows the updating text with its last flag
                    // true, and the break skips reading the rule's value.
                    if (mIsUpdating && enableEndPadding) {
                        recordingOptions.add(new RecordingOptionModel(
                                res.getString(R.string.updating), OptionType.START_PADDING_TIME, false, false, enableEndPadding, true, mContext));
                        break;
                    }

                    // Zero padding shows the first entry of the start padding array instead of a
                    // count.
                    if (ruleOptions.getStartPaddingTime() == 0) {
                        recordingOptions.add(new RecordingOptionModel(res.getStringArray(R.array.startRecordingPaddingArray)[0],
                                OptionType.START_PADDING_TIME,false,false, enableEndPadding, false, mContext));
                    } else {
                        // Milliseconds are truncated to whole minutes, and that number both picks
                        // the plural form and fills it. For example, 90000 ms gives 1.
                        recordingOptions.add(new RecordingOptionModel(res.getQuantityString(R.plurals.start_padding_time,
                                (int)TimeUnit.MILLISECONDS.toMinutes(ruleOptions.getStartPaddingTime()),
                                (int)TimeUnit.MILLISECONDS.toMinutes(ruleOptions.getStartPaddingTime())),
                                OptionType.START_PADDING_TIME,false,false, enableEndPadding, false,mContext));
                    }
                    break;
                case END_PADDING_TIME:
                    // This row stays enabled during an active single recording and is disabled
                    // only for a recorded one or under disable-all.
                    if (mIsUpdating && enableStartPadding) {
                        recordingOptions.add(new RecordingOptionModel(
                                res.getString(R.string.updating), OptionType.END_PADDING_TIME,false,false, enableStartPadding, true, mContext));
                        break;
                    }

                    if (ruleOptions.getEndPaddingTime() == 0) {
                        recordingOptions.add(new RecordingOptionModel(
                                res.getStringArray(R.array.endRecordingPaddingArray)[0],
                                OptionType.END_PADDING_TIME,false,false, enableStartPadding, false, mContext));
                    } else {
                        recordingOptions.add(new RecordingOptionModel(res.getQuantityString(R.plurals.end_padding_time,
                                (int)TimeUnit.MILLISECONDS.toMinutes(ruleOptions.getEndPaddingTime()),
                                (int)TimeUnit.MILLISECONDS.toMinutes(ruleOptions.getEndPaddingTime())),
                                OptionType.END_PADDING_TIME, false, false, enableStartPadding, false, mContext));
                    }
                    break;
                case KEEP_AT_MOST:
                    if (mIsUpdating && enableSeriesOption) {  // all series option move together
                        recordingOptions.add(new RecordingOptionModel(
                                res.getString(R.string.updating), OptionType.KEEP_AT_MOST, false, false, enableSeriesOption, true, mContext));
                        break;
                    }

                    if (!enableSeriesOption) {
                        break;
                    }
                    TvRecordingRuleOptions.AutomaticDeletionStrategy strategy = ruleOptions.getAutomaticDeletionStrategy();
                    // Manual deletion gives a row with no value that is always disabled.
                    if (strategy == TvRecordingRuleOptions.AutomaticDeletionStrategy.MANUAL) {
                        recordingOptions.add(new RecordingOptionModel(null,
                                OptionType.KEEP_AT_MOST, false, false, false, false, mContext));
                    } else if (strategy == TvRecordingRuleOptions.AutomaticDeletionStrategy.ANYTIME) {
                        recordingOptions.add(new RecordingOptionModel(res.getString(R.string.all_available),
                                OptionType.KEEP_AT_MOST, false, false, enableSeriesOption, false, mContext));
                    } else {
                        // Any other strategy shows the episode limit taken from the rule's
                        // options.
                        recordingOptions.add(new RecordingOptionModel(res.getString(
                                R.string.episode_limit, ruleOptions.getAutomaticDeletionStrategyLimit()),
                                OptionType.KEEP_AT_MOST,false,false, enableSeriesOption, false, mContext));
                    }
                    break;
                case RECORDING_PREFERENCE:
                    if (mIsUpdating && enableSeriesOption) {  // all series option move together
                        recordingOptions.add(new RecordingOptionModel(
                                res.getString(R.string.updating), OptionType.RECORDING_PREFERENCE, false, false, enableSeriesOption, true, mContext));
                        break;
                    }

                    if (!enableSeriesOption) {
                        break;
                    }

                    // New-episodes-only picks entry 0 of the preference array; otherwise entry 1
                    // is used.
                    RecordingOptionModel recordingPreferenceOption = new RecordingOptionModel(ruleFilter.newEpisodesOnly() ?
                            res.getStringArray(R.array.recordingPreferenceArray)[0]
                            : res.getStringArray(R.array.recordingPreferenceArray)[1],
                            OptionType.RECORDING_PREFERENCE,false,false, enableSeriesOption, false, mContext);
                    recordingOptions.add(recordingPreferenceOption);
                    break;
                case IMAGE_QUALITY:
                    if (mIsUpdating && enableSeriesOption) {  // all series option move together
                        recordingOptions.add(new RecordingOptionModel(
                                res.getString(R.string.updating), OptionType.IMAGE_QUALITY, false, false, enableSeriesOption, true, mContext));
                        break;
                    }

                    if (!enableSeriesOption) {
                        break;
                    }

                    RecordingOptionModel option;
                    Set<TvVideoQuality> videoQualitySet = ruleFilter.getVideoQualities();

                    // A null or empty set shows entry 4 of the quality array.
                    if (videoQualitySet == null || videoQualitySet.size() == 0) { //all qualities
                        option = new RecordingOptionModel(res.getStringArray(R.array.imageQualityArray)[4],
                                OptionType.IMAGE_QUALITY,false,false, enableSeriesOption, false, mContext);
                        recordingOptions.add(option);
                    } else {
                        // Only the iterator's first element and the set size are checked. If HD
                        // comes first, the row uses entry 0 when the set has more elements and
                        // entry 1 when it is alone; SD first gives 2 or 3. Any other first element
                        // adds no row, and for a two-element set the entry depends on the set's
                        // iteration order.
                        TvVideoQuality itQuality = videoQualitySet.iterator().next();
                        int videoQualitySize = videoQualitySet.size();
                        if (itQuality == TvVideoQuality.HD) {
                            if (videoQualitySize > 1) {//HD SD
                                option = new RecordingOptionModel(res.getStringArray(R.array.imageQualityArray)[0],
                                        OptionType.IMAGE_QUALITY,false,false, enableSeriesOption, false, mContext);
                            } else {//HD
                                option = new RecordingOptionModel(res.getStringArray(R.array.imageQualityArray)[1],
                                        OptionType.IMAGE_QUALITY,false,false, enableSeriesOption, false, mContext);
                            }
                            recordingOptions.add(option);
                        } else if (itQuality == TvVideoQuality.SD) {
                            if (videoQualitySize > 1) {//SD HD
                                option = new RecordingOptionModel(res.getStringArray(R.array.imageQualityArray)[2],
                                        OptionType.IMAGE_QUALITY,false,false, enableSeriesOption, false, mContext);
                            } else {//SD
                                option = new RecordingOptionModel(res.getStringArray(R.array.imageQualityArray)[3],
                                        OptionType.IMAGE_QUALITY,false,false, enableSeriesOption, false, mContext);
                            }
                            recordingOptions.add(option);
                        }
                    }
                    break;
                case CANCEL_RECORDING:
                    // Cancel is always present, is disabled only by disable-all and never shows
                    // the updating text.
                    recordingOptions.add(new RecordingOptionModel(null,
                            OptionType.CANCEL_RECORDING,false,false, !mDisableAll, false, mContext));
                    break;
                case PROTECT:
                    if (mIsUpdating && enableStartPadding)  {  // all single option move together
                        recordingOptions.add(new RecordingOptionModel(
                                res.getString(R.string.updating),OptionType.PROTECT,false,false, !mDisableAll, true, mContext));
                        break;
                    }

                    // Protect is therefore absent for recorded single recordings and under
                    // disable-all.
                    if(!enableStartPadding) {
                        break;
                    }

                    // Manual automatic deletion picks entry 0 of the protect array, and any other
                    // strategy picks entry 1.
                    RecordingOptionModel protectOption = new RecordingOptionModel(
                            ruleOptions.getAutomaticDeletionStrategy() == TvRecordingRuleOptions.AutomaticDeletionStrategy.MANUAL ?
                            res.getStringArray(R.array.protectPreferenceArray)[0] : res.getStringArray(R.array.protectPreferenceArray)[1],
                            OptionType.PROTECT,false,false, !mDisableAll, false, mContext);
                    recordingOptions.add(protectOption);
                    break;
            }
        }
        return recordingOptions;
    }

    RecordingOptionStatus getRecordingOptionStatus(TvProgramFilter filter) {
        // Any filter other than a TV show counts as a single recording, and its state comes from
        // the recorded program end time stored for mRecordingRuleId.
        if (!filter.getType().equals(TvProgramFilter.Type.TV_SHOW)){
            Long result = ContentServiceComponent.INSTANCE.get().recordedProgramManager().getRecordedProgramEndTime(mRecordingRuleId);
            // A null time gives FUTURE, a positive time gives RECORDED, and zero or below gives
            // ACTIVE.
            if (result != null ){
                if (result > 0L) {
                    return RecordingOptionStatus.RECORDED_SINGLE_RECORDING;
                } else {
                    return RecordingOptionStatus.ACTIVE_SINGLE_RECORDING;
                }
            } else {
                return RecordingOptionStatus.FUTURE_SINGLE_RECORDING;
            }
        } else {
            return RecordingOptionStatus.SERIES_RECORDING;
        }
    }

    public void setUpdating(boolean isUpdating) {
        // This takes effect on the next retrieveData.
        mIsUpdating = isUpdating;
    }

    public void setDisableAll(boolean disallAll) {
        // Like the updating flag, this is only applied when the rows are next built.
        mDisableAll = disallAll;
    }
}
