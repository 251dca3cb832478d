/*
 * Holds one station as an immutable value mapped to JSON under the PROP_ constant names. Jackson
 * deserializes through the annotated constructor, and Java callers use the nested builder. The
 * builder collects values in mutable fields, and build() passes them positionally to the same
 * constructor, so both routes yield the same kind of instance, with no validation and null for
 * anything unset. Equality compares all ten fields null-safely and the hash combines the same ten,
 * which keeps the two consistent. Lists and nested objects are held by reference.
 */
package com.amazon.livetv.contentservice.sync.svc.model;

import com.amazon.livetv.contentservice.sync.svc.enums.EpgStationAttribute;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Objects;

/**
 * EPG station payload.
 */
public final class EpgStationV1 {
    /**
     * Each field annotation and its constructor parameter share these names, so the names define
     * the JSON shape in both directions.
     */
    private static final String PROP_NAME = "name";
    private static final String PROP_CALLSIGN = "callsign";
    private static final String PROP_STATIONID = "stationId";
    private static final String PROP_LOGO = "logo";
    private static final String PROP_ATTRIBUTES = "attributes";
    private static final String PROP_GENRES = "genres";
    private static final String PROP_PLACEMENT_OPTIONS = "placementOptions";
    private static final String PROP_PREFERRED_DISPLAY_NAME = "preferredDisplayName";
    private static final String PROP_DEEPLINK_INTENT = "deeplinkIntent";
    private static final String PROP_STATION_NUMBER = "stationNumber";

    @JsonProperty(PROP_NAME)
    private final String mName;
    @JsonProperty(PROP_CALLSIGN)
    private final String mCallsign;
    @JsonProperty(PROP_STATIONID)
    private final String mStationId;
    /**
     * The logo and placement options are nested payload objects, and their own equality and
     * hashing decide whether two stations compare equal.
     */
    @JsonProperty(PROP_LOGO)
    private final ImageV1 mLogo;
    @JsonProperty(PROP_ATTRIBUTES)
    private final List<EpgStationAttribute> mAttributes;
    /**
     * Genres are plain strings rather than enum values, so any string in the JSON is kept as is.
     */
    @JsonProperty(PROP_GENRES)
    private final List<String> mGenres;
    @JsonProperty(PROP_PLACEMENT_OPTIONS)
    private final PlacementOptions mPlacementOptions;
    @JsonProperty(PROP_PREFERRED_DISPLAY_NAME)
    private final String mPreferredDisplayName;
    @JsonProperty(PROP_DEEPLINK_INTENT)
    private final String mDeeplinkIntent;
    /**
     * The station number is a String, so it is compared and hashed as text: "07" and "7" count as
     * different values.
     */
    @JsonProperty(PROP_STATION_NUMBER)
    private final String mStationNumber;

    @JsonCreator
    public EpgStationV1(
        @JsonProperty(PROP_NAME) final String name,
        @JsonProperty(PROP_CALLSIGN) final String callsign,
        @JsonProperty(PROP_STATIONID) final String stationId,
        @JsonProperty(PROP_LOGO) final ImageV1 logo,
        @JsonProperty(PROP_ATTRIBUTES) final List<EpgStationAttribute> attrs,
        @JsonProperty(PROP_GENRES) final List<String> genres,
        @JsonProperty(PROP_PLACEMENT_OPTIONS) final PlacementOptions placementOptions,
        @JsonProperty(PROP_PREFERRED_DISPLAY_NAME) final String preferredDisplayName,
        @JsonProperty(PROP_DEEPLINK_INTENT) final String deeplinkIntent,
        @JsonProperty(PROP_STATION_NUMBER) final String stationNumber) {
        // These are plain assignments with no checks, so every field may be null and list
        // arguments stay the caller's own instances.
        this.mName = name;
        this.mCallsign = callsign;
        this.mStationId = stationId;
        this.mLogo = logo;
        this.mAttributes = attrs;
        this.mGenres = genres;
        this.mPlacementOptions = placementOptions;
        this.mPreferredDisplayName = preferredDisplayName;
        this.mDeeplinkIntent = deeplinkIntent;
        this.mStationNumber = stationNumber;
    }

    /**
     * This is the only way to get a builder from outside the package, because the builder's
     * constructor is package-private. Each call returns a new, empty builder.
     */
    public static EpgStationV1Builder builder() {
        return new EpgStationV1Builder();
    }

    public String getName() {
        return this.mName;
    }

    public String getCallsign() {
        return this.mCallsign;
    }

    public String getStationId() {
        return this.mStationId;
    }

    public ImageV1 getLogo() {
        return this.mLogo;
    }

    public List<EpgStationAttribute> getAttributes() {
        return this.mAttributes;
    }

    public List<String> getGenres() {
        return this.mGenres;
    }

    public PlacementOptions getPlacementOptions() {
        return this.mPlacementOptions;
    }

    public String getPreferredDisplayName() {
        return this.mPreferredDisplayName;
    }

    public String getDeeplinkIntent() {
        return this.mDeeplinkIntent;
    }

    public String getStationNumber() {
        return this.mStationNumber;
    }


    /**
     * Every field gets the same null-safe, order-sensitive comparison: two nulls match, null
     * against a value does not, and lists must hold equal elements in the same order.
     */
    public boolean equals(final Object o) {
        if (o == this)
            return true;
        if (!(o instanceof EpgStationV1))
            return false;
        final EpgStationV1 other = (EpgStationV1)o;
        final Object this$name = this.getName();
        final Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name))
            return false;
        final Object this$callsign = this.getCallsign();
        final Object other$callsign = other.getCallsign();
        if (this$callsign == null ? other$callsign != null : !this$callsign.equals(other$callsign))
            return false;
        final Object this$stationId = this.getStationId();
        final Object other$stationId = other.getStationId();
        if (this$stationId == null ? other$stationId != null : !this$stationId.equals(other$stationId))
            return false;
        final Object this$logo = this.getLogo();
        final Object other$logo = other.getLogo();
        if (this$logo == null ? other$logo != null : !this$logo.equals(other$logo))
            return false;
        final Object this$attributes = this.getAttributes();
        final Object other$attributes = other.getAttributes();
        if (this$attributes == null ? other$attributes != null : !this$attributes.equals(other$attributes))
            return false;
        final Object this$genres = this.getGenres();
        final Object other$genres = other.getGenres();
        if (this$genres == null ? other$genres != null : !this$genres.equals(other$genres))
            return false;
        final Object this$placementOptions = this.getPlacementOptions();
        final Object other$placementOptions = other.getPlacementOptions();
        if (this$placementOptions == null ? other$placementOptions != null : !this$placementOptions.equals(other$placementOptions))
            return false;
        final Object this$preferredDisplayName = this.getPreferredDisplayName();
        final Object other$preferredDisplayName = other.getPreferredDisplayName();
        if (this$preferredDisplayName == null ? other$preferredDisplayName != null : !this$preferredDisplayName.equals(other$preferredDisplayName))
            return false;
        final Object this$deeplinkIntent = this.getDeeplinkIntent();
        final Object other$deeplinkIntent = other.getDeeplinkIntent();
        if (this$deeplinkIntent == null ? other$deeplinkIntent != null : !this$deeplinkIntent.equals(other$deeplinkIntent))
            return false;
        final Object this$stationNumber = this.getStationNumber();
        final Object other$stationNumber = other.getStationNumber();
        if (this$stationNumber == null ? other$stationNumber != null : !this$stationNumber.equals(other$stationNumber))
            return false;
        return true;
    }


    /**
     * Objects.hash uses multiplier 31 and counts null as 0. That differs from the getter walk in
     * equals but covers the same ten fields, so stations that are equal still share a hash.
     * Reordering these arguments changes the hash values but not their consistency with equals.
     */
    public int hashCode() {
        return Objects.hash(mName, mCallsign, mStationId, mLogo, mAttributes, mGenres, mPlacementOptions,
                mPreferredDisplayName, mDeeplinkIntent, mStationNumber);
    }


    /**
     * String fields are wrapped in single quotes, so a null one prints as 'null'. Other fields
     * print through their own toString.
     */
    public String toString() {
        return "EpgStationV1{" +
                "mName='" + mName + '\'' +
                ", mCallsign='" + mCallsign + '\'' +
                ", mStationId='" + mStationId + '\'' +
                ", mLogo=" + mLogo +
                ", mAttributes=" + mAttributes +
                ", mGenres=" + mGenres +
                ", mPlacementOptions=" + mPlacementOptions +
                ", mPreferredDisplayName='" + mPreferredDisplayName + '\'' +
                ", mDeeplinkIntent='" + mDeeplinkIntent + '\'' +
                ", mStationNumber='" + mStationNumber + '\'' +
                '}';
    }

    /**
     * Each setter overwrites one field and returns this for chaining. build() can be called
     * repeatedly, and each call produces a new station that shares the same list and nested object
     * references as the others.
     */
    public static class EpgStationV1Builder {
        private String name;
        private String callsign;
        private String stationId;
        private ImageV1 logo;
        private List<EpgStationAttribute> attributes;
        private List<String> genres;
        private PlacementOptions placementOptions;
        private String preferredDisplayName;
        private String deeplinkIntent;
        private String stationNumber;

        EpgStationV1Builder() {
        }

        /**
         * Calling a setter twice keeps the last value, and a field that is never set stays null in
         * the built station.
         */
        public EpgStationV1.EpgStationV1Builder name(final String name) {
            this.name = name;
            return this;
        }

        public EpgStationV1.EpgStationV1Builder callsign(final String callsign) {
            this.callsign = callsign;
            return this;
        }

        public EpgStationV1.EpgStationV1Builder stationId(final String stationId) {
            this.stationId = stationId;
            return this;
        }

        public EpgStationV1.EpgStationV1Builder logo(final ImageV1 logo) {
            this.logo = logo;
            return this;
        }

        public EpgStationV1.EpgStationV1Builder attributes(final List<EpgStationAttribute> attributes) {
            this.attributes = attributes;
            return this;
        }

        public EpgStationV1.EpgStationV1Builder genres(final List<String> genres) {
            this.genres = genres;
            return this;
        }

        public EpgStationV1.EpgStationV1Builder placementOptions(final PlacementOptions placementOptions) {
            this.placementOptions = placementOptions;
            return this;
        }

        public EpgStationV1.EpgStationV1Builder preferredDisplayName(final String preferredDisplayName) {
            this.preferredDisplayName = preferredDisplayName;
            return this;
        }

        public EpgStationV1.EpgStationV1Builder deeplinkIntent(final String deeplinkIntent) {
            this.deeplinkIntent = deeplinkIntent;
            return this;
        }

        public EpgStationV1.EpgStationV1Builder stationNumber(final String stationNumber) {
            this.stationNumber = stationNumber;
            return this;
        }

        /**
         * The arguments must follow the constructor's parameter order exactly. Most of them are
         * Strings, so a swap would still compile but would put, for instance, the callsign into
         * the name.
         */
        public EpgStationV1 build() {
            return new EpgStationV1(this.name, this.callsign, this.stationId, this.logo, this.attributes, this.genres,
                this.placementOptions, this.preferredDisplayName, this.deeplinkIntent, this.stationNumber);
        }


        /**
         * Shows the values collected so far, with the same quoting as the station's toString.
         */
        public String toString() {
            return "EpgStationV1Builder{" +
                    "name='" + name + '\'' +
                    ", callsign='" + callsign + '\'' +
                    ", stationId='" + stationId + '\'' +
                    ", logo=" + logo +
                    ", attributes=" + attributes +
                    ", genres=" + genres +
                    ", placementOptions=" + placementOptions +
                    ", preferredDisplayName='" + preferredDisplayName + '\'' +
                    ", deeplinkIntent='" + deeplinkIntent + '\'' +
                    ", stationNumber='" + stationNumber + '\'' +
                    '}';
        }
    }
}
