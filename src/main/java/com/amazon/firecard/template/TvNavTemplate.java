package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.ValidationException;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.List;

/**
 * Base class for TV navigation templates such as
 * {@link TvTopNavTemplate}
 **/
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public abstract class TvNavTemplate extends Template {
    private List<Object> subNavTemplates;
    private String screenFragmentClassName;

    protected TvNavTemplate(Builder<? extends TvNavTemplate, ? extends Builder> builder) {
        super(builder);
        this.subNavTemplates = builder.subNavTemplates;
        this.screenFragmentClassName = builder.screenFragmentClassName;
    }

    protected TvNavTemplate() {}

    /**
     * The builder class for TvNavTemplate
     */
    public static abstract class Builder<T extends TvNavTemplate, B extends Builder> extends Template.Builder<T, B> {
        private List<Object> subNavTemplates;
        private String screenFragmentClassName;

        /**
         * Sets the fully qualified class name for the fragment to be shown on the screen
         * when this TV Nav item is selected
         * @param className The fully qualified class name for the fragment
         * @return The Builder
         */
        public B withScreenFragmentClassName(String className) {
            this.screenFragmentClassName = className;
            return getBuilder();
        }

        /**
         * Validate the builder specific fields; no fields are checked at this level
         * @param template The Nav template to be checked for errors
         * @throws ValidationException if the template is invalid
         */
        @Override
        protected void validate(T template) throws ValidationException {}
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
        if (!(o instanceof TvNavTemplate && super.equals(o))) return false;
        TvNavTemplate that = (TvNavTemplate) o;
        return (subNavTemplates != null ?
                subNavTemplates.equals(that.subNavTemplates) : that.subNavTemplates == null) &&
                (screenFragmentClassName != null ?
                        screenFragmentClassName.equals(that.screenFragmentClassName) :
                        that.screenFragmentClassName == null);
    }

    /**
     * Generates a hashcode for this object using all the fields in the object.
     * @return the hashcode for the object
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (subNavTemplates != null ? subNavTemplates.hashCode() : 0);
        result = 31 * result + (screenFragmentClassName != null ? screenFragmentClassName.hashCode() : 0);
        return result;
    }
}
