/*
 * Resolves the composition configuration to use for a given request context.
 */
package com.garmenex.video.content.composition;

import com.garmenex.video.content.model.CompositionConfig;
import com.garmenex.video.content.model.RequestContext;

public interface ConfigProvider {
  CompositionConfig getCompositionConfig(RequestContext requestContext);
}
