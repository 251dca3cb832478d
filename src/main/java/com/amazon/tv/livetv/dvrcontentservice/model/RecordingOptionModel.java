/*
 * Holds one recording option shown to the user: a title taken from the option type, a string
 * value, and flags for selected, in-detail-list, editable and updating. The main constructor looks
 * up the title through the Context's resources, so it needs a Context. The Parcel constructor
 * reads the already resolved title text back instead, so a rebuilt model keeps the label of the
 * process that wrote it. writeToParcel and the Parcel constructor must agree on field order, and
 * setSelected is the only setter, so the selected flag is the only one a caller can change after
 * construction.
 */
package com.amazon.tv.livetv.dvrcontentservice.model;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.tv.livetv.R;

public class RecordingOptionModel implements Parcelable {

    /**
     * Set once in the constructor from the option type; it stays an empty string for any type the
     * switch has no case for.
     */
    private final String mTitle;
    private String mValue;
    private final OptionType mOptionType;
    private final boolean mInDetailList;
    private boolean mIsSelected;
    private boolean mIsEditable;
    private boolean mIsUpdating;

    public RecordingOptionModel(final String value,
                                final OptionType optionType,
                                final boolean isSelected,
                                final boolean isInDetailList,
                                final boolean isEditable,
                                final boolean isUpdating,
                                final Context context) {
        final Resources resources = context.getResources();
        String title;
        // Maps each option type to its label string resource. The default branch gives an empty
        // title instead of failing, so an OptionType constant without a case here shows a blank
        // label.
        switch (optionType) {
            case KEEP_AT_MOST:
                title = resources.getString(R.string.keep_at_most);
                break;
            case IMAGE_QUALITY:
                title = resources.getString(R.string.image_quality);
                break;
            case START_PADDING_TIME:
                title = resources.getString(R.string.start_recording);
                break;
            case END_PADDING_TIME:
                title = resources.getString(R.string.stop_recording);
                break;
            case RECORDING_PREFERENCE:
                title = resources.getString(R.string.recording_preference);
                break;
            case CANCEL_RECORDING:
                title = resources.getString(R.string.cancel_scheduled_recording);
                break;
            case PROTECT:
                title = resources.getString(R.string.protect);
                break;
            default:
                title = "";
                break;
        }
        this.mTitle = title;
        this.mValue = value;
        this.mOptionType = optionType;
        this.mIsSelected = isSelected;
        this.mInDetailList = isInDetailList;
        this.mIsEditable = isEditable;
        this.mIsUpdating = isUpdating;
    }

    /**
     * Fields must be read in the same order writeToParcel writes them: title, value, type ordinal,
     * selected, in-detail-list, editable, updating.
     */
    public RecordingOptionModel(final Parcel in) {
        this.mTitle = in.readString();
        this.mValue = in.readString();
        // The type travels as its enum ordinal, so reordering or inserting OptionType constants
        // changes what a written Parcel decodes to. An ordinal past the end throws
        // ArrayIndexOutOfBoundsException.
        this.mOptionType = OptionType.values()[in.readInt()];
        // Each boolean is one byte, written as 1 for true and 0 for false; any nonzero byte reads
        // back as true.
        this.mIsSelected = (in.readByte() != 0);
        this.mInDetailList = (in.readByte() != 0);
        this.mIsEditable = (in.readByte() != 0);
        this.mIsUpdating = (in.readByte() != 0);
    }

    public boolean isUpdating() {
        return mIsUpdating;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getValue() {
        return mValue;
    }

    public OptionType getOptionType() {
        return mOptionType;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public boolean isInDetailList() {
        return mInDetailList;
    }

    public void setSelected(final boolean isSelected) {
        this.mIsSelected = isSelected;
    }

    public boolean isEditable() {
        return mIsEditable;
    }

    @Override
    public int describeContents() {
        // Reports no special contents, which means no file descriptors are written into the
        // Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mTitle);
        dest.writeString(this.mValue);
        dest.writeInt(this.mOptionType.ordinal());
        dest.writeByte((byte) (this.mIsSelected ? 1 : 0));
        dest.writeByte((byte) (this.mInDetailList ? 1 : 0));
        dest.writeByte((byte) (this.mIsEditable ? 1 : 0));
        dest.writeByte((byte) (this.mIsUpdating ? 1 : 0));
    }

    /**
     * The Android framework looks up this field by the exact name CREATOR to rebuild instances;
     * createFromParcel delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<RecordingOptionModel>() {
        @Override
        public RecordingOptionModel createFromParcel(Parcel source) {
            return new RecordingOptionModel(source);
        }

        @Override
        public RecordingOptionModel[] newArray(int size) {
            return new RecordingOptionModel[size];
        }
    };
}
