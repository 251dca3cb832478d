/*
 * A TV item template for a live item, identified by a live item id and a content authority, with
 * optional provider and channel strings. The Builder collects these, and the constructor sets them
 * as final fields after the TvItemTemplate fields. Validation requires only the id and the
 * authority. Equals and hashCode dereference those two fields, so both must be non-null.
 */
package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.ValidationException;
import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Objects;

@SuppressWarnings("unused")
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class TvLiveItemTemplate extends TvItemTemplate {

    /**
     * Each constant's toString returns text identical to its own name, for example RECORD prints
     * "RECORD".
     */
    public enum ContextMenuMessage {
        RECORD("RECORD"),
        RECORD_SERIES("RECORD_SERIES"),
        RECORDING_OPTIONS("RECORDING_OPTIONS"),
        CANCEL_RECORDING("CANCEL_RECORDING");

        private final String mContextMenuMessage;

        ContextMenuMessage(String contextMenuMessage) {
            this.mContextMenuMessage = contextMenuMessage;
        }

        @Override
        public String toString() {
            return this.mContextMenuMessage;
        }
    }

    /**
     * Final fields are set once, either to null by the mapper constructor or from the builder.
     */
    private final String liveItemId;
    private final String contentAuthority;
    private final String tifProviderId;
    private final String tifChannelUri;

    // Used by object mapper
    @SuppressWarnings("unused")
    TvLiveItemTemplate() {
        // Leaves every field null for the object mapper to fill in, so these final fields get
        // their values only through the mapper.
        this.liveItemId = null;
        this.contentAuthority = null;
        this.tifProviderId = null;
        this.tifChannelUri = null;
    }

    TvLiveItemTemplate(Builder builder) {
        super(builder);
        this.liveItemId = builder.liveItemId;
        this.contentAuthority = builder.contentAuthority;
        this.tifProviderId = builder.tifProviderId;
        this.tifChannelUri = builder.tifChannelUri;
    }

    public String getLiveItemId() {
        return this.liveItemId;
    }

    public String getQueryContentAuthority() {
        return this.contentAuthority;
    }

    @Override
    public boolean equals(Object o) {
        // There is no identity shortcut, so even comparing an object with itself dereferences
        // liveItemId.
        if (!(o instanceof TvLiveItemTemplate)) {
            return false;
        }

        TvLiveItemTemplate that = (TvLiveItemTemplate) o;
        // The two required strings use plain equals, the optional ones use Objects.equals, and the
        // inherited fields are compared last.
        return this.liveItemId.equals(that.liveItemId) &&
                this.contentAuthority.equals(that.contentAuthority) &&
                Objects.equals(this.tifProviderId, that.tifProviderId) &&
                Objects.equals(this.tifChannelUri, that.tifChannelUri) &&
                super.equals(o);
    }

    @Override
    public int hashCode() {
        // The field hashes are added rather than chained through 31. For example, an item with
        // liveItemId "a" and authority "b" hashes the same as one with "b" and "a" when everything
        // else is equal.
        int result = super.hashCode() * 31 + liveItemId.hashCode() + contentAuthority.hashCode();
        result += tifProviderId == null ? 0 : tifProviderId.hashCode();
        result += tifChannelUri == null ? 0 : tifChannelUri.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Prints only the four live-item fields and leaves out the inherited ones.
        return "TvLiveItemTemplate{" +
                "liveItemId='" + liveItemId + '\'' +
                ", contentAuthority='" + contentAuthority + '\'' +
                ", tifProviderId='" + tifProviderId + '\'' +
                ", tifChannelUri='" + tifChannelUri + '\'' +
                '}';
    }

    public static class Builder extends TvItemTemplate.Builder<TvLiveItemTemplate, Builder> {

        private String liveItemId;
        private String contentAuthority;
        private String tifProviderId;
        private String tifChannelUri;

        /**
         * These setters return this, so they end a chain with the concrete Builder type just as
         * getBuilder does.
         */
        public Builder withLiveItemId(String liveItemId) {
            this.liveItemId = liveItemId;
            return this;
        }

        public Builder withContentAuthority(String contentAuthority) {
            this.contentAuthority = contentAuthority;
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
        protected TvLiveItemTemplate create() {
            return new TvLiveItemTemplate(this);
        }

        @Override
        protected void validate(TvLiveItemTemplate item) throws ValidationException {
            ValidationUtils.checkNotEmpty(item.getLiveItemId(), "liveItemId");
            ValidationUtils.checkNotEmpty(item.getQueryContentAuthority(), "contentAuthority");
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
