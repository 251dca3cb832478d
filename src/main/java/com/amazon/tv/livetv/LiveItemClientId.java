/*
 * Holds three string identifiers (a station id, its provider and a data source id) read from JSON,
 * and compares and hashes them by value. parse builds a fresh Jackson mapper through
 * createObjectMapper, which ignores unknown JSON properties and turns off getter and setter
 * auto-detection, so only the annotated fields and the creator constructor bind. equals, hashCode
 * and toString all read through the getters, so two instances are equal exactly when all three
 * strings match, with null matching null.
 */
package com.amazon.tv.livetv;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public final class LiveItemClientId {

  @JsonProperty("stationId")
  private final String mStationId;

  @JsonProperty("stationIdProvider")
  private final String mStationIdProvider;

  @JsonProperty("dataSourceId")
  private final String mDataSourceId;

  /**
   * Jackson calls this constructor with each named property, and a property absent from the JSON
   * arrives as null, so any of the three fields may be null.
   */
  @JsonCreator
  public LiveItemClientId(
      @JsonProperty("stationId") final String stationId,
      @JsonProperty("stationIdProvider") final String stationIdProvider,
      @JsonProperty("dataSourceId") final String dataSourceId) {
    this.mStationId = stationId;
    this.mStationIdProvider = stationIdProvider;
    this.mDataSourceId = dataSourceId;
  }

  /**
   * Throws IOException when the text is not valid JSON or cannot bind to this type; extra keys
   * such as a display name are skipped rather than failing, and a new mapper is created on every
   * call.
   */
  public static LiveItemClientId parse(final String json) throws IOException {
    return createObjectMapper().readValue(json, LiveItemClientId.class);
  }

  static ObjectMapper createObjectMapper() {
    return new ObjectMapper()
        .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
        .disable(MapperFeature.USE_GETTERS_AS_SETTERS)
        .disable(MapperFeature.AUTO_DETECT_GETTERS)
        .disable(MapperFeature.AUTO_DETECT_SETTERS);
  }

  public String getStationId() {
    return mStationId;
  }

  public String getStationIdProvider() {
    return mStationIdProvider;
  }

  public String getDataSourceId() {
    return mDataSourceId;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof LiveItemClientId)) return false;
    final LiveItemClientId other = (LiveItemClientId) o;
    final Object this$mStationId = this.getStationId();
    final Object other$mStationId = other.getStationId();
    // A null field on both sides counts as a match, while null on only one side fails; the same
    // rule is applied to each of the three fields in turn.
    if (this$mStationId == null
        ? other$mStationId != null
        : !this$mStationId.equals(other$mStationId)) return false;
    final Object this$mStationIdProvider = this.getStationIdProvider();
    final Object other$mStationIdProvider = other.getStationIdProvider();
    if (this$mStationIdProvider == null
        ? other$mStationIdProvider != null
        : !this$mStationIdProvider.equals(other$mStationIdProvider)) return false;
    final Object this$mDataSourceId = this.getDataSourceId();
    final Object other$mDataSourceId = other.getDataSourceId();
    if (this$mDataSourceId == null
        ? other$mDataSourceId != null
        : !this$mDataSourceId.equals(other$mDataSourceId)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // A null field contributes 43 in place of its hash, so an all-null instance gives 1*59+43=102,
    // then 102*59+43=6061, then 6061*59+43=357642; larger values wrap silently in int arithmetic.
    final int PRIME = 59;
    int result = 1;
    final Object $mStationId = this.getStationId();
    result = result * PRIME + ($mStationId == null ? 43 : $mStationId.hashCode());
    final Object $mStationIdProvider = this.getStationIdProvider();
    result =
        result * PRIME + ($mStationIdProvider == null ? 43 : $mStationIdProvider.hashCode());
    final Object $mDataSourceId = this.getDataSourceId();
    result = result * PRIME + ($mDataSourceId == null ? 43 : $mDataSourceId.hashCode());
    return result;
  }

  @Override
  public String toString() {
    return "LiveItemClientId(mStationId="
        + this.getStationId()
        + ", mStationIdProvider="
        + this.getStationIdProvider()
        + ", mDataSourceId="
        + this.getDataSourceId()
        + ")";
  }
}
