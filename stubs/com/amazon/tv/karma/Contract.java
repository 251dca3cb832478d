// Stand-in for the Karma routing service's Contract: attribute names.
package com.amazon.tv.karma;

public final class Contract {

    public static final class Attribute {
        public static final String GEO_CONTEXT = "geoContext";
    }
}
