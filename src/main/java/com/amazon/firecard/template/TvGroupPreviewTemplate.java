/*
 * A concrete group template with no fields of its own. It is built through the Builder, and its
 * validation adds nothing to TvGroupTemplate's, which accepts every item.
 */
package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.ValidationException;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@SuppressWarnings("unused")
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class TvGroupPreviewTemplate extends TvGroupTemplate {
    private TvGroupPreviewTemplate() {
        // Required by object mapper
    }

    private TvGroupPreviewTemplate(TvGroupPreviewTemplate.Builder builder) {
        super(builder);
    }

    public static class Builder extends TvGroupTemplate.Builder<TvGroupPreviewTemplate,
            Builder> {

        @Override
        protected TvGroupPreviewTemplate create() {
            return new TvGroupPreviewTemplate(this);
        }

        /**
         * Delegates to TvGroupTemplate's validate, which has an empty body, so any built preview
         * template passes.
         */
        @Override
        protected void validate(TvGroupPreviewTemplate template) throws ValidationException {
            super.validate(template);
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }
    }
}
