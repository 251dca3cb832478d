/*
 * Holds the data of one live program item and is built through its nested Builder: the chained
 * setters store values on the builder, and create copies them into a new template after the parent
 * constructor has taken the inherited fields. Jackson reads and writes the template, and because
 * of the class-id type info the serialized form names this concrete class, which is how a reader
 * picks it back out from other item templates. The no-argument constructor lets the mapper create
 * an empty instance and fill its fields itself.
 */
package com.amazon.firecard.template;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/** An item template for a live program, with its badge, preview and playback data. */
@SuppressWarnings("unused")
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class TvLiveProgramItemTemplate extends TvItemTemplate {

    /**
     * Only one badge background color exists, so a badge background is either RED or left unset as
     * null.
     */
    public enum BadgeBackgroundColor {
        RED
    }

    /**
     * Only one badge text color exists, so the field is either WHITE or null.
     */
    public enum BadgeTextColor {
        WHITE
    }

    private String programTitle;
    private String programDescription;
    private String imageUrl_2;
    private String backgroundImageUrl;
    private String primaryIntentUri;
    private String providerLogoImageUrl;
    private String tvRating;
    private String commonBadgeText;
    private BadgeBackgroundColor commonBadgeBackgroundColor;
    private BadgeTextColor commonBadgeTextColor;
    /**
     * The four time fields are boxed Longs so a value never set stays null and can be told apart
     * from an explicit zero.
     */
    private Long commonBadgeStartTimeMillSec;
    private Long commonBadgeEndTimeMillSec;
    private Long startTimeMillSec;
    private Long endTimeMillSec;
    private String tvViewChannelUri;
    private String tvViewProviderId;
    private String previewPlaybackUrl;
    /**
     * Primitive, so it defaults to false when the builder never sets it.
     */
    private boolean previewPlaybackUrlPreferred;

    TvLiveProgramItemTemplate() {
        // Required by object mapper
    }

    /**
     * super(builder) runs first so the inherited fields are set before these; each field is read
     * from the builder at create time, so calling a setter on the builder afterwards does not
     * change a template already built.
     */
    TvLiveProgramItemTemplate(Builder builder) {
        super(builder);
        programTitle = builder.programTitle;
        programDescription = builder.programDescription;
        imageUrl_2 = builder.imageUrl_2;
        backgroundImageUrl = builder.backgroundImageUrl;
        primaryIntentUri = builder.primaryIntentUri;
        providerLogoImageUrl = builder.providerLogoImageUrl;
        tvRating = builder.tvRating;
        commonBadgeText = builder.commonBadgeText;
        commonBadgeBackgroundColor = builder.commonBadgeBackgroundColor;
        commonBadgeTextColor = builder.commonBadgeTextColor;
        commonBadgeStartTimeMillSec = builder.commonBadgeStartTimeMillSec;
        commonBadgeEndTimeMillSec = builder.commonBadgeEndTimeMillSec;
        startTimeMillSec = builder.startTimeMillSec;
        endTimeMillSec = builder.endTimeMillSec;
        tvViewChannelUri = builder.tvViewChannelUri;
        tvViewProviderId = builder.tvViewProviderId;
        previewPlaybackUrl = builder.previewPlaybackUrl;
        previewPlaybackUrlPreferred = builder.previewPlaybackUrlPreferred;
    }

    public static class Builder extends TvItemTemplate.Builder<TvLiveProgramItemTemplate, Builder> {
        private String programTitle;
        private String programDescription;
        private String imageUrl_2;
        private String backgroundImageUrl;
        private String primaryIntentUri;
        private String providerLogoImageUrl;
        private String tvRating;
        private String commonBadgeText;
        private BadgeBackgroundColor commonBadgeBackgroundColor;
        private BadgeTextColor commonBadgeTextColor;
        /**
         * Boxed here as well, so an unset time reaches the template as null rather than 0.
         */
        private Long commonBadgeStartTimeMillSec;
        private Long commonBadgeEndTimeMillSec;
        private Long startTimeMillSec;
        private Long endTimeMillSec;
        private String tvViewChannelUri;
        private String tvViewProviderId;
        private String previewPlaybackUrl;
        private boolean previewPlaybackUrlPreferred;

        public Builder withProgramTitle(String programTitle) {
            this.programTitle = programTitle;
            return this;
        }

        public Builder withProgramDescription(String programDescription) {
            this.programDescription = programDescription;
            return this;
        }

        public Builder withImageUrl_2(String imageUrl_2) {
            this.imageUrl_2 = imageUrl_2;
            return this;
        }

        public Builder withBackgroundImageUrl(String backgroundImageUrl) {
            this.backgroundImageUrl = backgroundImageUrl;
            return this;
        }

        public Builder withPrimaryIntentUri(String primaryIntentUri) {
            this.primaryIntentUri = primaryIntentUri;
            return this;
        }

        public Builder withProviderLogoImageUrl(String providerLogoImageUrl) {
            this.providerLogoImageUrl = providerLogoImageUrl;
            return this;
        }

        public Builder withTvRating(String tvRating) {
            this.tvRating = tvRating;
            return this;
        }

        public Builder withCommonBadgeText(String commonBadgeText) {
            this.commonBadgeText = commonBadgeText;
            return this;
        }

        public Builder withCommonBadgeBackgroundColor(BadgeBackgroundColor color) {
            this.commonBadgeBackgroundColor = color;
            return this;
        }

        public Builder withCommonBadgeTextColor(BadgeTextColor color) {
            this.commonBadgeTextColor = color;
            return this;
        }

        /**
         * Takes a primitive long, so once called the value cannot be null, and there is no setter
         * that clears it back to null on the same builder.
         */
        public Builder withCommonBadgeStartTimeMillSec(long startTimeMillSec) {
            this.commonBadgeStartTimeMillSec = startTimeMillSec;
            return this;
        }

        public Builder withCommonBadgeEndTimeMillSec(long endTimeMillSec) {
            this.commonBadgeEndTimeMillSec = endTimeMillSec;
            return this;
        }

        public Builder withStartTimeMillSec(long startTimeMillSec) {
            this.startTimeMillSec = startTimeMillSec;
            return this;
        }

        public Builder withEndTimeMillSec(long endTimeMillSec) {
            this.endTimeMillSec = endTimeMillSec;
            return this;
        }

        public Builder withTvViewChannelUri(String tvViewChannelUri) {
            this.tvViewChannelUri = tvViewChannelUri;
            return this;
        }

        public Builder withTvViewProviderId(String tvViewProviderId) {
            this.tvViewProviderId = tvViewProviderId;
            return this;
        }

        public Builder withPreviewPlaybackUrl(String previewPlaybackUrl) {
            this.previewPlaybackUrl = previewPlaybackUrl;
            return this;
        }

        /**
         * Sets the preview-preferred flag; despite the is prefix it returns the builder for
         * chaining like the other setters.
         */
        public Builder isPreviewPlaybackUrlPreferred(boolean preferred) {
            this.previewPlaybackUrlPreferred = preferred;
            return this;
        }

        /**
         * Hook of the parent builder that makes the instance; it passes this builder so the
         * constructor copies every collected field.
         */
        @Override
        protected TvLiveProgramItemTemplate create() {
            return new TvLiveProgramItemTemplate(this);
        }

        /**
         * Returns this typed as the concrete Builder, the second type argument given to the
         * parent, so inherited setters can chain into the setters declared here.
         */
        @Override
        protected Builder getBuilder() {
            return this;
        }
    }
}
