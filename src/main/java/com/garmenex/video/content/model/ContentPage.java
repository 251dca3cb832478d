/*
 * Generic page of items, mutable through the generated setters, whose fields map to same-named
 * JSON keys for Jackson.
 */
package com.garmenex.video.content.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Builder;
import lombok.Data;
import lombok.ToString;

@Builder
@Data
@ToString
public class ContentPage<T> {

  @JsonProperty("id")
  private String id;

  @JsonProperty("name")
  private String name;

  @JsonProperty("viewType")
  private ViewType viewType;

  @JsonProperty("items")
  private List<T> items;
}
