/*
 * A Jackson introspector that hides members of WidgetContentItem not named in
 * LIVE_TV_CONTENT_ITEM_MEMBERS. It keeps Jackson's normal ignore annotations for every class.
 */
package com.amazon.widgetsLocalDataSourceSync.model

import com.garmenex.video.content.model.widget.WidgetContentItem
import com.fasterxml.jackson.databind.introspect.AnnotatedMember
import com.fasterxml.jackson.databind.introspect.JacksonAnnotationIntrospector

internal object LiveTvAnnotationIntrospector : JacksonAnnotationIntrospector() {
    override fun hasIgnoreMarker(m: AnnotatedMember): Boolean {
        return isIgnoredForLiveTv(m) || super.hasIgnoreMarker(m)
    }

    // Only the listed members of WidgetContentItem are serialized
    private fun isIgnoredForLiveTv(member: AnnotatedMember): Boolean {
        // Only members declared on WidgetContentItem itself are checked. Inherited ones have
        // another declaringClass and pass through.
        return member.declaringClass == WidgetContentItem::class.java && member.name !in LIVE_TV_CONTENT_ITEM_MEMBERS
    }
}
