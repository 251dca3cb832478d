/*
 * Immutable value holding an option's label, its ChannelScanParams and an info-text resource id;
 * Lombok generates the constructor, accessors, equals and hashCode.
 */
package com.amazon.tv.livetv.settings.channelscan;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.experimental.Accessors;

/** POJO for advanced options */
@AllArgsConstructor
@Data
@Accessors(prefix = "m")
public class AdvancedOption {
  private final String mLabel;
  private final ChannelScanParams mChannelScanParams;
  private final int mInfoTextResId;
}
