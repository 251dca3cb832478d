/*
 * A TV item template that adds a background image URL for the mini-details view. Everything else
 * is inherited from TvItemTemplate. There is no equals or hashCode override, so the extra URL does
 * not affect equality.
 */
package com.amazon.firecard.template;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

@SuppressWarnings("unused")
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class TvButtonItemTemplate extends TvItemTemplate {
    private String miniDetailsBackgroundImageUrl;

    /**
     * The private no-argument constructor lets the object mapper create instances, while code
     * outside the class must go through the Builder.
     */
    private TvButtonItemTemplate() {
        // Required by object mapper
    }

    private TvButtonItemTemplate(TvButtonItemTemplate.Builder builder) {
        super(builder);
        miniDetailsBackgroundImageUrl = builder.miniDetailsBackgroundImageUrl;
    }

    public static class Builder extends TvItemTemplate.Builder<
            TvButtonItemTemplate, TvButtonItemTemplate.Builder> {

        private String miniDetailsBackgroundImageUrl;

        public Builder withMiniDetailsBackgroundImageUrl(String miniDetailsBackgroundImageUrl) {
            this.miniDetailsBackgroundImageUrl = miniDetailsBackgroundImageUrl;
            return getBuilder();
        }

        @Override
        protected TvButtonItemTemplate create() {
            return new TvButtonItemTemplate(this);
        }

        /**
         * Returning this gives the inherited with* methods the concrete Builder type, so they
         * chain into withMiniDetailsBackgroundImageUrl.
         */
        @Override
        protected Builder getBuilder() {
            return this;
        }
    }
}
