/*
 * Collects string, integer and boolean properties for an event into one EventProps object through
 * a fluent builder. builder() wraps a freshly created EventProps in a new LiveEventProps. Each
 * with* call stores one fixed key into that same object and returns the builder for chaining, and
 * build() hands back that object itself. Because build() returns the live instance, builder calls
 * made afterwards still change what an earlier build() returned.
 */
package com.amazon.tv.livetv.metrics;

import com.amazon.ceviche.EventProps;

/**
 * This class is used to create event properties.
 */
public class LiveEventProps {
    /**
     * Created once in the constructor and never replaced; every builder call writes into this
     * instance.
     */
    private EventProps mEventProps;

    /**
     * Private, so outside code gets an instance only through builder().
     */
    private LiveEventProps(){
        mEventProps = new EventProps();
    }

    public static Builder builder() {
        return new Builder(new LiveEventProps());
    }

    public EventProps getEventProps() {
        return mEventProps;
    }

    public static class Builder {
        private final LiveEventProps mProps;

        /**
         * The builder keeps no copy of its own; it writes straight into the given wrapper's
         * EventProps.
         */
        public Builder(final LiveEventProps props) {
            mProps = props;
        }

        public Builder withId(final String id) {
            mProps.getEventProps().put("id", id);
            return this;
        }

        public Builder withScreenId(final String screenId) {
            mProps.getEventProps().put("screenId", screenId);
            return this;
        }

        public Builder withName(final String name) {
            mProps.getEventProps().put("name", name);
            return this;
        }

        public Builder withParent(final String parent) {
            mProps.getEventProps().put("parent", parent);
            return this;
        }

        public Builder withApplicationPackageName(final String applicationPackageName) {
            mProps.getEventProps().put("applicationPackageName", applicationPackageName);
            return this;
        }

        public Builder withProvider(final String provider) {
            mProps.getEventProps().put("provider", provider);
            return this;
        }

        /**
         * The flag is stored as the text Enabled or Disabled rather than as a boolean; the Boolean
         * is unboxed here, so a null argument throws NullPointerException.
         */
        public Builder withEnabledStatus(final Boolean isEnabled) {
            if(isEnabled) {
                mProps.getEventProps().put("isEnabled", "Enabled");
            } else {
                mProps.getEventProps().put("isEnabled", "Disabled");
            }
            return this;
        }

        /**
         * Same pattern as withEnabledStatus: true stores Paid, false stores Free, and null fails
         * on unboxing.
         */
        public Builder withPaidStatus(final Boolean isPaid) {
            if(isPaid) {
                mProps.getEventProps().put("isPaid", "Paid");
            } else {
                mProps.getEventProps().put("isPaid", "Free");
            }
            return this;
        }

        public Builder withPosition(final int position) {
            mProps.getEventProps().put("position", position);
            return this;
        }

        public Builder withEntryPoint(final String entryPoint){
            mProps.getEventProps().put("entryPoint", entryPoint);
            return this;
        }

        public Builder withFeatureDestination(final String destination){
            mProps.getEventProps().put("featureDestination", destination);
            return this;
        }

        public Builder withApplicationDisplayName(final String applicationDisplayName) {
            mProps.getEventProps().put("applicationDisplayName", applicationDisplayName);
            return this;
        }

        /**
         * Unlike the two status methods above, this stores the primitive boolean itself rather
         * than a label.
         */
        public Builder withExternalStatus(final boolean isExternal) {
            mProps.getEventProps().put("isExternal", isExternal);
            return this;
        }

        /**
         * Returns the same EventProps the builder has been filling, not a copy.
         */
        public EventProps build() {
            return mProps.getEventProps();
        }
    }
}
