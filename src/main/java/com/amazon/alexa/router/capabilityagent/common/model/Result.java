/*
 * Carries a ResultCode and an optional message across a Parcel. writeToParcel stores the enum by
 * its name and then the message. CREATOR reads the two strings back in that same order and
 * rebuilds the enum with valueOf.
 */
package com.amazon.alexa.router.capabilityagent.common.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A result code with an optional message. */
public class Result implements Parcelable {
    public static final Creator<Result> CREATOR = new Creator<Result>() {
        @Override
        public Result createFromParcel(Parcel parcel) {
            // The read order must match writeToParcel: the name first, then the message. A name
            // that matches no constant makes valueOf throw IllegalArgumentException.
            ResultCode resultCode = ResultCode.valueOf(parcel.readString());
            String message = parcel.readString();
            return new Result(resultCode, message);
        }

        @Override
        public Result[] newArray(int i) {
            return new Result[i];
        }
    };

    private final ResultCode resultCode;
    private final String message;

    public Result(ResultCode resultCode) {
        this(resultCode, null);
    }

    public Result(ResultCode resultCode, String message) {
        this.resultCode = resultCode;
        this.message = message;
    }

    public ResultCode getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Storing the name rather than the ordinal means reordering the constants does not change
        // how a parcel reads. A null resultCode throws NullPointerException here.
        parcel.writeString(resultCode.name());
        parcel.writeString(message);
    }
}
