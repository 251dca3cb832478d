package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.ValidationException;
import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * The Fire Card Template for an item of the top navigation bar
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class TvTopNavTemplate extends TvNavTemplate {

    private String displayName;

    /**
     * Creates a navigation item for the Top navigation bar.
     *
     * @param builder The template Builder
     */
    private TvTopNavTemplate(Builder builder) {
        super(builder);
        this.displayName = builder.displayName;
    }

    /**
     * The builder class for TvTopNavTemplate
     */
    public static class Builder extends TvNavTemplate.Builder<TvTopNavTemplate, Builder> {
        private String displayName;

        /**
         * Sets the title text to be shown for the navigation item on the screen
         * @param displayName The Nav item title text
         * @return The Builder
         */
        public Builder withDisplayName(String displayName) {
            this.displayName = displayName;
            return this;
        }

        /**
         * Create the TvTopNavTemplate
         * @return TvTopNavTemplate object
         */
        @Override
        protected TvTopNavTemplate create() {
            return new TvTopNavTemplate(this);
        }

        /**
         * Validate the builder specific fields
         * Called after validate chain construct to validate fields specific to the TvTopNavTemplate
         * @param template The Nav template to be checked for errors
         * @throws ValidationException if the display name is empty
         */
        @Override
        protected void validate(TvTopNavTemplate template) throws ValidationException {
            super.validate(template);
            ValidationUtils.checkNotEmpty(template.displayName, "displayName");
        }

        /**
         * Returns a reference to command specific builder
         */
        @Override
        protected Builder getBuilder() {
            return this;
        }
    }

    /**
     * No argument constructor used by Jackson reflection
     */
    private TvTopNavTemplate() {
    }

    /**
     * Checks for equality of fields.
     * Two objects are equal if all of their fields are equal to each other.
     * @param o the instance to check for equality.
     * @return whether the obj instance is equal to this instance.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TvTopNavTemplate && super.equals(o))) return false;
        TvTopNavTemplate that = (TvTopNavTemplate) o;
        return displayName != null ?
                displayName.equals(that.displayName) : that.displayName == null;
    }

    /**
     * Generates a hashcode for this object using all the fields in the object.
     * @return the hashcode for the object
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (displayName != null ? displayName.hashCode() : 0);
        return result;
    }
}
