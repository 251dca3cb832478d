/*
 * Holds one program-detail bucket record: its id, the program it belongs to, whether it asked for
 * a single show or for related shows, and its expiration time.
 */
package com.amazon.livetv.contentservice.db

import java.util.concurrent.TimeUnit

class ProgramDetailBucket(
    val id: String,
    val programId: String,
    val requestType: RequestType,
    val expirationTime: Long,
) {
    enum class RequestType(val value: String) {
        SINGLE_SHOW("single"),
        RELATED_SHOWS("related");

        companion object {
            /**
             * Filled once from every enum value. fromValue returns null for any string other than
             * "single" or "related".
             */
            private val MAPPING = HashMap<String, RequestType>()

            init {
                values().forEach { MAPPING[it.value] = it }
            }

            fun fromValue(value: String): RequestType? {
                return MAPPING[value]
            }
        }
    }

    /**
     * These are fixed lifetimes of one day (86,400,000 ms) and 60 minutes (3,600,000 ms).
     */
    companion object {
        @JvmField
        val PROGRAM_DETAIL_BUCKET_SUCCESSFUL_TTL_MILLIS = TimeUnit.DAYS.toMillis(1)
        @JvmField
        val PROGRAM_DETAIL_BUCKET_RETRY_TTL_MILLIS = TimeUnit.MINUTES.toMillis(60)
    }
}
