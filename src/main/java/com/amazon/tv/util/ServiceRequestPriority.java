package com.amazon.tv.util;

/**
 * How urgently a request to a service is served.
 */
public enum ServiceRequestPriority {
    LOW,
    HIGH
}
