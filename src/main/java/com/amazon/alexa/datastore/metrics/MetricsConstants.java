/*
 * Shared constants: long codes for success and failure results, and the predefined dimensions
 * attached to each event when common metrics are added.
 */
package com.amazon.alexa.datastore.metrics;

import com.amazon.minerva.client.common.api.Predefined;

import java.util.Arrays;
import java.util.List;

public class MetricsConstants {
    public static final long SUCCESS_RESULT = 1;
    public static final long FAILURE_RESULT = 0;

    public static final List<Predefined> PREDEFINEDS = Arrays.asList(
        Predefined.COUNTRY_OF_RESIDENCE,
        Predefined.PLATFORM
    );
}
