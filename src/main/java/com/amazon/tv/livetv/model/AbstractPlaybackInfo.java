/*
 * Holds the titles, descriptions, rating, HD flag, timing values and the backing Station and
 * ProgramAiring for one playback, and gives it value-style equality over all of them. The
 * constructor sets every field once and getters read them. Only the duration can change
 * afterwards, through setDuration. equals, hashCode and toString read through the getters rather
 * than the fields. equals also consults canEqual, so a subclass can refuse to be equal to a plain
 * instance.
 */
package com.amazon.tv.livetv.model;

import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.station.Station;

public abstract class AbstractPlaybackInfo {
  /**
   * Fields are package-private and non-final, so classes in this package can write them directly
   * without going through the constructor.
   */
  String mProgramTitle;
  String mStationTitle;
  String mProgramSubtitle;
  /**
   * Start and end times use -1 to mean unknown; hasValidProgramTime checks for that value, and the
   * live builder's default factory sets it.
   */
  long mProgramStartTime;
  long mProgramEndTime;
  /**
   * Duration is stored on its own, so it matches end minus start only when the caller supplies it
   * that way.
   */
  long mDuration;
  boolean mIsHd;
  String mUpNextTitle;
  String mLongDescription;
  String mShortDescription;
  String mRating;
  Station mStation;
  ProgramAiring mProgramAiring;

  /**
   * Subclasses call this positionally. Swapping two arguments of the same type, such as the start
   * and end times or two of the strings, would still compile.
   */
  public AbstractPlaybackInfo(String programTitle, String stationTitle, String programSubtitle, long programStartTime, long programEndTime, long duration, boolean isHd, String upNextTitle, String longDescription, String shortDescription, String rating, Station station, ProgramAiring programAiring) {
    this.mProgramTitle = programTitle;
    this.mStationTitle = stationTitle;
    this.mProgramSubtitle = programSubtitle;
    this.mProgramStartTime = programStartTime;
    this.mProgramEndTime = programEndTime;
    this.mDuration = duration;
    this.mIsHd = isHd;
    this.mUpNextTitle = upNextTitle;
    this.mLongDescription = longDescription;
    this.mShortDescription = shortDescription;
    this.mRating = rating;
    this.mStation = station;
    this.mProgramAiring = programAiring;
  }

  /**
   * True only when neither time is the -1 marker; any other value, including 0 or an end earlier
   * than the start, counts as valid.
   */
  public boolean hasValidProgramTime() {
    return mProgramStartTime != -1 && mProgramEndTime != -1;
  }

  public String getProgramTitle() {
    return this.mProgramTitle;
  }

  public String getStationTitle() {
    return this.mStationTitle;
  }

  public String getProgramSubtitle() {
    return this.mProgramSubtitle;
  }

  public long getProgramStartTime() {
    return this.mProgramStartTime;
  }

  public long getProgramEndTime() {
    return this.mProgramEndTime;
  }

  public long getDuration() {
    return this.mDuration;
  }

  public boolean isHd() {
    return this.mIsHd;
  }

  public String getUpNextTitle() {
    return this.mUpNextTitle;
  }

  public String getLongDescription() {
    return this.mLongDescription;
  }

  public String getShortDescription() {
    return this.mShortDescription;
  }

  public String getRating() {
    return this.mRating;
  }

  public Station getStation() {
    return this.mStation;
  }

  public ProgramAiring getProgramAiring() {
    return this.mProgramAiring;
  }

  /**
   * Duration takes part in equals and hashCode, so changing it on an instance already stored in a
   * hash-based collection leaves the instance under its old hash.
   */
  public void setDuration(long duration) {
    this.mDuration = duration;
  }

  /**
   * Compares every field, with a null-safe check for each object field and == for the long and
   * boolean ones. Fields added by a subclass take no part unless the subclass overrides this
   * method.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof AbstractPlaybackInfo)) {
      return false;
    }
    AbstractPlaybackInfo other = (AbstractPlaybackInfo) o;
    // Asking the other object whether it accepts this one keeps equality symmetric when a subclass
    // overrides canEqual to accept only its own type.
    if (!other.canEqual(this)) {
      return false;
    }
    if (this.getProgramTitle() == null ? other.getProgramTitle() != null : !this.getProgramTitle().equals(other.getProgramTitle())) {
      return false;
    }
    if (this.getStationTitle() == null ? other.getStationTitle() != null : !this.getStationTitle().equals(other.getStationTitle())) {
      return false;
    }
    if (this.getProgramSubtitle() == null ? other.getProgramSubtitle() != null : !this.getProgramSubtitle().equals(other.getProgramSubtitle())) {
      return false;
    }
    if (this.getProgramStartTime() != other.getProgramStartTime()) {
      return false;
    }
    if (this.getProgramEndTime() != other.getProgramEndTime()) {
      return false;
    }
    if (this.getDuration() != other.getDuration()) {
      return false;
    }
    if (this.isHd() != other.isHd()) {
      return false;
    }
    if (this.getUpNextTitle() == null ? other.getUpNextTitle() != null : !this.getUpNextTitle().equals(other.getUpNextTitle())) {
      return false;
    }
    if (this.getLongDescription() == null ? other.getLongDescription() != null : !this.getLongDescription().equals(other.getLongDescription())) {
      return false;
    }
    if (this.getShortDescription() == null ? other.getShortDescription() != null : !this.getShortDescription().equals(other.getShortDescription())) {
      return false;
    }
    if (this.getRating() == null ? other.getRating() != null : !this.getRating().equals(other.getRating())) {
      return false;
    }
    if (this.getStation() == null ? other.getStation() != null : !this.getStation().equals(other.getStation())) {
      return false;
    }
    if (this.getProgramAiring() == null ? other.getProgramAiring() != null : !this.getProgramAiring().equals(other.getProgramAiring())) {
      return false;
    }
    return true;
  }

  /**
   * A subclass that adds fields to equality overrides this to narrow the accepted type.
   */
  protected boolean canEqual(Object o) {
    return o instanceof AbstractPlaybackInfo;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Each step multiplies the running total by 59 and adds the field's hash, with 43 used for a
    // null field, so nulls in different positions still change the result.
    result = result * 59 + (this.getProgramTitle() == null ? 43 : this.getProgramTitle().hashCode());
    result = result * 59 + (this.getStationTitle() == null ? 43 : this.getStationTitle().hashCode());
    result = result * 59 + (this.getProgramSubtitle() == null ? 43 : this.getProgramSubtitle().hashCode());
    long programStartTime = this.getProgramStartTime();
    // A long is folded to an int by XORing its high half into its low half. For the -1 marker all
    // 64 bits are set, so the halves cancel and the field adds 0.
    result = result * 59 + (int) (programStartTime ^ (programStartTime >>> 32));
    long programEndTime = this.getProgramEndTime();
    result = result * 59 + (int) (programEndTime ^ (programEndTime >>> 32));
    long duration = this.getDuration();
    result = result * 59 + (int) (duration ^ (duration >>> 32));
    // The boolean contributes 79 for true and 97 for false rather than 1 and 0.
    result = result * 59 + (this.isHd() ? 79 : 97);
    result = result * 59 + (this.getUpNextTitle() == null ? 43 : this.getUpNextTitle().hashCode());
    result = result * 59 + (this.getLongDescription() == null ? 43 : this.getLongDescription().hashCode());
    result = result * 59 + (this.getShortDescription() == null ? 43 : this.getShortDescription().hashCode());
    result = result * 59 + (this.getRating() == null ? 43 : this.getRating().hashCode());
    result = result * 59 + (this.getStation() == null ? 43 : this.getStation().hashCode());
    result = result * 59 + (this.getProgramAiring() == null ? 43 : this.getProgramAiring().hashCode());
    return result;
  }

  @Override
  public String toString() {
    // The label names the base class, so a subclass shows this text nested inside its own output,
    // as LivePlaybackInfo does with its super= prefix.
    return "AbstractPlaybackInfo(mProgramTitle=" + this.getProgramTitle() + ", mStationTitle=" + this.getStationTitle() + ", mProgramSubtitle=" + this.getProgramSubtitle() + ", mProgramStartTime=" + this.getProgramStartTime() + ", mProgramEndTime=" + this.getProgramEndTime() + ", mDuration=" + this.getDuration() + ", mIsHd=" + this.isHd() + ", mUpNextTitle=" + this.getUpNextTitle() + ", mLongDescription=" + this.getLongDescription() + ", mShortDescription=" + this.getShortDescription() + ", mRating=" + this.getRating() + ", mStation=" + this.getStation() + ", mProgramAiring=" + this.getProgramAiring() + ")";
  }
}
