package com.amazon.firecard.action;

import com.amazon.firecard.template.utils.BaseBuilder;
import com.amazon.firecard.template.utils.ValidationException;
import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/** Base class for the actions of a card */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public abstract class Action {
    private String actionType;
    private String displayText;
    private boolean enabled = true;

    Action() {
    }

    /**
     * actionType is optional in the builder, so it may be null here. displayText is whatever the
     * builder's constructor received.
     */
    Action(Builder<? extends Action, ? extends Builder> builder) {
        this.actionType = builder.actionType;
        this.displayText = builder.displayText;
        this.enabled = builder.enabled;
    }

    public String getDisplayText() {
        return displayText;
    }

    /**
     * Subclasses start from this value, so all three base fields count in their hashes too.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((actionType == null) ? 0 : actionType.hashCode());
        result = prime * result + ((displayText == null) ? 0 : displayText.hashCode());
        // true contributes 0 and false contributes 1. The three fields hashed here are the same
        // three that equals compares.
        result = prime * result + (enabled ? 0 : 1);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof Action))
            return false;
        Action other = (Action) obj;
        if (actionType == null) {
            if (other.actionType != null)
                return false;
        } else if (!actionType.equals(other.actionType))
            return false;
        if (displayText == null) {
            if (other.displayText != null)
                return false;
        } else if (!displayText.equals(other.displayText))
            return false;
        if (enabled != other.enabled)
            return false;
        return true;
    }

    /**
     * The builder that builds an {@link Action}
     *
     * @param <A> the type of {@link Action} this Builder builds
     * @param <B> the type of the corresponding builder
     */
    public static abstract class Builder<A extends Action, B extends Builder> extends BaseBuilder<A, B> {
        /**
         * Display text is fixed at construction and has no setter here.
         */
        private final String displayText;
        private String actionType;
        private boolean enabled = true;

        /**
         * The constructor for the {@link Builder} for {@link Action}
         *
         * @param displayText the text to display
         */
        public Builder(String displayText) {
            this.displayText = displayText;
        }

        /**
         * Sets the actionType of the {@link Action}
         *
         * @param actionType the action type
         * @return this object
         */
        public B withActionType(String actionType) {
            this.actionType = actionType;
            // This returns the concrete subclass builder, so chained calls keep the subclass type
            // and its methods.
            return getBuilder();
        }

        @Override
        protected void validate(A action) throws ValidationException {
            // Subclass validators call this first, so an empty display text is reported before
            // their own checks run.
            ValidationUtils.checkNotEmpty(action.getDisplayText(), "display text");
        }
    }
}
