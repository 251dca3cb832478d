/*
 * Holds the schema id, group id and custom keys used to tag user video action events.
 */
package com.amazon.tv.livetv.metrics.model

object UserVideoActionEventSchema {
    val schemaId = SchemaId("0ttt/2/02330400")
    val groupId = GroupId("xd6nespi")
    val userVideoActionKey = CustomKey("userVideoAction")
    val actionAvailableKey = CustomKey("actionAvailable")
    val userVideoActionEventKey = CustomKey("userVideoActionEvent")
}
