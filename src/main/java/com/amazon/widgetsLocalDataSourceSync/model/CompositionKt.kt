/*
 * Wraps any object as a DataStoreItem whose JSON a shared Jackson mapper produces on each
 * getJsonString call. The mapper reads fields of any visibility and applies the
 * LiveTvAnnotationIntrospector filter.
 */
@file:JvmName("CompositionKt")

package com.amazon.widgetsLocalDataSourceSync.model

import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.PropertyAccessor
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.ObjectMapper

private val OBJECT_MAPPER = ObjectMapper().setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY).setAnnotationIntrospector(
    LiveTvAnnotationIntrospector
)
/**
 * These must match Jackson's member names exactly, or the introspector drops the member.
 */
internal val LIVE_TV_CONTENT_ITEM_MEMBERS = listOf(
    "headerText", "primaryText", "providerName", "attributionImage", "backgroundImage", "thumbnailImage", "isLive",
    "startTime", "endTime", "actionPayload", "extras"
)

fun Any.asDataStoreItem(): DataStoreItem = object : DataStoreItem {
    @Throws(JsonProcessingException::class)
    override fun getJsonString(): String {
        return OBJECT_MAPPER.writeValueAsString(this@asDataStoreItem)
    }
}
