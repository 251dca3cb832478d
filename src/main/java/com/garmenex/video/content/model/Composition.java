/*
 * Carries a title, namespace, content key and pages; Lombok adds getters, equality, toString and
 * the builder that sets the fields.
 */
package com.garmenex.video.content.model;

import java.util.List;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
@Builder
public class Composition {
  private String title;
  private String namespace;
  private String contentKey;
  private List<ContentPage<ContentItem>> pages;
}
