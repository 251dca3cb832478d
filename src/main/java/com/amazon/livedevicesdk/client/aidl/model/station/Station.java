/*
 * Holds every field the service sends for one station and moves them through a parcel field by
 * field. writeFields and readFields list the same 23 fields in the same order; the parcel has no
 * names or tags, so a field added, dropped or moved on one side only shifts every later read, and
 * swapping displayName and displayNumber on one side would give each the other's text. The nested
 * groups, the recent time and the program and rank arrays reuse the parcel code of their own
 * classes.
 */
package com.amazon.livedevicesdk.client.aidl.model.station;

import android.os.Parcel;
import com.amazon.livedevicesdk.client.aidl.model.AidlParcelable;
import com.amazon.livedevicesdk.client.aidl.model.program.Program;
import com.amazon.livedevicesdk.client.aidl.model.stationgroup.StationGroup;
import com.amazon.livedevicesdk.client.aidl.model.time.RealTimeInstant;

/** A station as sent by the live device service. */
public class Station extends AidlParcelable {
    public static final Creator<Station> CREATOR = creator(Station::new, Station[]::new);

    public String stationId;
    public StationGroup group;
    public StationGroup sourceGroup;
    public String displayName;
    public String displayNumber;
    public String logoUrl;
    public String[] genres;
    public String[] attributes;
    public String contentId;
    public RealTimeInstant recentTime;
    public Program[] programs;
    public String catalogId;
    public String playbackDeeplinkUri;
    public String barker_id;
    public StationRank[] stationRanks;
    public String channel_type;
    public String service_type;
    public String original_network_id;
    public String service_id;
    public String tsid;
    public String svl_id;
    public String local_logo;
    public String tif_display_name;

    @Override
    protected void writeFields(Parcel out, int flags) {
        out.writeString(stationId);
        // group and sourceGroup are separate StationGroup values, each with its own presence
        // marker, so one may be null while the other is set.
        out.writeTypedObject(group, flags);
        out.writeTypedObject(sourceGroup, flags);
        out.writeString(displayName);
        out.writeString(displayNumber);
        out.writeString(logoUrl);
        // writeStringArray writes a length, -1 for null, then each string, so createStringArray
        // below restores null, an empty array or the same elements.
        out.writeStringArray(genres);
        out.writeStringArray(attributes);
        out.writeString(contentId);
        out.writeTypedObject(recentTime, flags);
        // programs and stationRanks go through the base class's array helpers, so their null and
        // empty handling is whatever writeArray and readArray define.
        writeArray(out, programs, flags);
        out.writeString(catalogId);
        out.writeString(playbackDeeplinkUri);
        out.writeString(barker_id);
        writeArray(out, stationRanks, flags);
        out.writeString(channel_type);
        out.writeString(service_type);
        out.writeString(original_network_id);
        out.writeString(service_id);
        out.writeString(tsid);
        out.writeString(svl_id);
        out.writeString(local_logo);
        out.writeString(tif_display_name);
    }

    @Override
    protected void readFields(Parcel in) {
        stationId = in.readString();
        group = in.readTypedObject(StationGroup.CREATOR);
        sourceGroup = in.readTypedObject(StationGroup.CREATOR);
        displayName = in.readString();
        displayNumber = in.readString();
        logoUrl = in.readString();
        genres = in.createStringArray();
        attributes = in.createStringArray();
        contentId = in.readString();
        recentTime = in.readTypedObject(RealTimeInstant.CREATOR);
        programs = readArray(in, Program.CREATOR, Program[]::new);
        catalogId = in.readString();
        playbackDeeplinkUri = in.readString();
        barker_id = in.readString();
        stationRanks = readArray(in, StationRank.CREATOR, StationRank[]::new);
        channel_type = in.readString();
        service_type = in.readString();
        original_network_id = in.readString();
        service_id = in.readString();
        tsid = in.readString();
        svl_id = in.readString();
        local_logo = in.readString();
        tif_display_name = in.readString();
    }
}
