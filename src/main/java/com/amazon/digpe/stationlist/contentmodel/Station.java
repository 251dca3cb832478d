/*
 * Immutable-field value object describing one station, read by Jackson through the nested builder
 * and written from the annotated fields. Seventeen properties are carried unchanged: the
 * constructor stores each argument as given, the getters hand back those same references, and
 * equals, hashCode and toString each read every property through its getter. StationBuilder
 * collects values one setter call at a time, and build() passes them to the package-private
 * constructor in its fixed parameter order. Adding a property means changing the field,
 * constructor, @ConstructorProperties list, builder field and setter, build(), equals, hashCode
 * and toString together, or these copies fall out of step.
 */
package com.amazon.digpe.stationlist.contentmodel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Jackson reads JSON by creating a StationBuilder, calling one setter per property and then
 * calling build(), so this class needs no setters for its final fields.
 */
@JsonDeserialize(builder = Station.StationBuilder.class)
public final class Station implements Serializable {

    @JsonProperty("provider")
    private final String provider;

    @JsonProperty("providerId")
    private final String providerId;

    @JsonProperty("localUniqueIdType")
    private final String localUniqueIdType;

    @JsonProperty("localUniqueId")
    private final String localUniqueId;

    @JsonProperty("stationKey")
    private final String stationKey;

    @JsonProperty("dataSourceId")
    private final String dataSourceId;

    @JsonProperty("transmissionId")
    private final String transmissionId;

    @JsonProperty("stationType")
    private final String stationType;

    /**
     * Boxed Long, so a missing rank stays null rather than becoming zero; equals and hashCode
     * treat null as its own distinct value.
     */
    @JsonProperty("rank")
    private final Long rank;

    /**
     * Maps each NameCategory to a list of name strings; the map and its lists are kept as the
     * caller supplied them, so later changes to them show through getNames and alter equals and
     * hashCode.
     */
    @JsonProperty("names")
    private final Map<NameCategory, List<String>> names;

    @JsonProperty("tags")
    private final List<Object> tags;

    @JsonProperty("externalIds")
    private final List<Id> externalIds;

    @JsonProperty("internalIds")
    private final Map<String, Id> internalIds;

    @JsonProperty("stationNumber")
    private final String stationNumber;

    @JsonProperty("serviceId")
    private final String serviceId;

    @JsonProperty("originalNetworkId")
    private final String originalNetworkId;

    @JsonProperty("originalStationNumber")
    private final String originalStationNumber;

    @ConstructorProperties({"provider", "providerId", "localUniqueIdType", "localUniqueId", "stationKey",
            "dataSourceId", "transmissionId", "stationType", "rank", "names", "tags", "externalIds", "internalIds",
            "stationNumber", "serviceId", "originalNetworkId", "originalStationNumber"})
    Station(String provider, String providerId, String localUniqueIdType, String localUniqueId, String stationKey,
            String dataSourceId, String transmissionId, String stationType, Long rank,
            Map<NameCategory, List<String>> names, List<Object> tags, List<Id> externalIds, Map<String, Id> internalIds,
            String stationNumber, String serviceId, String originalNetworkId, String originalStationNumber) {
        this.provider = provider;
        this.providerId = providerId;
        this.localUniqueIdType = localUniqueIdType;
        this.localUniqueId = localUniqueId;
        this.stationKey = stationKey;
        this.dataSourceId = dataSourceId;
        this.transmissionId = transmissionId;
        this.stationType = stationType;
        this.rank = rank;
        this.names = names;
        this.tags = tags;
        this.externalIds = externalIds;
        this.internalIds = internalIds;
        this.stationNumber = stationNumber;
        this.serviceId = serviceId;
        this.originalNetworkId = originalNetworkId;
        this.originalStationNumber = originalStationNumber;
    }

    /**
     * Callers outside this package create instances this way, because both the constructor and the
     * builder's constructor are package-private; each call returns a fresh builder with every
     * property null.
     */
    public static StationBuilder builder() {
        return new StationBuilder();
    }

    public String getProvider() {
        return provider;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getLocalUniqueIdType() {
        return localUniqueIdType;
    }

    public String getLocalUniqueId() {
        return localUniqueId;
    }

    public String getStationKey() {
        return stationKey;
    }

    public String getDataSourceId() {
        return dataSourceId;
    }

    public String getTransmissionId() {
        return transmissionId;
    }

    public String getStationType() {
        return stationType;
    }

    public Long getRank() {
        return rank;
    }

    public Map<NameCategory, List<String>> getNames() {
        return names;
    }

    public List<Object> getTags() {
        return tags;
    }

    public List<Id> getExternalIds() {
        return externalIds;
    }

    public Map<String, Id> getInternalIds() {
        return internalIds;
    }

    public String getStationNumber() {
        return stationNumber;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getOriginalNetworkId() {
        return originalNetworkId;
    }

    public String getOriginalStationNumber() {
        return originalStationNumber;
    }

    /**
     * Null-safe equality: two nulls are equal, a null and a non-null are not, and otherwise the
     * first value's equals decides, so standard List and Map values compare by their contents.
     */
    private static boolean same(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // instanceof also rejects null, and because the class is final no subclass can make the
        // comparison asymmetric.
        if (!(o instanceof Station)) {
            return false;
        }
        Station other = (Station) o;
        // Compares all seventeen properties in the same order that hashCode folds them; the &&
        // chain stops at the first difference.
        return same(getProvider(), other.getProvider())
                && same(getProviderId(), other.getProviderId())
                && same(getLocalUniqueIdType(), other.getLocalUniqueIdType())
                && same(getLocalUniqueId(), other.getLocalUniqueId())
                && same(getStationKey(), other.getStationKey())
                && same(getDataSourceId(), other.getDataSourceId())
                && same(getTransmissionId(), other.getTransmissionId())
                && same(getStationType(), other.getStationType())
                && same(getRank(), other.getRank())
                && same(getNames(), other.getNames())
                && same(getTags(), other.getTags())
                && same(getExternalIds(), other.getExternalIds())
                && same(getInternalIds(), other.getInternalIds())
                && same(getStationNumber(), other.getStationNumber())
                && same(getServiceId(), other.getServiceId())
                && same(getOriginalNetworkId(), other.getOriginalNetworkId())
                && same(getOriginalStationNumber(), other.getOriginalStationNumber());
    }

    /**
     * Returns 43 for null so a missing value still shifts the hash; equal objects get equal codes
     * because equals also treats two nulls as equal.
     */
    private static int hashOf(Object value) {
        return value == null ? 43 : value.hashCode();
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running value by 59 and adds the next property's hash, with int
        // overflow simply wrapping; for a Station with every property null, the value is 1*59+43 =
        // 102 after provider, then 102*59+43 = 6061 after providerId, and so on.
        final int prime = 59;
        int result = 1;
        result = result * prime + hashOf(getProvider());
        result = result * prime + hashOf(getProviderId());
        result = result * prime + hashOf(getLocalUniqueIdType());
        result = result * prime + hashOf(getLocalUniqueId());
        result = result * prime + hashOf(getStationKey());
        result = result * prime + hashOf(getDataSourceId());
        result = result * prime + hashOf(getTransmissionId());
        result = result * prime + hashOf(getStationType());
        result = result * prime + hashOf(getRank());
        result = result * prime + hashOf(getNames());
        result = result * prime + hashOf(getTags());
        result = result * prime + hashOf(getExternalIds());
        result = result * prime + hashOf(getInternalIds());
        result = result * prime + hashOf(getStationNumber());
        result = result * prime + hashOf(getServiceId());
        result = result * prime + hashOf(getOriginalNetworkId());
        result = result * prime + hashOf(getOriginalStationNumber());
        return result;
    }

    @Override
    public String toString() {
        // Lists every property through its getter; nested maps and lists print through their own
        // toString, so a Station with many names or ids yields a long string.
        return "Station(provider=" + getProvider() + ", providerId=" + getProviderId() + ", localUniqueIdType=" + getLocalUniqueIdType() + ", localUniqueId=" + getLocalUniqueId() + ", stationKey=" + getStationKey() + ", dataSourceId=" + getDataSourceId() + ", transmissionId=" + getTransmissionId() + ", stationType=" + getStationType() + ", rank=" + getRank() + ", names=" + getNames() + ", tags=" + getTags() + ", externalIds=" + getExternalIds() + ", internalIds=" + getInternalIds() + ", stationNumber=" + getStationNumber() + ", serviceId=" + getServiceId() + ", originalNetworkId=" + getOriginalNetworkId() + ", originalStationNumber=" + getOriginalStationNumber() + ")";
    }


    /**
     * Builder Class.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonPOJOBuilder(withPrefix = "")
    public static final class StationBuilder {
        /**
         * Every builder field starts null, so any property whose setter is never called stays null
         * in the built Station; no value is validated or required.
         */
        private String dataSourceId;
        private List<Id> externalIds;
        private String localUniqueId;
        private String localUniqueIdType;
        private Map<NameCategory, List<String>> names;
        private String originalNetworkId;
        private String originalStationNumber;
        private String provider;
        private String providerId;
        private String serviceId;
        private String stationKey;
        private String stationNumber;
        private String stationType;
        private List<Object> tags;
        private Long rank;
        private Map<String, Id> internalIds;
        private String transmissionId;

        /**
         * Package-private, so code outside the package obtains a builder through
         * Station.builder().
         */
        StationBuilder() {
        }

        /**
         * Can be called more than once; each call makes a new Station from the current field
         * values, and Stations built from the same builder share whatever collection references it
         * holds.
         */
        public Station build() {
            return new Station(provider, providerId, localUniqueIdType, localUniqueId, stationKey, dataSourceId, transmissionId, stationType, rank, names, tags, externalIds, internalIds, stationNumber, serviceId, originalNetworkId, originalStationNumber);
        }

        /**
         * Each setter stores its value, replacing any earlier one, and returns this so calls can
         * chain; because withPrefix is empty, Jackson maps the JSON key of the same name to this
         * method.
         */
        public Station.StationBuilder dataSourceId(String dataSourceId) {
            this.dataSourceId = dataSourceId;
            return this;
        }

        public Station.StationBuilder externalIds(List<Id> externalIds) {
            this.externalIds = externalIds;
            return this;
        }

        public Station.StationBuilder localUniqueId(String localUniqueId) {
            this.localUniqueId = localUniqueId;
            return this;
        }

        public Station.StationBuilder localUniqueIdType(String localUniqueIdType) {
            this.localUniqueIdType = localUniqueIdType;
            return this;
        }

        public Station.StationBuilder names(Map<NameCategory, List<String>> names) {
            this.names = names;
            return this;
        }

        public Station.StationBuilder originalNetworkId(String originalNetworkId) {
            this.originalNetworkId = originalNetworkId;
            return this;
        }

        public Station.StationBuilder originalStationNumber(String originalStationNumber) {
            this.originalStationNumber = originalStationNumber;
            return this;
        }

        public Station.StationBuilder provider(String provider) {
            this.provider = provider;
            return this;
        }

        public Station.StationBuilder providerId(String providerId) {
            this.providerId = providerId;
            return this;
        }

        public Station.StationBuilder serviceId(String serviceId) {
            this.serviceId = serviceId;
            return this;
        }

        public Station.StationBuilder stationKey(String stationKey) {
            this.stationKey = stationKey;
            return this;
        }

        public Station.StationBuilder stationNumber(String stationNumber) {
            this.stationNumber = stationNumber;
            return this;
        }

        public Station.StationBuilder stationType(String stationType) {
            this.stationType = stationType;
            return this;
        }

        public Station.StationBuilder transmissionId(String transmissionId) {
            this.transmissionId = transmissionId;
            return this;
        }

        public Station.StationBuilder rank(Long rank) {
            this.rank = rank;
            return this;
        }

        /**
         * tags accepts any element type, so whatever Jackson produces for each JSON element, such
         * as a String, Number, Map or List, is kept as it is.
         */
        public Station.StationBuilder tags(List<Object> tags) {
            this.tags = tags;
            return this;
        }

        public Station.StationBuilder internalIds(Map<String, Id> internalIds) {
            this.internalIds = internalIds;
            return this;
        }

        @Override
        public String toString() {
            // Reads the builder's fields directly, showing the values set so far, including nulls.
            return "Station.StationBuilder(provider=" + this.provider + ", providerId=" + this.providerId + ", localUniqueIdType=" + this.localUniqueIdType + ", localUniqueId=" + this.localUniqueId + ", stationKey=" + this.stationKey + ", dataSourceId=" + this.dataSourceId + ", transmissionId=" + this.transmissionId + ", stationType=" + this.stationType + ", rank=" + this.rank + ", names=" + this.names + ", tags=" + this.tags + ", externalIds=" + this.externalIds + ", internalIds=" + this.internalIds + ", stationNumber=" + this.stationNumber + ", serviceId=" + this.serviceId + ", originalNetworkId=" + this.originalNetworkId + ", originalStationNumber=" + this.originalStationNumber + ")";
        }
    }
}
