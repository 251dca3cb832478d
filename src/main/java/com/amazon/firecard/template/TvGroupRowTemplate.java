/*
 * A group template that carries a display name. Its builder stores the name, and the constructor
 * copies it after the base fields are set. The name is part of equals and hashCode, and validation
 * rejects an empty name. Because displayName is private to this class, it is separate from the
 * field of the same name in TvItemTemplate.
 */
package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.ValidationException;
import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@SuppressWarnings("unused")
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class TvGroupRowTemplate extends TvGroupTemplate {
    private String displayName;

    private TvGroupRowTemplate() {
        // Required by object mapper
    }

    private TvGroupRowTemplate(TvGroupRowTemplate.Builder builder) {
        super(builder);
        displayName = builder.displayName;
    }

    /**
     * Compares Item's base fields through super first and then the display name, treating two null
     * names as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TvGroupRowTemplate)) return false;
        if (!super.equals(o)) return false;

        TvGroupRowTemplate that = (TvGroupRowTemplate) o;

        return displayName != null ? displayName.equals(that.displayName) : that.displayName ==
                null;

    }

    @Override
    public int hashCode() {
        // Starts from Item's hash and mixes in the name with 31, matching the fields used by
        // equals.
        int result = super.hashCode();
        result = 31 * result + (displayName != null ? displayName.hashCode() : 0);
        return result;
    }

    public static class Builder extends TvGroupTemplate.Builder<TvGroupRowTemplate,
            Builder> {
        private String displayName;

        /**
         * Returns this directly rather than calling getBuilder; both give the concrete Builder.
         */
        public Builder withDisplayName(String displayName) {
            this.displayName = displayName;
            return this;
        }

        @Override
        protected TvGroupRowTemplate create() {
            return new TvGroupRowTemplate(this);
        }

        @Override
        protected void validate(TvGroupRowTemplate item) throws ValidationException {
            super.validate(item);
            ValidationUtils.checkNotEmpty(
                    item.displayName,
                    "displayName"
            );
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }
    }
}
