/*
 * Combines a station list, a page of it, a program window and a profile id into one parcel. Each
 * of the three model objects is written with a presence marker, so readTypedObject restores null
 * where null was sent.
 */
package com.amazon.livedevicesdk.client.aidl.model.station;

import android.os.Parcel;
import com.amazon.livedevicesdk.client.aidl.model.AidlParcelable;
import com.amazon.livedevicesdk.client.aidl.model.program.ProgramWindow;

/** Request for a page of stations. */
public class GetStationsRequest extends AidlParcelable {
    public static final Creator<GetStationsRequest> CREATOR = creator(GetStationsRequest::new, GetStationsRequest[]::new);

    public StationList list;
    public StationPage page;
    public ProgramWindow programWindow;
    public String profileId;

    @Override
    protected void writeFields(Parcel out, int flags) {
        out.writeTypedObject(list, flags);
        out.writeTypedObject(page, flags);
        out.writeTypedObject(programWindow, flags);
        // profileId is last on both sides; any new field must be added at the same position in
        // writeFields and readFields.
        out.writeString(profileId);
    }

    @Override
    protected void readFields(Parcel in) {
        list = in.readTypedObject(StationList.CREATOR);
        page = in.readTypedObject(StationPage.CREATOR);
        programWindow = in.readTypedObject(ProgramWindow.CREATOR);
        profileId = in.readString();
    }
}
