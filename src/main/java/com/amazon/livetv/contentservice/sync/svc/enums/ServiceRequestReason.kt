/*
 * Names why a service request is made; toString returns the lowercase value, so TTL_AND_NEW gives
 * ttl_and_new_item.
 */
package com.amazon.livetv.contentservice.sync.svc.enums

enum class ServiceRequestReason(private val value: String) {
    TTL_EXPIRED("ttl_expired"),
    NEW_ITEM("new_item"),
    TTL_AND_NEW("ttl_and_new_item");

    override fun toString(): String {
        return value
    }
}
