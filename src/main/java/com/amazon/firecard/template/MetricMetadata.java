package com.amazon.firecard.template;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * Base type for metric information attached to templates.
 */

@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public abstract class MetricMetadata {
}
