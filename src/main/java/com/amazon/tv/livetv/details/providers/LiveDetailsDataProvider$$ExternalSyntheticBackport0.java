/*
 * Declares an empty final class that has no fields or methods.
 */
package com.amazon.tv.livetv.details.providers;

public final class LiveDetailsDataProvider$$ExternalSyntheticBackport0 {}
