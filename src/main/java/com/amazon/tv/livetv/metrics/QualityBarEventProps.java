/*
 * Builds a string-keyed property map for a quality-bar event: builder() wraps a fresh instance,
 * each with-method puts one fixed key, and build() returns that same map object rather than a
 * copy.
 */
package com.amazon.tv.livetv.metrics;

import java.util.HashMap;
import java.util.Map;

public class QualityBarEventProps {

    private Map<String, Object> mEventProps = new HashMap<>();

    private QualityBarEventProps() {
    }

    public static Builder builder() {
        return new Builder(new QualityBarEventProps());
    }

    public Map<String, Object> getEventProps() {
        return mEventProps;
    }

    public static class Builder {
        private final QualityBarEventProps mProps;
        public Builder(QualityBarEventProps props) {
            mProps = props;
        }

        /**
         * Calling a with-method twice overwrites the earlier value because the map keeps one entry
         * per key; a null argument is stored as a null value.
         */
        public Builder withName(String str) {
            mProps.getEventProps().put("name", str);
            return this;
        }

        public Builder withStationData(String str) {
            mProps.getEventProps().put("live_provider_station_data", str);
            return this;
        }

        public Builder withProvider(String str) {
            mProps.getEventProps().put("provider", str);
            return this;
        }

        /**
         * Returns the live map, so later with-calls on this builder still change a map that was
         * already returned.
         */
        public Map<String, Object> build() {
            return mProps.getEventProps();
        }
    }
}
