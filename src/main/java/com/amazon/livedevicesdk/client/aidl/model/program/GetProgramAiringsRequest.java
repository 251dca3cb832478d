/*
 * Names a program, a program window and a profile for the airings lookup; fields go out and come
 * back in the order program ID, window, profile ID.
 */
package com.amazon.livedevicesdk.client.aidl.model.program;

import android.os.Parcel;
import com.amazon.livedevicesdk.client.aidl.model.AidlParcelable;

/** Request for the airings of one program. */
public class GetProgramAiringsRequest extends AidlParcelable {
    public static final Creator<GetProgramAiringsRequest> CREATOR = creator(GetProgramAiringsRequest::new, GetProgramAiringsRequest[]::new);

    public String programId;
    public ProgramWindow window;
    public String profileId;

    @Override
    protected void writeFields(Parcel out, int flags) {
        out.writeString(programId);
        // The window is written with a presence marker, so it may be null.
        out.writeTypedObject(window, flags);
        out.writeString(profileId);
    }

    @Override
    protected void readFields(Parcel in) {
        programId = in.readString();
        window = in.readTypedObject(ProgramWindow.CREATOR);
        profileId = in.readString();
    }
}
