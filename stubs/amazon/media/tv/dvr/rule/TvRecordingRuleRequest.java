// Stand-in for the device platform's amazon.media.tv.dvr.rule.TvRecordingRuleRequest (not available off-device).
package amazon.media.tv.dvr.rule;

import amazon.media.tv.playbackconflict.ConflictResolutionGroup;

import java.util.List;

public class TvRecordingRuleRequest {

    public enum Operation {
        ADD, ADD_WITH_RESOLUTION, UPDATE, UPDATE_WITH_RESOLUTION, UPDATE_PRIORITY, REMOVE, DECODE_OUT_OF_BAND_DATA
    }

    private final Operation mOperation;
    private final TvRecordingRule mRule;
    private final List<TvRecordingRule> mRules;
    private final ConflictResolutionGroup mConflictResolution;
    private final String mOutOfBandData;

    private TvRecordingRuleRequest(Operation operation, TvRecordingRule rule, List<TvRecordingRule> rules,
            ConflictResolutionGroup conflictResolution, String outOfBandData) {
        mOperation = operation;
        mRule = rule;
        mRules = rules;
        mConflictResolution = conflictResolution;
        mOutOfBandData = outOfBandData;
    }

    public TvRecordingRuleRequest(Operation operation, TvRecordingRule rule) {
        this(operation, rule, null, null, null);
    }

    public TvRecordingRuleRequest(List<TvRecordingRule> rules) {
        this(Operation.UPDATE_PRIORITY, null, rules, null, null);
    }

    public Operation getOperation() {
        return mOperation;
    }

    public TvRecordingRule getRule() {
        return mRule;
    }

    public ConflictResolutionGroup getConflictResolution() {
        return mConflictResolution;
    }

    public static class Builder {
        private Operation mOperation;
        private TvRecordingRule mRule;
        private ConflictResolutionGroup mConflictResolution;
        private String mOutOfBandData;

        public Builder operation(Operation operation) {
            mOperation = operation;
            return this;
        }

        public Builder rule(TvRecordingRule rule) {
            mRule = rule;
            return this;
        }

        public Builder conflictResolution(ConflictResolutionGroup conflictResolution) {
            mConflictResolution = conflictResolution;
            return this;
        }

        public Builder outOfBandData(String outOfBandData) {
            mOutOfBandData = outOfBandData;
            return this;
        }

        public TvRecordingRuleRequest build() {
            return new TvRecordingRuleRequest(mOperation, mRule, null, mConflictResolution, mOutOfBandData);
        }
    }
}
