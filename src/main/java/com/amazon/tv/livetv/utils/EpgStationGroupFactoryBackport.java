package com.amazon.tv.livetv.utils;

import com.amazon.livetv.contentservice.provider.ProviderConstants$$ExternalSyntheticBackport7;

import java.util.Set;

public final class EpgStationGroupFactoryBackport {
    // Builds a set holding the single given element.
    public static Set setOf(Object obj) {
        // Returns a raw Set, so callers' element type is not checked.
        return ProviderConstants$$ExternalSyntheticBackport7.m(new Object[]{obj});
    }
}
