/*
 * Holds one content entry, created only through the generated builder and read through getters,
 * with no setters; equality and hashing compare every field, including both maps.
 */
package com.garmenex.video.content.model;

import java.util.Map;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Builder
@Getter
@EqualsAndHashCode
@ToString
public class ContentItem {
  private String id;
  private String name;
  private String contentType;
  private ActionType selectionAction;
  private String actionContent;
  private long absoluteViewingPositionMilliseconds;
  private long runtimeInMilliseconds;
  private String viewingDisplayString;
  private String providerName;
  private String attributionImageUrl;
  private Map<String, String> imageMap;
  /**
   * Boxed, so unset start and end times stay null, while unset primitive position and runtime
   * become zero.
   */
  private Long startTime;
  private Long endTime;
  private String mediaIdentifier;
  private String packageName;
  private String skillId;
  private boolean isLive;
  private Map<String, Object> extras;
}
