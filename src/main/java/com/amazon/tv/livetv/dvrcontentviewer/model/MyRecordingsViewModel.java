/*
 * Immutable snapshot of one recording group, used as a grid cover item. The constructor reads
 * every value from a RecordedProgramGroupModel once, picking the poster URL or falling back to the
 * background image URL, so later changes to the source model are not seen. equals and hashCode
 * cover all eleven fields. The canEqual check lets a subclass refuse to equal the base type so
 * that equality stays symmetric.
 */
package com.amazon.tv.livetv.dvrcontentviewer.model;

import com.amazon.playeruilibrary.CoverItem;
import com.amazon.tv.livetv.dvrcontentservice.cardsrecorded.RecordedProgramGroupModel;
import com.amazon.tv.livetv.dvrcontentservice.model.RecordedProgram;

import org.apache.commons.lang.StringUtils;

public class MyRecordingsViewModel implements CoverItem {
    private final String mPosterUri;
    private final String mDescription;
    private final String mId;
    private final RecordedProgramGroupModel.ProgramGroupType mProgramGroupType;
    private final String mProgramTitle;
    private final RecordedProgram.RecordingStatus mRecordingStatus;
    private final int mNumberOfNewRecordings;
    private final String mInputId;
    private final String mSeriesRuleId;
    private final boolean mHasProtectedRecordings;
    /**
     * Boxed, unlike mHasProtectedRecordings, so null is a possible value; equals and hashCode
     * treat null as distinct from both true and false.
     */
    private final Boolean mHasUnprotectedRecordings;

    public MyRecordingsViewModel(final RecordedProgramGroupModel ProgramGroup) {
        final String posterImageUrlOrNullOrEmptyString = ProgramGroup.getPosterImageUrl();
        // Uses the background image URL when the poster URL is null or empty. For example, a null
        // poster with a background of "b.jpg" stores "b.jpg". The fallback itself is not checked,
        // so it may also be null or empty.
        mPosterUri =
                !StringUtils.isNotEmpty(posterImageUrlOrNullOrEmptyString)
                ? ProgramGroup.getBackgroundImageUrl()
                : posterImageUrlOrNullOrEmptyString;
        mDescription = ProgramGroup.getDescription();
        mId = ProgramGroup.getId();
        mProgramGroupType = ProgramGroup.getProgramGroupType();
        mProgramTitle = ProgramGroup.getTitle();
        mRecordingStatus = ProgramGroup.getRecordingStatus();
        mNumberOfNewRecordings = ProgramGroup.getNumberOfNewRecordings();
        mInputId = ProgramGroup.getInputId();
        mSeriesRuleId = ProgramGroup.getSeriesRuleId();
        mHasProtectedRecordings = ProgramGroup.isHasProtectedRecordings();
        mHasUnprotectedRecordings = ProgramGroup.getHasUnProtected();
    }

    /**
     * To display the images while displaying the grid list.
     *
     * @return path to image
     */
    public String getImagePath() {
        return mPosterUri;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof MyRecordingsViewModel)) {
            return false;
        }
        final MyRecordingsViewModel other = (MyRecordingsViewModel) o;
        // Asking the other object, not this one, lets a subclass that overrides canEqual reject a
        // base instance from either side, so a.equals(b) and b.equals(a) agree.
        if (!other.canEqual(this)) {
            return false;
        }
        // Each reference field is compared null-safely: two nulls are equal, while a null and a
        // non-null are not.
        if (mPosterUri == null ? other.mPosterUri != null : !mPosterUri.equals(other.mPosterUri)) {
            return false;
        }
        if (mId == null ? other.mId != null : !mId.equals(other.mId)) {
            return false;
        }
        if (mProgramGroupType == null ? other.mProgramGroupType != null
                : !mProgramGroupType.equals(other.mProgramGroupType)) {
            return false;
        }
        if (mProgramTitle == null ? other.mProgramTitle != null : !mProgramTitle.equals(other.mProgramTitle)) {
            return false;
        }
        if (mDescription == null ? other.mDescription != null : !mDescription.equals(other.mDescription)) {
            return false;
        }
        if (mRecordingStatus == null ? other.mRecordingStatus != null
                : !mRecordingStatus.equals(other.mRecordingStatus)) {
            return false;
        }
        if (mNumberOfNewRecordings != other.mNumberOfNewRecordings) {
            return false;
        }
        if (mInputId == null ? other.mInputId != null : !mInputId.equals(other.mInputId)) {
            return false;
        }
        if (mSeriesRuleId == null ? other.mSeriesRuleId != null : !mSeriesRuleId.equals(other.mSeriesRuleId)) {
            return false;
        }
        if (mHasProtectedRecordings != other.mHasProtectedRecordings) {
            return false;
        }
        if (mHasUnprotectedRecordings == null ? other.mHasUnprotectedRecordings != null
                : !mHasUnprotectedRecordings.equals(other.mHasUnprotectedRecordings)) {
            return false;
        }
        return true;
    }

    /**
     * A subclass that adds fields can override this to accept only its own type, which makes
     * equals return false between it and plain MyRecordingsViewModel instances.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof MyRecordingsViewModel;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and, for each field in equals order, multiplies by 59 and adds the field's
        // hash, using 43 for null and 79 or 97 for the boolean. With poster and id both null, the
        // first two steps give 1*59+43 = 102 and then 102*59+43 = 6061. Int overflow simply wraps
        // around.
        final int prime = 59;
        int result = 1;
        result = result * prime + (mPosterUri == null ? 43 : mPosterUri.hashCode());
        result = result * prime + (mId == null ? 43 : mId.hashCode());
        result = result * prime + (mProgramGroupType == null ? 43 : mProgramGroupType.hashCode());
        result = result * prime + (mProgramTitle == null ? 43 : mProgramTitle.hashCode());
        result = result * prime + (mDescription == null ? 43 : mDescription.hashCode());
        result = result * prime + (mRecordingStatus == null ? 43 : mRecordingStatus.hashCode());
        // The new-recordings count is added directly as its own hash.
        result = result * prime + mNumberOfNewRecordings;
        result = result * prime + (mInputId == null ? 43 : mInputId.hashCode());
        result = result * prime + (mSeriesRuleId == null ? 43 : mSeriesRuleId.hashCode());
        result = result * prime + (mHasProtectedRecordings ? 79 : 97);
        result = result * prime + (mHasUnprotectedRecordings == null ? 43 : mHasUnprotectedRecordings.hashCode());
        return result;
    }

    public String getId() {
        return mId;
    }

    public RecordedProgramGroupModel.ProgramGroupType getProgramGroupType() {
        return mProgramGroupType;
    }

    public String getProgramTitle() {
        return mProgramTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public RecordedProgram.RecordingStatus getRecordingStatus() {
        return mRecordingStatus;
    }

    public int getNumberOfNewRecordings() {
        return mNumberOfNewRecordings;
    }

    public String getInputId() {
        return mInputId;
    }

    public String getSeriesRuleId() {
        return mSeriesRuleId;
    }

    public boolean isHasProtectedRecordings() {
        return mHasProtectedRecordings;
    }

    public Boolean getHasUnprotectedRecordings() {
        return mHasUnprotectedRecordings;
    }
}
