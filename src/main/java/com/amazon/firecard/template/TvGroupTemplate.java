/*
 * Provides the abstract base for group templates. Its Builder adds a validate hook with an empty
 * body, and concrete group builders override it and call super.
 */
package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.ValidationException;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@SuppressWarnings("unused")
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public abstract class TvGroupTemplate extends Template {
    protected TvGroupTemplate() {
        // Required by object mapper
    }

    protected TvGroupTemplate(Builder<? extends TvGroupTemplate, ? extends Builder> builder) {
        super(builder);
    }

    public abstract static class Builder<T extends TvGroupTemplate, B extends Builder>
            extends Template.Builder<T, B> {
        /**
         * Accepts every item. Subclasses override this to add checks.
         */
        protected void validate(T item) throws ValidationException {}
    }
}
