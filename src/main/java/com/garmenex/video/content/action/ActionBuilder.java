/*
 * Turns one content item into a map whose values are themselves string-to-string maps.
 */
package com.garmenex.video.content.action;

import com.garmenex.video.content.model.ContentItem;

import java.util.Map;

public interface ActionBuilder {
  Map<String, Map<String, String>> build(ContentItem contentItem);
}
