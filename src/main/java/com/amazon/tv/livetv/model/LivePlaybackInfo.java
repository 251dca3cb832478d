/*
 * Assembles the playback data for a live program through a chained builder, from a Station, the
 * current ProgramAiring or ProgramEvent and an optional up-next airing. The builder's convenience
 * methods (programData, upNextProgramData, programEventData, stationData) copy values out of these
 * source objects into its plain fields. build() passes all of them to a private constructor. That
 * constructor hands the shared values to AbstractPlaybackInfo and keeps the event and up-next
 * objects here. Each later builder call overwrites earlier ones field by field, so the order of
 * calls decides which source's values end up in the result.
 */
package com.amazon.tv.livetv.model;

import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.model.ProgramEvent;
import com.amazon.livetv.contentservice.station.Station;

/**
 * Holds general info about a live playback.
 */
public class LivePlaybackInfo extends AbstractPlaybackInfo {
  /**
   * The inherited equals and hashCode do not read these three fields, so two instances that differ
   * only here compare equal.
   */
  private ProgramEvent mProgramEvent;
  private ProgramEvent mUpNextProgramEvent;
  private ProgramAiring mUpNextProgramAiring;

  /**
   * Only the builder calls this. Its parameters arrive in a different order from the base
   * constructor's and are rearranged in the super call.
   */
  private LivePlaybackInfo(Station station, ProgramEvent programEvent, ProgramEvent upNextProgramEvent, ProgramAiring programAiring, ProgramAiring upNextProgramAiring, String programTitle, String stationTitle, String programSubtitle, long programStartTime, long programEndTime, long duration, boolean isHd, String upNextTitle, String longDescription, String shortDescription, String rating) {
    super(programTitle, stationTitle, programSubtitle, programStartTime, programEndTime, duration, isHd, upNextTitle, longDescription, shortDescription, rating, station, programAiring);
    this.mProgramEvent = programEvent;
    this.mUpNextProgramEvent = upNextProgramEvent;
    this.mUpNextProgramAiring = upNextProgramAiring;
  }

  /**
   * Starts a builder with both times and the duration set to -1 instead of the builder's default
   * of 0. hasValidProgramTime then reports false unless program or event data later supplies real
   * times.
   */
  public static LivePlaybackInfoBuilder createDefaultLivePlaybackInfoBuilder() {
    return LivePlaybackInfo.builder().programStartTime(-1).programEndTime(-1).duration(-1);
  }

  /**
   * A bare builder leaves every long at 0, and hasValidProgramTime treats 0 as a valid time.
   */
  public static LivePlaybackInfoBuilder builder() {
    return new LivePlaybackInfoBuilder();
  }

  public ProgramEvent getProgramEvent() {
    return this.mProgramEvent;
  }

  public ProgramEvent getUpNextProgramEvent() {
    return this.mUpNextProgramEvent;
  }

  public ProgramAiring getUpNextProgramAiring() {
    return this.mUpNextProgramAiring;
  }

  @Override
  public String toString() {
    return "LivePlaybackInfo(super=" + super.toString() + ", mProgramEvent=" + this.getProgramEvent() + ", mUpNextProgramEvent=" + this.getUpNextProgramEvent() + ", mUpNextProgramAiring=" + this.getUpNextProgramAiring() + ")";
  }

  public static class LivePlaybackInfoBuilder {
    private long duration;
    private boolean isHd;
    private String longDescription;
    private ProgramAiring programAiring;
    private long programEndTime;
    private ProgramEvent programEvent;
    private long programStartTime;
    private String programSubtitle;
    private String programTitle;
    private String rating;
    private String shortDescription;
    private Station station;
    private String stationTitle;
    private ProgramAiring upNextProgramAiring;
    private ProgramEvent upNextProgramEvent;
    private String upNextTitle;

    LivePlaybackInfoBuilder() {
    }

    /**
     * Fills the current-program fields from one airing. Duration is end minus start, so start 1000
     * and end 4600 give 3600. The rating becomes null when the airing has no TV rating. A null
     * airing throws NullPointerException at the first getter.
     */
    public LivePlaybackInfoBuilder programData(ProgramAiring programAiring) {
      return this.programAiring(programAiring).programTitle(programAiring.getTitle()).programSubtitle(programAiring.getSubtitle()).shortDescription(programAiring.getDescription()).rating((programAiring.getTvRating() != null) ? programAiring.getTvRating().getValue() : null).programStartTime(programAiring.getStartTime()).programEndTime(programAiring.getEndTime()).duration(programAiring.getEndTime() - programAiring.getStartTime()).isHd(programAiring.isHD());
    }

    /**
     * Stores the up-next airing and its title; a null argument throws NullPointerException.
     */
    public LivePlaybackInfoBuilder upNextProgramData(ProgramAiring upNextProgramAiring) {
      return this.upNextProgramAiring(upNextProgramAiring).upNextTitle(upNextProgramAiring.getTitle());
    }

    /**
     * Overwrites the start and end times but not the duration. Called after programData, it leaves
     * the times from the event while the duration still reflects the airing.
     */
    public LivePlaybackInfoBuilder programEventData(ProgramEvent programEvent) {
      return this.programEvent(programEvent).programStartTime(programEvent.getStartTime()).programEndTime(programEvent.getEndTime());
    }

    /**
     * Takes the title from the station's display name; a null station throws NullPointerException.
     */
    public LivePlaybackInfoBuilder stationData(Station station) {
      return this.station(station).stationTitle(station.getDisplayName());
    }

    public LivePlaybackInfoBuilder station(Station station) {
      this.station = station;
      return this;
    }

    public LivePlaybackInfoBuilder programEvent(ProgramEvent programEvent) {
      this.programEvent = programEvent;
      return this;
    }

    public LivePlaybackInfoBuilder upNextProgramEvent(ProgramEvent upNextProgramEvent) {
      this.upNextProgramEvent = upNextProgramEvent;
      return this;
    }

    public LivePlaybackInfoBuilder programAiring(ProgramAiring programAiring) {
      this.programAiring = programAiring;
      return this;
    }

    public LivePlaybackInfoBuilder upNextProgramAiring(ProgramAiring upNextProgramAiring) {
      this.upNextProgramAiring = upNextProgramAiring;
      return this;
    }

    public LivePlaybackInfoBuilder programTitle(String programTitle) {
      this.programTitle = programTitle;
      return this;
    }

    public LivePlaybackInfoBuilder stationTitle(String stationTitle) {
      this.stationTitle = stationTitle;
      return this;
    }

    public LivePlaybackInfoBuilder programSubtitle(String programSubtitle) {
      this.programSubtitle = programSubtitle;
      return this;
    }

    /**
     * The raw setters from here on store values without checks; nothing compares the start time
     * with the end time.
     */
    public LivePlaybackInfoBuilder programStartTime(long programStartTime) {
      this.programStartTime = programStartTime;
      return this;
    }

    public LivePlaybackInfoBuilder programEndTime(long programEndTime) {
      this.programEndTime = programEndTime;
      return this;
    }

    public LivePlaybackInfoBuilder duration(long duration) {
      this.duration = duration;
      return this;
    }

    public LivePlaybackInfoBuilder isHd(boolean isHd) {
      this.isHd = isHd;
      return this;
    }

    public LivePlaybackInfoBuilder upNextTitle(String upNextTitle) {
      this.upNextTitle = upNextTitle;
      return this;
    }

    public LivePlaybackInfoBuilder shortDescription(String shortDescription) {
      this.shortDescription = shortDescription;
      return this;
    }

    public LivePlaybackInfoBuilder rating(String rating) {
      this.rating = rating;
      return this;
    }

    /**
     * Each call creates a new instance from the builder's current state. One builder can therefore
     * produce several objects, and setter calls made afterwards do not change the ones already
     * built.
     */
    public LivePlaybackInfo build() {
      return new LivePlaybackInfo(this.station, this.programEvent, this.upNextProgramEvent, this.programAiring, this.upNextProgramAiring, this.programTitle, this.stationTitle, this.programSubtitle, this.programStartTime, this.programEndTime, this.duration, this.isHd, this.upNextTitle, this.longDescription, this.shortDescription, this.rating);
    }

    @Override
    public String toString() {
      // Lists every builder field, which shows what a chain of calls has set before build() is
      // called.
      return "LivePlaybackInfo.LivePlaybackInfoBuilder(station=" + this.station + ", programEvent=" + this.programEvent + ", upNextProgramEvent=" + this.upNextProgramEvent + ", programAiring=" + this.programAiring + ", upNextProgramAiring=" + this.upNextProgramAiring + ", programTitle=" + this.programTitle + ", stationTitle=" + this.stationTitle + ", programSubtitle=" + this.programSubtitle + ", programStartTime=" + this.programStartTime + ", programEndTime=" + this.programEndTime + ", duration=" + this.duration + ", isHd=" + this.isHd + ", upNextTitle=" + this.upNextTitle + ", longDescription=" + this.longDescription + ", shortDescription=" + this.shortDescription + ", rating=" + this.rating + ")";
    }
  }
}
