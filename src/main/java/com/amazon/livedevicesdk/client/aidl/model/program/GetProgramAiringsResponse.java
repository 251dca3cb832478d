/*
 * Holds the airings returned by getProgramAirings, written as one array through the base class
 * helpers.
 */
package com.amazon.livedevicesdk.client.aidl.model.program;

import android.os.Parcel;
import com.amazon.livedevicesdk.client.aidl.model.AidlParcelable;

/** Response with the airings of a program. */
public class GetProgramAiringsResponse extends AidlParcelable {
    public static final Creator<GetProgramAiringsResponse> CREATOR = creator(GetProgramAiringsResponse::new, GetProgramAiringsResponse[]::new);

    public ProgramAiring[] programAirings;

    @Override
    protected void writeFields(Parcel out, int flags) {
        // The -1 length for null keeps a null list apart from an empty one on the reading side.
        writeArray(out, programAirings, flags);
    }

    @Override
    protected void readFields(Parcel in) {
        programAirings = readArray(in, ProgramAiring.CREATOR, ProgramAiring[]::new);
    }
}
