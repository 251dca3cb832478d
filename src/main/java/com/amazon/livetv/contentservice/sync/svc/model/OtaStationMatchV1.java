/*
 * Records one station match: a station ID, a float match score and the station as raw bytes.
 * Jackson writes these under stationId, matchScore and station and reads them back through the
 * annotated constructor. Because one field is an array, equals, hashCode and both toString methods
 * go through java.util.Arrays, so byte content rather than array identity decides the results and
 * the printed text.
 */
package com.amazon.livetv.contentservice.sync.svc.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Arrays;

public final class OtaStationMatchV1 {
  @JsonProperty(OtaStationMatchV1.PROP_STATIONID)
  private final String mStationId;
  /**
   * A primitive float, so a JSON body without matchScore gives 0.0 under Jackson's default
   * settings. A builder whose matchScore() is never called also builds with 0.0.
   */
  @JsonProperty(OtaStationMatchV1.PROP_MATCHSCORE)
  private final float mMatchScore;
  /**
   * Keyed as station rather than a name derived from the field; Jackson represents a byte array in
   * JSON as a Base64 string.
   */
  @JsonProperty(OtaStationMatchV1.PROP_STATIONBLOB)
  private final byte[] mStationBlob;
  private static final String PROP_STATIONID = "stationId";
  private static final String PROP_MATCHSCORE = "matchScore";
  private static final String PROP_STATIONBLOB = "station";
  
  @JsonCreator
  public OtaStationMatchV1(@JsonProperty(OtaStationMatchV1.PROP_STATIONID)
  final String stationId, @JsonProperty(OtaStationMatchV1.PROP_MATCHSCORE)
  final float matchScore, @JsonProperty(OtaStationMatchV1.PROP_STATIONBLOB)
  final byte[] stationBlob) {
    // The array is kept by reference, and getStationBlob returns that same reference, so writes to
    // it from either side change this match and its hash code.
    mStationId = stationId;
    mMatchScore = matchScore;
    mStationBlob = stationBlob;
  }
  
  public static OtaStationMatchV1Builder builder() {
    return new OtaStationMatchV1Builder();
  }
  
  public static class OtaStationMatchV1Builder {
    private String stationId;
    private float matchScore;
    private byte[] stationBlob;
    
    OtaStationMatchV1Builder() {}
    
    public OtaStationMatchV1.OtaStationMatchV1Builder stationId(final String stationId) {
      this.stationId = stationId;
      return this;
    }
    
    public OtaStationMatchV1.OtaStationMatchV1Builder matchScore(final float matchScore) {
      this.matchScore = matchScore;
      return this;
    }
    
    public OtaStationMatchV1.OtaStationMatchV1Builder stationBlob(final byte[] stationBlob) {
      this.stationBlob = stationBlob;
      return this;
    }
    
    public OtaStationMatchV1 build() {
      return new OtaStationMatchV1(stationId, matchScore, stationBlob);
    }
    
    @Override
    public String toString() {
      return "OtaStationMatchV1.OtaStationMatchV1Builder(stationId=" + stationId + ", matchScore=" + matchScore + ", stationBlob=" + Arrays.toString(stationBlob) + ")";
    }
  }
  
  public String getStationId() {
    return this.mStationId;
  }
  
  public float getMatchScore() {
    return this.mMatchScore;
  }
  
  public byte[] getStationBlob() {
    return this.mStationBlob;
  }
  
  @Override
  public boolean equals(final Object o) {
    if (o == this) return true;
    if (!(o instanceof OtaStationMatchV1)) return false;
    final OtaStationMatchV1 other = (OtaStationMatchV1) o;
    final Object this$mStationId = this.getStationId();
    final Object other$mStationId = other.getStationId();
    if (this$mStationId == null ? other$mStationId != null : !this$mStationId.equals(other$mStationId)) return false;
    // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0. This matches
    // floatToIntBits in hashCode, so equal objects always share a hash.
    if (Float.compare(this.getMatchScore(), other.getMatchScore()) != 0) return false;
    if (!Arrays.equals(this.getStationBlob(), other.getStationBlob())) return false;
    return true;
  }
  
  @Override
  public int hashCode() {
    final int PRIME = 59;
    int result = 1;
    final Object $mStationId = this.getStationId();
    result = result * PRIME + ($mStationId == null ? 43 : $mStationId.hashCode());
    result = result * PRIME + Float.floatToIntBits(this.getMatchScore());
    // Arrays.hashCode gives 0 for a null array and hashes by content otherwise, agreeing with the
    // Arrays.equals check in equals.
    result = result * PRIME + Arrays.hashCode(this.getStationBlob());
    return result;
  }
  
  @Override
  public String toString() {
    return "OtaStationMatchV1(mStationId=" + this.getStationId() + ", mMatchScore=" + this.getMatchScore() + ", mStationBlob=" + Arrays.toString(this.getStationBlob()) + ")";
  }
}
