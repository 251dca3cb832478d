/*
 * Pairs a Station with a Program so both cross a parcel as one value. writeFields puts station
 * first and program second, and readFields must take them back in that order, each as a nullable
 * typed object.
 */
package com.amazon.livedevicesdk.client.aidl.model.program;

import android.os.Parcel;
import com.amazon.livedevicesdk.client.aidl.model.AidlParcelable;
import com.amazon.livedevicesdk.client.aidl.model.station.Station;

/** A program together with the station that airs it. */
public class ProgramAiring extends AidlParcelable {
    public static final Creator<ProgramAiring> CREATOR = creator(ProgramAiring::new, ProgramAiring[]::new);

    public Station station;
    public Program program;

    @Override
    protected void writeFields(Parcel out, int flags) {
        out.writeTypedObject(station, flags);
        out.writeTypedObject(program, flags);
    }

    @Override
    protected void readFields(Parcel in) {
        station = in.readTypedObject(Station.CREATOR);
        program = in.readTypedObject(Program.CREATOR);
    }
}
