/*
 * Carries a program's identity, start and end instants, descriptive text, artwork URLs, genres and
 * episode data across the binder. writeFields and readFields walk the fields in exactly the same
 * order; because the base class skips whatever follows the fields a reader knows, a new field must
 * be added at the end of both methods so that older readers ignore it instead of misreading.
 */
package com.amazon.livedevicesdk.client.aidl.model.program;

import android.os.Parcel;
import com.amazon.livedevicesdk.client.aidl.model.AidlParcelable;
import com.amazon.livedevicesdk.client.aidl.model.time.RealTimeInstant;

/** A program as sent by the live device service. */
public class Program extends AidlParcelable {
    public static final Creator<Program> CREATOR = creator(Program::new, Program[]::new);

    public String programId;
    public RealTimeInstant startTime;
    public RealTimeInstant endTime;
    public boolean isEndTimeExtendible;
    public String[] attributes;
    public String backgroundUrl;
    public String widescreenUrl;
    public String longDescription;
    public String[] genres;
    public String title;
    public String subtitle;
    public String tvRating;
    public String releaseDate;
    public String releaseYear;
    public String typeId;
    public String showId;
    public String seasonId;
    public String seasonNumber;
    public String episodeNumber;
    public String shortDescription;

    @Override
    protected void writeFields(Parcel out, int flags) {
        out.writeString(programId);
        // Start and end are nested parcelables with presence markers, so either may be null.
        out.writeTypedObject(startTime, flags);
        out.writeTypedObject(endTime, flags);
        // Written as an int, as readBoolean on the other side expects.
        out.writeBoolean(isEndTimeExtendible);
        // String arrays use a -1 length for null, so a missing list stays null rather than empty
        // after reading.
        out.writeStringArray(attributes);
        out.writeString(backgroundUrl);
        out.writeString(widescreenUrl);
        out.writeString(longDescription);
        out.writeStringArray(genres);
        out.writeString(title);
        out.writeString(subtitle);
        out.writeString(tvRating);
        out.writeString(releaseDate);
        out.writeString(releaseYear);
        out.writeString(typeId);
        out.writeString(showId);
        out.writeString(seasonId);
        out.writeString(seasonNumber);
        out.writeString(episodeNumber);
        out.writeString(shortDescription);
    }

    @Override
    protected void readFields(Parcel in) {
        // Must stay in step with writeFields: reading one field out of order shifts every later
        // value.
        programId = in.readString();
        startTime = in.readTypedObject(RealTimeInstant.CREATOR);
        endTime = in.readTypedObject(RealTimeInstant.CREATOR);
        isEndTimeExtendible = in.readBoolean();
        attributes = in.createStringArray();
        backgroundUrl = in.readString();
        widescreenUrl = in.readString();
        longDescription = in.readString();
        genres = in.createStringArray();
        title = in.readString();
        subtitle = in.readString();
        tvRating = in.readString();
        releaseDate = in.readString();
        releaseYear = in.readString();
        typeId = in.readString();
        showId = in.readString();
        seasonId = in.readString();
        seasonNumber = in.readString();
        episodeNumber = in.readString();
        shortDescription = in.readString();
    }
}
