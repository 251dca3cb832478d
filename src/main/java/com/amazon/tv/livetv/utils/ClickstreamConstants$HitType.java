package com.amazon.tv.livetv.utils;

    /**
     * Maps each clickstream hit type to its string value; ClickStreamCollector sends DATA_ONLY's
     * "dataOnly" when an event has no hit_type attribute.
     */
    public enum ClickstreamConstants$HitType {
        DATA_ONLY("dataOnly"),
        PAGE_HIT("pageHit"),
        PAGE_TOUCH("pageTouch");

        private final String mValue;

        private ClickstreamConstants$HitType(String str) {
            this.mValue = str;
        }

        public String getValue() {
            return this.mValue;
        }
    }
