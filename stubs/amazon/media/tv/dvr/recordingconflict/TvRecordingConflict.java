// Stand-in for the device platform's amazon.media.tv.dvr.recordingconflict.TvRecordingConflict (not available off-device).
package amazon.media.tv.dvr.recordingconflict;

import amazon.media.tv.dvr.rule.TvRecordingRuleRequest;
import amazon.media.tv.playbackconflict.ConflictResolutionGroup;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TvRecordingConflict implements Parcelable {

    private final TvRecordingRuleRequest mRuleRequest;
    private final List<ConflictResolutionGroup> mConflictGroups;

    public TvRecordingConflict(TvRecordingRuleRequest ruleRequest, List<ConflictResolutionGroup> conflictGroups) {
        mRuleRequest = ruleRequest;
        mConflictGroups = conflictGroups;
    }

    public TvRecordingRuleRequest getRuleRequest() {
        return mRuleRequest;
    }

    public List<ConflictResolutionGroup> getConflictGroups() {
        return mConflictGroups;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing to the parcel in this stub, unlike the platform class, which flattens its
     * fields; this stub also has no CREATOR.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
