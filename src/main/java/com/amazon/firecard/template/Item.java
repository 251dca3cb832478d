/*
 * Defines the shared base for card data: an id, a primary action, optional secondary actions and a
 * details id. Subclasses are built through a generic builder chain, where each level's constructor
 * reads its own fields from the builder and then calls up. Equality and hashing cover exactly
 * those four fields, and subclasses extend them by calling super.
 */
package com.amazon.firecard.template;

import com.amazon.firecard.action.Action;
import com.amazon.firecard.template.utils.BaseBuilder;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base class for data that carries a primary action and optional secondary actions.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public abstract class Item {
    private String id;
    private Action primary;
    private List<Action> secondary;
    private String detailsId;

    protected Item() {
        // Required by object mapper
    }

    /**
     * Copies the secondary list and wraps it as unmodifiable, so later builder calls or edits to
     * the caller's list cannot change a built item. A null list stays null.
     */
    Item(Builder<? extends Item, ? extends Builder> builder) {
        id = builder.id;
        primary = builder.primary;
        secondary = builder.secondary == null ? null :
                Collections.unmodifiableList(new ArrayList<>(builder.secondary));
        detailsId = builder.detailsId;
    }

    /**
     * Uses instanceof rather than a class check, so two different Item subclasses with equal base
     * fields compare equal here unless a subclass override adds its own checks.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Item)) return false;
        Item item = (Item) o;
        return (id != null ? id.equals(item.id) : item.id == null) &&
                (primary != null ? primary.equals(item.primary) : item.primary == null) &&
                (secondary != null ? secondary.equals(item.secondary) : item.secondary == null) &&
                (detailsId != null ? detailsId.equals(item.detailsId) : item.detailsId == null);
    }

    /**
     * Combines the same four fields that equals compares, with 31 as the multiplier and 0 for
     * null, so equal items always hash alike.
     */
    @Override
    public int hashCode() {
        int result = (id != null ? id.hashCode() : 0);
        result = 31 * result + (primary != null ? primary.hashCode() : 0);
        result = 31 * result + (secondary != null ? secondary.hashCode() : 0);
        result = 31 * result + (detailsId != null ? detailsId.hashCode() : 0);
        return result;
    }

    /**
     * B is the concrete builder type returned by getBuilder, which lets the with* calls chain
     * without casts in subclass builders.
     */
    @SuppressWarnings("unused")
    public abstract static class Builder<I extends Item, B extends Item.Builder>
            extends BaseBuilder<I, B> {
        private String id;
        private Action primary;
        private List<Action> secondary;
        private String detailsId;

        /**
         * @param primaryAction The primary action to attach to an item.
         */
        public B withPrimaryAction(Action primaryAction) {
            this.primary = primaryAction;
            return getBuilder();
        }

        /**
         * @param secondaryActions Additional actions for the item; null or empty clears them.
         */
        public B withSecondaryActions(List<Action> secondaryActions) {
            // Null and an empty list both leave the field null, so a built item never holds an
            // empty secondary list.
            if (secondaryActions == null || secondaryActions.isEmpty()) {
                this.secondary = null;
            } else {
                // Replaces any earlier actions instead of appending to them, so calling this twice
                // keeps only the second list.
                ensureSecondaryActions();
                this.secondary.clear();
                this.secondary.addAll(secondaryActions);
            }
            return getBuilder();
        }

        private void ensureSecondaryActions() {
            if (this.secondary == null) {
                this.secondary = new ArrayList<>();
            }
        }
    }
}
