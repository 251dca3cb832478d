/*
 * Declares one generic operation that turns a map of named item lists and a composition config
 * into a list of content pages.
 */
package com.garmenex.video.content.organizer;

import com.garmenex.video.content.model.CompositionConfig;
import com.garmenex.video.content.model.ContentPage;

import java.util.List;
import java.util.Map;

public interface ContentOrganizer {
    <T> List<ContentPage<T>> curate(Map<String, List<T>> items,
                                    CompositionConfig compositionConfig);
}
