/*
 * Holds the text, image, timing and action fields of one widget content item as a Jackson-mapped
 * bean whose JSON keys come from the field annotations. Lombok supplies the builder, accessors,
 * equals, hashCode and toString.
 */
package com.garmenex.video.content.model.widget;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

import lombok.AccessLevel;
import lombok.Builder;
import lombok.Data;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * This is a data class for widget content items.
 */
@Builder
@Data
@Getter(value = AccessLevel.PUBLIC)
@Setter(value = AccessLevel.PUBLIC)
@ToString
public class WidgetContentItem {

  // Text fields
  @JsonProperty("headerText") private String headerText;
  @JsonProperty("primaryText") private String primaryText;
  @JsonProperty("secondaryText") private String secondaryText;
  @JsonProperty("tertiaryText") private String tertiaryText;
  @JsonProperty("attributionText") private String attributionText;

  // Images
  @JsonProperty("attributionImage") private String attributionImage;
  @JsonProperty("backgroundImage") private String backgroundImage;
  @JsonProperty("thumbnailImage") private String thumbnailImage;
  @JsonProperty("thumbnailRatio") private String thumbnailRatio;

  // General
  @JsonProperty("hintText") private String hintText;
  @JsonProperty("providerName") private String providerName;
  /**
   * Boxed Boolean, so null can stand for an unset flag; Lombok names its getter getIsLive rather
   * than isIsLive.
   */
  @JsonProperty("isLive") private Boolean isLive;
  /**
   * Boxed Long, so an absent runtime stays null instead of becoming zero.
   */
  @JsonProperty("runtime") private Long runtime;

  // Time
  @JsonProperty("viewingPosition") private Long viewingPosition;
  /**
   * The code gives no units for startTime and endTime, and does not check their order against each
   * other.
   */
  @JsonProperty("startTime") private Long startTime;
  @JsonProperty("endTime") private Long endTime;

  // Action payload and extra metadata
  @JsonProperty("actionPayload") private Map<String, Map<String, String>> actionPayload;
  /**
   * Values are untyped, so Jackson may fill them with maps, lists, strings, numbers or booleans.
   */
  @JsonProperty("extras") private Map<String, Object> extras;
}
