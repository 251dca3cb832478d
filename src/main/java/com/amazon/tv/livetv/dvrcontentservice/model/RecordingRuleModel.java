/*
 * Pairs a platform TvRecordingRule with the title, input id and rule id it is shown and looked up
 * under, and gives value equality over all four fields. equals and hashCode use the same four
 * fields, so two models holding equal rules and equal strings act as the same key in hash maps and
 * sets. canEqual lets a subclass that overrides it refuse equality with a plain instance, which
 * keeps the relation symmetric.
 */
package com.amazon.tv.livetv.dvrcontentservice.model;

import amazon.media.tv.dvr.rule.TvRecordingRule;

public class RecordingRuleModel {
    private final TvRecordingRule mTvRecordingRule;
    private final String mTitle;
    private final String mInputId;
    private final String mRecordingRuleId;

    public RecordingRuleModel(final TvRecordingRule tvRecordingRule,
                              final String title,
                              final String inputId,
                              final String recordingRuleId) {
        this.mTvRecordingRule = tvRecordingRule;
        this.mTitle = title;
        this.mInputId = inputId;
        this.mRecordingRuleId = recordingRuleId;
    }

    public TvRecordingRule getTvRecordingRule() {
        return mTvRecordingRule;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getInputId() {
        return mInputId;
    }

    public String getRecordingRuleId() {
        return mRecordingRuleId;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof RecordingRuleModel)) {
            return false;
        }
        final RecordingRuleModel other = (RecordingRuleModel) o;
        // Asking the other object whether it accepts this one keeps equals symmetric when a
        // subclass narrows canEqual.
        if (!other.canEqual(this)) {
            return false;
        }
        final TvRecordingRule thisRule = getTvRecordingRule();
        final TvRecordingRule otherRule = other.getTvRecordingRule();
        // A null field equals only null; otherwise the rule's own equals decides. The same pattern
        // follows for each string field.
        if (thisRule == null ? otherRule != null : !((Object) thisRule).equals(otherRule)) {
            return false;
        }
        final String thisTitle = getTitle();
        final String otherTitle = other.getTitle();
        if (thisTitle == null ? otherTitle != null : !thisTitle.equals(otherTitle)) {
            return false;
        }
        final String thisInputId = getInputId();
        final String otherInputId = other.getInputId();
        if (thisInputId == null ? otherInputId != null : !thisInputId.equals(otherInputId)) {
            return false;
        }
        final String thisRuleId = getRecordingRuleId();
        final String otherRuleId = other.getRecordingRuleId();
        if (thisRuleId == null ? otherRuleId != null : !thisRuleId.equals(otherRuleId)) {
            return false;
        }
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof RecordingRuleModel;
    }

    @Override
    public int hashCode() {
        final TvRecordingRule tvRecordingRule = getTvRecordingRule();
        // Each field folds in as result*59 plus its hash, with 43 standing in for null. For
        // example, all four fields null gives 102, then 6061, then 357642, then 21100921.
        int result = 59 + (tvRecordingRule == null ? 43 : ((Object) tvRecordingRule).hashCode());
        final String title = getTitle();
        result = result * 59 + (title == null ? 43 : title.hashCode());
        final String inputId = getInputId();
        result = result * 59 + (inputId == null ? 43 : inputId.hashCode());
        final String recordingRuleId = getRecordingRuleId();
        result = result * 59 + (recordingRuleId == null ? 43 : recordingRuleId.hashCode());
        return result;
    }
}
