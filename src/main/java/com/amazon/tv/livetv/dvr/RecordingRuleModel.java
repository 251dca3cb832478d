/*
 * Holds a series recording rule. Its identity, filter and options are fixed at construction, while
 * episode filtering, priority, padding and deletion settings are set afterward.
 * buildTvRecordingRule merges the two: it copies most fields from the stored filter, substitutes
 * the model's title and new-episodes flag, and builds options from the setter values. Setters must
 * run before building, or their defaults (false, 0, null) go into the rule.
 */
package com.amazon.tv.livetv.dvr;

import amazon.media.tv.AmazonTvContract;
import amazon.media.tv.dvr.rule.TvRecordingRule;
import amazon.media.tv.dvr.rule.TvRecordingRuleOptions;
import amazon.media.tv.dvr.rule.filter.TvProgramFilter;
import amazon.media.tv.dvr.rule.filter.TvRecordingRuleFilter;

import com.amazon.livetv.contentservice.model.BaseProgram;

/**
 * Recording rule (series rule) model that can be built into a TvRecordingRule
 */
public class RecordingRuleModel {
    /**
     * Numeric id turned into the rule's content URI when building.
     */
    private final long mUriId;
    private final String mInputId;
    private final String mRecordingRuleId;
    private final String mTitle;
    private final String mVersion;
    private final TvRecordingRuleFilter mFilter;
    private final TvRecordingRuleOptions mOptions;

    /**
     * Mutable settings default to null, 0 or false until their setters run.
     */
    private BaseProgram mBaseProgram;
    private int mPriority;
    private int mDeleteLimit;
    private long mStartPadding;
    private long mEndPadding;
    private boolean mNewEpisodesOnly;
    private TvRecordingRuleOptions.AutomaticDeletionStrategy mDeletionStrategy;

    public RecordingRuleModel(long uriId, final String inputId, final String recordingRuleId,
                              final String title,
                              final String version, final TvRecordingRuleFilter ruleFilter,
                              final TvRecordingRuleOptions options) {
        mUriId = uriId;
        mInputId = inputId;
        mRecordingRuleId = recordingRuleId;
        mTitle = title;
        mVersion = version;
        mFilter = ruleFilter;
        mOptions = options;
    }

    /**
     * Build a TvRecordingRule model
     */
    public TvRecordingRule buildTvRecordingRule() {
        // mFilter and its program filter are used without null checks, so both must be present.
        final TvProgramFilter tvProgramFilter = mFilter.getTvProgram();

        // Program id, show id, time window and type are copied, while the title is replaced by
        // mTitle.
        final TvProgramFilter updatedTvProgramFilter = new TvProgramFilter.Builder()
                .programId(tvProgramFilter.getProgramId())
                .showId(tvProgramFilter.getShowId())
                .title(mTitle)
                .time(tvProgramFilter.getStartTime(), tvProgramFilter.getEndTime())
                .type(tvProgramFilter.getType())
                .build();

        // Only the new-episodes flag comes from the model; sports, person, channel and
        // video-quality filters are copied unchanged.
        final TvRecordingRuleFilter updatedTvFilter = new TvRecordingRuleFilter.Builder()
                .newEpisodesOnly(mNewEpisodesOnly)
                .sports(mFilter.getTvSportsProgram())
                .program(updatedTvProgramFilter)
                .person(mFilter.getTvPerson())
                .channel(mFilter.getChannelUri())
                .videoQuality(mFilter.getTvVideoQualities())
                .build();

        // Options come only from setter values. For example, setStartPadding(60000) and
        // setEndPadding(120000) produce padding(60000, 120000).
        TvRecordingRuleOptions updatedRuleOptions = new TvRecordingRuleOptions.Builder()
                .automaticDeletion(mDeletionStrategy)
                .automaticDeletionLimit(mDeleteLimit)
                .padding(mStartPadding, mEndPadding)
                .build();

        // The built rule's identity comes from the constructor's id and version, not from any
        // setter.
        final TvRecordingRule.Builder ruleBuilder = new TvRecordingRule.Builder()
                .filter(updatedTvFilter)
                .options(updatedRuleOptions)
                .uri(AmazonTvContract.buildRecordingRuleUri(mUriId))
                .version(mVersion);

        return ruleBuilder.build();
    }

    public String getInputId() {
        return mInputId;
    }

    public String getRecordingRuleId() {
        return mRecordingRuleId;
    }

    public String getTitle() {
        return mTitle;
    }

    public TvRecordingRuleFilter getFilter() {
        return mFilter;
    }

    /**
     * Returns the last value set, or 0 if none was set; buildTvRecordingRule does not use it.
     */
    public int getPriority() {
        return mPriority;
    }

    /**
     * Returns null until setBaseProgram is called.
     */
    public BaseProgram getBaseProgram() {
        return mBaseProgram;
    }

    public void setNewEpisodesOnly(final boolean newEpisodesOnly) {
        mNewEpisodesOnly = newEpisodesOnly;
    }

    public void setPriority(final int priority) {
        mPriority = priority;
    }

    public void setBaseProgram(final BaseProgram baseProgram) {
        mBaseProgram = baseProgram;
    }

    public void setStartPadding(final long startPadding) {
        mStartPadding = startPadding;
    }

    public void setEndPadding(final long endPadding) {
        mEndPadding = endPadding;
    }

    public void setDeletionStrategy(final TvRecordingRuleOptions.AutomaticDeletionStrategy strategy) {
        mDeletionStrategy = strategy;
    }

    public void setDeleteLimit(final int deleteLimit) {
        mDeleteLimit = deleteLimit;
    }
}
