/*
 * Holds composition settings such as endpoint, namespace, categories and item counts; Lombok adds
 * only getters and a no-argument constructor, so new instances have null fields.
 */
package com.garmenex.video.content.model;

import java.util.List;
import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@NoArgsConstructor
@ToString
public class CompositionConfig {
  private String id;
  
  private UIEndpoint uiEndpoint;
  
  private String namespace;
  
  private List<String> categories;
  
  private String deviceType;
  
  private String contentName;
  
  private String contentKey;
  
  private ViewType viewType;
  
  /**
   * Boxed, so it may be null; unboxing it without a check throws.
   */
  private Integer totalItems;
  
  private List<Object> sourceConfigs;
  
  private Integer totalCards;
  
  private Boolean randomized;
  
  private Map<String, String> additionalParams;
}
