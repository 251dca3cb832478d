/*
 * Declares an empty final class with no fields, methods or state.
 */
package com.amazon.tv.livetv;

public final class TvChannelsPlayerActivity$$ExternalSyntheticBackport0 {
}
