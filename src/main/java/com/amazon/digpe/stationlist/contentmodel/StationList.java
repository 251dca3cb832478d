/*
 * Immutable-field value object holding a list of Station items together with a category, creation
 * time, marketplace id and profile id, read by Jackson through StationListBuilder and written from
 * the annotated fields. The builder collects values, and build() passes them to the
 * package-private constructor. equals, hashCode and toString each cover the five instance
 * properties, and the Station items inside compare and hash through Station's own methods.
 */
package com.amazon.digpe.stationlist.contentmodel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.List;

@JsonDeserialize(builder = StationList.StationListBuilder.class)
public final class StationList implements Serializable {

    /**
     * Constant shared by every instance; it is not set by the builder or constructor and takes no
     * part in equals, hashCode or toString.
     */
    @JsonProperty("stationListVersion")
    private static final int STATION_LIST_VERSION = 1;

    @JsonProperty("category")
    private final DataCategory category;

    @JsonProperty("items")
    private final List<Station> items;

    /**
     * Primitive long, so a list whose builder never received creationTime gets 0 rather than null.
     */
    @JsonProperty("creationTime")
    private final long creationTime;

    @JsonProperty("marketplaceId")
    private final String marketplaceId;

    @JsonProperty("profileId")
    private final String profileId;

    @ConstructorProperties({"category", "items", "creationTime", "marketplaceId", "profileId"})
    StationList(DataCategory category, List<Station> items, long creationTime, String marketplaceId, String profileId) {
        this.category = category;
        // The list reference is stored as given; changes the caller later makes to it are visible
        // through getItems and change equals and hashCode.
        this.items = items;
        this.creationTime = creationTime;
        this.marketplaceId = marketplaceId;
        this.profileId = profileId;
    }

    public static StationListBuilder builder() {
        return new StationListBuilder();
    }

    public DataCategory getCategory() {
        return category;
    }

    public List<Station> getItems() {
        return items;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public String getMarketplaceId() {
        return marketplaceId;
    }

    public String getProfileId() {
        return profileId;
    }

    private static boolean same(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof StationList)) {
            return false;
        }
        StationList other = (StationList) o;
        // creationTime is a primitive and is compared with == rather than through same; the other
        // four properties go through the null-safe helper.
        return same(getCategory(), other.getCategory())
                && same(getItems(), other.getItems())
                && getCreationTime() == other.getCreationTime()
                && same(getMarketplaceId(), other.getMarketplaceId())
                && same(getProfileId(), other.getProfileId());
    }

    private static int hashOf(Object value) {
        return value == null ? 43 : value.hashCode();
    }

    @Override
    public int hashCode() {
        final int prime = 59;
        int result = 1;
        result = result * prime + hashOf(getCategory());
        result = result * prime + hashOf(getItems());
        long time = getCreationTime();
        // Folds the 64-bit time into 32 bits by xoring its high half into its low half; for time
        // 4294967297, which is 2^32 + 1, the shift gives 1, 4294967297 ^ 1 = 4294967296, and its
        // low 32 bits are 0.
        result = result * prime + (int) (time ^ (time >>> 32));
        result = result * prime + hashOf(getMarketplaceId());
        result = result * prime + hashOf(getProfileId());
        return result;
    }

    @Override
    public String toString() {
        return "StationList(category=" + getCategory() + ", items=" + getItems() + ", creationTime=" + getCreationTime() + ", marketplaceId=" + getMarketplaceId() + ", profileId=" + getProfileId() + ")";
    }


    /**
     * Builder.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonPOJOBuilder(withPrefix = "")
    public static final class StationListBuilder {
        private DataCategory category;
        private List<Station> items;
        /**
         * Defaults to 0 and, unlike the reference fields, cannot be left null.
         */
        private long creationTime;
        private String marketplaceId;
        private String profileId;


        StationListBuilder() {
        }

        /**
         * Each call builds a new StationList from the current values; lists built from the same
         * builder share its items reference.
         */
        public StationList build() {
            return new StationList(category, items, creationTime, marketplaceId, profileId);
        }

        /**
         * Setters replace the stored value and return this for chaining; Jackson calls them by
         * JSON key because the prefix is empty, and it ignores keys with no matching setter.
         */
        public StationList.StationListBuilder category(DataCategory category) {
            this.category = category;
            return this;
        }

        public StationList.StationListBuilder items(List<Station> items) {
            this.items = items;
            return this;
        }

        public StationList.StationListBuilder creationTime(long creationTime) {
            this.creationTime = creationTime;
            return this;
        }

        public StationList.StationListBuilder marketplaceId(String marketplaceId) {
            this.marketplaceId = marketplaceId;
            return this;
        }

        public StationList.StationListBuilder profileId(String profileId) {
            this.profileId = profileId;
            return this;
        }

        @Override
        public String toString() {
            return "StationList.StationListBuilder(category=" + this.category + ", items=" + this.items + ", creationTime=" + this.creationTime + ", marketplaceId=" + this.marketplaceId + ", profileId=" + this.profileId + ")";
        }
    }

}
