/*
 * Turns four arguments into an unmodifiable set via UniqueElementSet.of, which throws on a null or
 * repeated argument; supplies FVP_VEWD_CABLE_PROVIDER_CONFIGURATION's attributes.
 */
package com.amazon.livetv.contentservice.provider;

import java.util.Set;

public final class ProviderAttributeSet4 {
    public static Set of(Object o1, Object o2, Object o3, Object o4) {
        return UniqueElementSet.of(new Object[]{o1, o2, o3, o4});
    }
}
