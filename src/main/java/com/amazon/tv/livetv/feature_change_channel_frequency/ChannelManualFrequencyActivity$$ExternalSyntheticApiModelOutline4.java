/*
 * An empty final class that declares no fields, methods or constructors.
 */
package com.amazon.tv.livetv.feature_change_channel_frequency;

public final class ChannelManualFrequencyActivity$$ExternalSyntheticApiModelOutline4 {
}
