package com.amazon.livetv.contentservice.sync.svc.enums

/**
 * Define the SyncTriggers which indicate when a sync should be performed.  In general we
 * listen to events of interest and initiate sync operations (on demand) based on receiving
 * events of interest.  These will have descriptive values to aid in the analytics
 * of why the events were initiatiated. A second case were AppSync will shcdule a sync
 * operation to happen based on various conditions (after a period of time into the future).
 * Regardless of when a sync triggers it will have one of these identifiers defined by
 * this enum
 */
public enum class SyncTrigger(value: String, shouldAlwaysSchedule: Boolean = false)
{
    // this represents a sync trigger driven by the firing of the background job scheduler.
    BG_SCHEDULE_JOB("bg_schedule_job"),

    // this sync trigger is sent when a new account is added.
    ACCOUNT_ADDITION("account_addition"),

    // this represents the removal of an account that represents a member provider.
    ACCOUNT_REMOVE("account_remove"),

    // this represents the removal of an account that represents a non-member provider
    ACCOUNT_REMOVE_NON_MEMBER("account_remove_non"),

    // trigger indicating that a network change has occurred
    NETWORK_CHANGE("network_change"),

    // trigger indicating a channel list change event has occurred
    CHANNEL_LIST_CHANGE("channel_list_change"),

    // trigger indicating a TTL expired channel list change event has occurred.
    CHANNEL_LIST_CHANGE_TTL("channel_list_change_ttl", shouldAlwaysSchedule = true),

    // trigger indicating a preview program list change event has occurred.
    PREVIEW_PROGRAM_LIST_CHANGE("preview_program_list_change"),

    // trigger indicating a startup sync has occurred
    STARTUP_SYNC("startup_sync"),

    // trigger described a sync that was started by an on demand call
    ON_DEMAND("on_demand"),

    // trigger described a sync that started because we had found a bucket with no corresponding
    // schedule data
    MISSING_SCHEDULE_BUCKET("missing_schedule_bucket"),

    // This represent a trigger that starts the sync process once the initial user location has
    // been obtained for a given device.
    INITIAL_USER_LOCATION_FETCHED_SYNC("initial_user_location_fetched_sync"),

    // This represents a trigger that indicates a Subscription update was received.
    SUBSCRIPTION_CHANGE("subscription_change"),

    // This represent a trigger that starts the sync for global content sync
    GLOBAL_CONTENT_SYNC("global_content_sync"),

    // This represent a trigger that is used when a package is updated
    PACKAGE_UPDATED("package_updated"),

    // This represent a trigger that indicates a user has changed their locale
    LOCALE_CHANGE("locale_change"),

    // This represent a trigger that indicates a user has changed their location
    USER_LOCATION_CHANGE("user_location_change"),

    // trigger indicating a retry after an empty list was received
    RETRY_FOR_EMPTY("retry_for_empty"),

    // used to trigger a sync for live routing
    LIVE_ROUTING_CHANGE("live_routing_change"),

    // trigger indicating that a provider was removed
    PROVIDER_REMOVE("provider_remove"),

    /**
     * Used to indicate that preview toggle has occured
     */
    ADD_CHANNEL_PREVIEW_TOGGLE("add_channel_preview_toggle"),

    // trigger indicating that a FSTV source was disabled
    LDS_DISABLED("lds_disabled"),

    /**
     * Fallback returned by getSyncTriggerFor when a string matches no other trigger's value.
     */
    UNKNOWN("unknown");

    /**
     * Holds the string used in analytics and returned by toString(). It is also the lookup key in
     * TRIGGER_MAP, so each value must stay distinct.
     */
    private val value: String

    /**
     * Defaults to false. Only CHANNEL_LIST_CHANGE_TTL sets it to true.
     */
    val shouldAlwaysSchedule: Boolean

    companion object {
        /**
         * Keyed by toString(), which is the lowercase value and not the constant name. So
         * "bg_schedule_job" maps to BG_SCHEDULE_JOB, while "BG_SCHEDULE_JOB" and null both fall
         * through to UNKNOWN. Matching is case-sensitive.
         */
        private val TRIGGER_MAP = object : HashMap<String, SyncTrigger?>() {
            init {
                for (syncTrigger in SyncTrigger.entries) {
                    put(syncTrigger.toString(), syncTrigger)
                }
            }
        }

        /*
         * This is a lenient version of a valueOf call.  It will attempt to map an incoming value to a
         * corresponding sync trigger.  If no match is found then the unknown sync trigger value is used
         */
        @JvmStatic
        fun getSyncTriggerFor(value: String?): SyncTrigger =
            TRIGGER_MAP[value] ?: UNKNOWN
    }

    /**
     * The constructor parameters are plain parameters, not properties, so they are copied into the
     * fields here.
     */
    init {
        this.value = value
        this.shouldAlwaysSchedule = shouldAlwaysSchedule
    }

    /**
     * Returning value instead of the name keeps logged triggers readable and keeps TRIGGER_MAP
     * keys consistent. Changing it would break getSyncTriggerFor.
     */
    override fun toString(): String {
        return value
    }
}
