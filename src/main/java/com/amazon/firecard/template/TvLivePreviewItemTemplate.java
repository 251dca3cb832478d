/*
 * A TV preview template for a live item, with a live item id, a content authority and optional
 * provider and channel strings. It mirrors TvLiveItemTemplate field for field but extends
 * TvItemTemplate separately, so an instance of one is never equal to an instance of the other.
 * Validation requires only the id and the authority. Equals and hashCode need both to be non-null.
 */
package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.ValidationException;
import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Objects;

@SuppressWarnings("unused")
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class TvLivePreviewItemTemplate extends TvItemTemplate {

    private final String liveItemId;
    private final String contentAuthority;
    private final String tifProviderId;
    private final String tifChannelUri;

    /**
     * This package-private no-argument constructor leaves every field null, and the object mapper
     * is expected to fill them in.
     */
    TvLivePreviewItemTemplate() {
        this.liveItemId = null;
        this.contentAuthority = null;
        this.tifProviderId = null;
        this.tifChannelUri = null;
    }

    TvLivePreviewItemTemplate(Builder builder) {
        super(builder);
        this.liveItemId = builder.liveItemId;
        this.contentAuthority = builder.contentAuthority;
        this.tifProviderId = builder.tifProviderId;
        this.tifChannelUri = builder.tifChannelUri;
    }

    public String getLiveItemId() {
        return this.liveItemId;
    }

    public String getContentAuthority() {
        return this.contentAuthority;
    }

    @Override
    public boolean equals(Object o) {
        // Only checks its own type, so a TvLiveItemTemplate with the same values returns false
        // here.
        if (!(o instanceof TvLivePreviewItemTemplate)) {
            return false;
        }

        TvLivePreviewItemTemplate that = (TvLivePreviewItemTemplate) o;
        // Compares the required strings with plain equals, which throws on a null liveItemId, and
        // the optional ones with Objects.equals before the inherited fields.
        return this.liveItemId.equals(that.liveItemId) &&
                this.contentAuthority.equals(that.contentAuthority) &&
                Objects.equals(this.tifProviderId, that.tifProviderId) &&
                Objects.equals(this.tifChannelUri, that.tifChannelUri) &&
                super.equals(o);
    }

    @Override
    public int hashCode() {
        // The sum is order-insensitive: swapping the liveItemId and contentAuthority values gives
        // the same hash.
        int result = super.hashCode() * 31 + liveItemId.hashCode() + contentAuthority.hashCode();
        result += tifProviderId == null ? 0 : tifProviderId.hashCode();
        result += tifChannelUri == null ? 0 : tifChannelUri.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Prints the same "TvLiveItemTemplate" label as the live item type, so the two types look
        // alike in output.
        return "TvLiveItemTemplate{" +
                "liveItemId='" + liveItemId + '\'' +
                ", contentAuthority='" + contentAuthority + '\'' +
                ", tifProviderId='" + tifProviderId + '\'' +
                ", tifChannelUri='" + tifChannelUri + '\'' +
                '}';
    }

    public static class Builder extends TvItemTemplate.Builder<TvLivePreviewItemTemplate, Builder> {

        private String liveItemId;
        private String contentAuthority;
        private String tifProviderId;
        private String tifChannelUri;

        public Builder withLiveItemId(String liveItemId) {
            this.liveItemId = liveItemId;
            return this;
        }

        public Builder withContentAuthority(String contentAuthority) {
            this.contentAuthority = contentAuthority;
            return this;
        }

        /**
         * Sets the imageUrl that the client will use to access the image for the preview template...
         * @deprecated Use withImageUrl instead.
         * @param imageURL the imageUrl of the content being previewed.
         * @return the builder.
         */
        @Deprecated
        public Builder withImageURL(String imageURL) {
            this.imageUrl = imageURL;
            return this;
        }

        public Builder withTifProviderId(String tifProviderId) {
            this.tifProviderId = tifProviderId;
            return this;
        }

        public Builder withTifChannelUri(String tifChannelUri) {
            this.tifChannelUri = tifChannelUri;
            return this;
        }

        @Override
        protected TvLivePreviewItemTemplate create() {
            return new TvLivePreviewItemTemplate(this);
        }

        @Override
        protected void validate(TvLivePreviewItemTemplate item) throws ValidationException {
            ValidationUtils.checkNotEmpty(item.getLiveItemId(), "liveItemId");
            ValidationUtils.checkNotEmpty(item.getContentAuthority(), "contentAuthority");
        }

        @Override
        public String toString() {
            return "Builder{" +
                    "liveItemId='" + liveItemId + '\'' +
                    ", contentAuthority='" + contentAuthority + '\'' +
                    ", tifProviderId='" + tifProviderId + '\'' +
                    ", tifChannelUri='" + tifChannelUri + '\'' +
                    '}';
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }
    }
}
