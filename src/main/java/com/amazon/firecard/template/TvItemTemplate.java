/*
 * Provides the base for TV item templates, adding a display name, image URLs, mini-details text
 * and a metadata map. The builder collects them, and the constructor copies them after Template's
 * fields. Equality and hashing cover the four strings on top of Item's fields, and the default
 * validation requires only a non-empty display name.
 */
package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.ValidationException;
import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Map;

@SuppressWarnings("unused")
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public abstract class TvItemTemplate extends Template {
    private String displayName;
    private String imageUrl;
    private String focusedImageUrl;
    private String miniDetailsText;
    /**
     * Stored by reference to the builder's map, unlike Item's list and Template's map, which are
     * copied.
     */
    private Map<String, String> additionalMetadata;
    protected TvItemTemplate() {
        // Required by object mapper
    }

    TvItemTemplate(Builder<? extends TvItemTemplate, ? extends Builder> builder) {
        super(builder);
        displayName = builder.displayName;
        imageUrl = builder.imageUrl;
        focusedImageUrl = builder.focusedImageUrl;
        miniDetailsText = builder.miniDetailsText;
        additionalMetadata = builder.additionalMetadata;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Runs Item's comparison first and then the four strings; each null matches only null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TvItemTemplate)) return false;
        if (!super.equals(o)) return false;

        TvItemTemplate that = (TvItemTemplate) o;

        // additionalMetadata is not part of equality
        return (displayName != null ? displayName.equals(that.displayName) : that.displayName ==
                null) && (imageUrl != null ? imageUrl.equals(that.imageUrl) : that.imageUrl ==
                null) && (focusedImageUrl != null ? focusedImageUrl.equals(that.focusedImageUrl)
                : that.focusedImageUrl == null) && (miniDetailsText != null ?
                miniDetailsText.equals(that.miniDetailsText) : that.miniDetailsText == null);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (displayName != null ? displayName.hashCode() : 0);
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        result = 31 * result + (focusedImageUrl != null ? focusedImageUrl.hashCode() : 0);
        result = 31 * result + (miniDetailsText != null ? miniDetailsText.hashCode() : 0);
        // additionalMetadata contributes nothing to the hash
        result = 31 * result;
        return result;
    }

    public static abstract class Builder<T extends TvItemTemplate, B extends Builder>
            extends Template.Builder<T, B> {

        private String displayName;
        /**
         * Declared protected so subclass builders can assign it directly, as the preview builder's
         * deprecated setter does.
         */
        protected String imageUrl;
        private String focusedImageUrl;
        private String miniDetailsText;
        private Map<String, String> additionalMetadata;

        public B withDisplayName(String displayName) {
            this.displayName = displayName;
            return getBuilder();
        }

        public B withImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return getBuilder();
        }

        public B withFocusedImageUrl(String focusedImageUrl) {
            this.focusedImageUrl = focusedImageUrl;
            return getBuilder();
        }

        public B withMiniDetailsText(String miniDetailsText) {
            this.miniDetailsText = miniDetailsText;
            return getBuilder();
        }

        public B withAdditionalMetadata(Map<String, String> additionalMetadata) {
            this.additionalMetadata = additionalMetadata;
            return getBuilder();
        }

        @Override
        protected void validate(T item) throws ValidationException {
            ValidationUtils.checkNotEmpty(
                    item.getDisplayName(),
                    "displayName"
            );
        }
    }
}
