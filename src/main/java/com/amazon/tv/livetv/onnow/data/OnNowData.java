/*
 * Snapshot of what one station is showing right now, for an on-now display. The public constructor
 * reads the clock once and uses that instant to pick the current program event, the current airing
 * and the next airing, copying the airing's title, live and new flags and poster URL, plus the
 * station's name, channel id and favorite flag, into final fields. The private constructor takes
 * every value as given and serves cloneWithProgramImg, which copies a snapshot and attaches a
 * loaded image. Equality and hashing cover every field except that image.
 */
package com.amazon.tv.livetv.onnow.data;

import android.graphics.drawable.Drawable;

import com.amazon.livetv.contentservice.model.BaseProgram;
import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.model.ProgramEvent;
import com.amazon.livetv.contentservice.station.Station;

import java.util.List;

public class OnNowData {

    private final Station mStation;
    private final List<ProgramAiring> mProgramAirings;
    private final List<ProgramEvent> mProgramEvents;
    private final String mStationName;
    private final String mProgramName;
    private final String mUpNextText;
    private final long mTifChannelId;
    private final boolean mIsLive;
    private final boolean mIsNew;
    private final boolean mIsFavorite;
    private final String mProgramImgUrl;
    /**
     * Chosen from the event list, separately from the airing list that supplies the title and
     * flags.
     */
    private final ProgramEvent mCurrentProgramEvent;
    private final Drawable mProgramImg;

    /**
     * Any argument may be null: a null station or list leaves the matching derived fields at their
     * null, false or -1 starting values.
     */
    public OnNowData(Station station, List<ProgramEvent> programEvents, List<ProgramAiring> programAirings) {
        mStation = station;
        String programName = null;
        String stationName = null;
        // -1 marks that there is no station; with a null station the name also stays null and
        // favorite stays false.
        long tifChannelId = -1L;
        BaseProgram currProgram;
        String programImgUrl = null;
        String upNextText = null;
        boolean isLive = false;
        boolean isNew = false;
        boolean isFavorite = false;
        if (null != station) {
            stationName = station.getDisplayName();
            tifChannelId = station.getTifChannelId();
            isFavorite = station.isFavorite();
        }

        // Read once, so the event, the current airing and the next airing are all chosen for the
        // same instant; the times in the lists are compared directly against this
        // epoch-millisecond value.
        long onNowTime = System.currentTimeMillis();
        mProgramEvents = programEvents;
        mCurrentProgramEvent = getCurrentProgramEventForTime(mProgramEvents, onNowTime);
        mProgramAirings = programAirings;
        // The title, live and new flags and poster URL come only from the current airing; when
        // there is none, they stay null or false.
        currProgram = getCurrentProgramForTime(mProgramAirings, onNowTime);
        if (null != currProgram) {
            programName = currProgram.getTitle();
            isLive = currProgram.isLive();
            isNew = currProgram.isNew();
            programImgUrl = currProgram.getPosterImageUrl();
        }

        BaseProgram nextProgram = getUpNextProgramForTime(mProgramAirings, onNowTime);
        if (null != nextProgram) {
            upNextText = nextProgram.getTitle();
        }

        mStationName = stationName;
        mProgramName = programName;
        mUpNextText = upNextText;
        mTifChannelId = tifChannelId;
        mIsLive = isLive;
        mIsNew = isNew;
        mIsFavorite = isFavorite;
        mProgramImgUrl = programImgUrl;
        // Always null here; an image is attached only through cloneWithProgramImg.
        mProgramImg = null;
    }

    private OnNowData(Station station, List<ProgramEvent> programEvents, List<ProgramAiring> programAirings, String stationName, String programName,
                      String upNextText, long tifChannelId, boolean isLive, boolean isNew, String programImgUrl,
                      ProgramEvent programEvent, Drawable programImg, boolean isFavorite) {
        mStation = station;
        mProgramAirings = programAirings;
        mProgramEvents = programEvents;
        mStationName = stationName;
        mProgramName = programName;
        mUpNextText = upNextText;
        mTifChannelId = tifChannelId;
        mIsLive = isLive;
        mIsNew = isNew;
        mProgramImgUrl = programImgUrl;
        mCurrentProgramEvent = programEvent;
        mProgramImg = programImg;
        mIsFavorite = isFavorite;
    }

    /**
     *
     * @param data Original data that will be cloned.
     * @param programImg Prepared program image for the data.
     * @return A clone of the original {@link OnNowData}, with
     *      its individual items intact except that programImage is passed in.
     */
    public static OnNowData cloneWithProgramImg(OnNowData data, Drawable programImg) {
        // The station and both lists are passed by reference, so the clone shares them with the
        // original.
        return new OnNowData(
                data.getStation(),
                data.getProgramEvents(),
                data.getProgramAirings(),
                data.getStationName(),
                data.getProgramName(),
                data.getUpNextText(),
                data.getTifChannelId(),
                data.isLive(),
                data.isNew(),
                data.getProgramImgUrl(),
                data.getCurrentProgramEvent(),
                programImg,
                data.isFavorite());
    }

    /**
     * Returns the first non-null airing in list order whose half-open range holds curTime: for an
     * airing from 100 to 200, a time of 200 does not match, so back-to-back airings never both
     * match one instant. A null list or no match gives null.
     */
    public ProgramAiring getCurrentProgramForTime(List<ProgramAiring> programs, long curTime) {
        if (null != programs) {
            for (ProgramAiring program : programs) {
                if (null != program && program.getStartTime() <= curTime && curTime < program.getEndTime()) {
                    return program;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first airing in list order that starts after curTime, not the earliest such
     * start, so it is the nearest upcoming airing only when the list is sorted by start time. An
     * airing starting exactly at curTime is not counted.
     */
    private static ProgramAiring getUpNextProgramForTime(List<ProgramAiring> programs, long curTime) {
        if (null != programs) {
            for (ProgramAiring program : programs) {
                if (null != program && program.getStartTime() > curTime) {
                    return program;
                }
            }
        }
        return null;
    }

    /**
     * Same half-open rule as the airing search: start inclusive, end exclusive, first match in
     * list order, and null for a null list or no match.
     */
    private static ProgramEvent getCurrentProgramEventForTime(List<ProgramEvent> events, long curTime) {
        if (null != events) {
            for (ProgramEvent event : events) {
                if (event.getStartTime() <= curTime && curTime < event.getEndTime()) {
                    return event;
                }
            }
        }
        return null;
    }

    public Station getStation() {
        return mStation;
    }

    public List<ProgramAiring> getProgramAirings() {
        return mProgramAirings;
    }

    public List<ProgramEvent> getProgramEvents() {
        return mProgramEvents;
    }

    public String getStationName() {
        return mStationName;
    }

    public String getProgramName() {
        return mProgramName;
    }

    public String getUpNextText() {
        return mUpNextText;
    }

    public long getTifChannelId() {
        return mTifChannelId;
    }

    public boolean isLive() {
        return mIsLive;
    }

    public boolean isNew() {
        return mIsNew;
    }

    public boolean isFavorite() {
        return mIsFavorite;
    }

    public String getProgramImgUrl() {
        return mProgramImgUrl;
    }

    public ProgramEvent getCurrentProgramEvent() {
        return mCurrentProgramEvent;
    }

    public Drawable getProgramImg() {
        return mProgramImg;
    }

    // The program image is not part of equality.
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof OnNowData)) return false;
        OnNowData other = (OnNowData) o;
        // canEqual lets a subclass that overrides it refuse equality with plain instances, which
        // keeps equals symmetric in both directions.
        if (!other.canEqual(this)) return false;
        // Each reference field is compared null-safely: two nulls match, while a null and a
        // non-null do not.
        if (mStation == null ? other.getStation() != null : !mStation.equals(other.getStation())) return false;
        if (mProgramAirings == null ? other.getProgramAirings() != null : !mProgramAirings.equals(other.getProgramAirings())) return false;
        if (mProgramEvents == null ? other.getProgramEvents() != null : !mProgramEvents.equals(other.getProgramEvents())) return false;
        if (mStationName == null ? other.getStationName() != null : !mStationName.equals(other.getStationName())) return false;
        if (mProgramName == null ? other.getProgramName() != null : !mProgramName.equals(other.getProgramName())) return false;
        if (mUpNextText == null ? other.getUpNextText() != null : !mUpNextText.equals(other.getUpNextText())) return false;
        if (mTifChannelId != other.getTifChannelId()) return false;
        if (mIsLive != other.isLive()) return false;
        if (mIsNew != other.isNew()) return false;
        if (mIsFavorite != other.isFavorite()) return false;
        if (mProgramImgUrl == null ? other.getProgramImgUrl() != null : !mProgramImgUrl.equals(other.getProgramImgUrl())) return false;
        if (mCurrentProgramEvent == null ? other.getCurrentProgramEvent() != null : !mCurrentProgramEvent.equals(other.getCurrentProgramEvent())) return false;
        return true;
    }

    protected boolean canEqual(Object o) {
        return o instanceof OnNowData;
    }

    @Override
    public int hashCode() {
        // Mixes the same fields that equals compares, leaving out the image, so equal objects hash
        // alike; each step multiplies by 59, a null adds 43, and a boolean adds 79 for true or 97
        // for false.
        int result = 1;
        result = result * 59 + (mStation == null ? 43 : mStation.hashCode());
        result = result * 59 + (mProgramAirings == null ? 43 : mProgramAirings.hashCode());
        result = result * 59 + (mProgramEvents == null ? 43 : mProgramEvents.hashCode());
        result = result * 59 + (mStationName == null ? 43 : mStationName.hashCode());
        result = result * 59 + (mProgramName == null ? 43 : mProgramName.hashCode());
        result = result * 59 + (mUpNextText == null ? 43 : mUpNextText.hashCode());
        // Folds the long into an int by XORing its high and low halves; for example, an id of 2^32
        // + 1 gives 2^32 XOR 1 = 2^32, which casts to 0.
        result = result * 59 + (int) (mTifChannelId ^ (mTifChannelId >>> 32));
        result = result * 59 + (mIsLive ? 79 : 97);
        result = result * 59 + (mIsNew ? 79 : 97);
        result = result * 59 + (mIsFavorite ? 79 : 97);
        result = result * 59 + (mProgramImgUrl == null ? 43 : mProgramImgUrl.hashCode());
        result = result * 59 + (mCurrentProgramEvent == null ? 43 : mCurrentProgramEvent.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Unlike equals and hashCode, this text also includes the image.
        return "OnNowData(mStation=" + getStation() + ", mProgramAirings=" + getProgramAirings() + ", mProgramEvents=" + getProgramEvents() + ", mStationName=" + getStationName() + ", mProgramName=" + getProgramName() + ", mUpNextText=" + getUpNextText() + ", mTifChannelId=" + getTifChannelId() + ", mIsLive=" + isLive() + ", mIsNew=" + isNew() + ", mIsFavorite=" + isFavorite() + ", mProgramImgUrl=" + getProgramImgUrl() + ", mCurrentProgramEvent=" + getCurrentProgramEvent() + ", mProgramImg=" + getProgramImg() + ")";
    }
}
