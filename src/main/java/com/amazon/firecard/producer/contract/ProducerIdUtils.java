/*
 * Maps a producer id to the package it belongs to. An id under one of the listed proxy packages
 * maps to that package, and any other id maps to itself.
 */
package com.amazon.firecard.producer.contract;

import java.util.Arrays;
import java.util.List;

public class ProducerIdUtils {
    private static final List<String> PROXY_PRODUCER_PACKAGES = Arrays.asList(
            "com.amazon.kindle.cms", "com.amazon.firelauncher");

    public static String packageForProducer(String producerId) {
        if (producerId == null) {
            return null;
        }
        for (String proxyProducerPackage : PROXY_PRODUCER_PACKAGES) {
            // The trailing dot keeps a longer package such as "com.amazon.firelauncherx.a" from
            // matching, so that id falls through and is returned unchanged.
            if (producerId.startsWith(proxyProducerPackage + ".")) {
                return proxyProducerPackage;
            }
        }
        return producerId;
    }
}
