/*
 * A flag with two values, DEFAULT or SKIP, and no behavior of its own.
 */
package com.amazon.livetv.contentservice.resolver

enum class DownloadRequest {
    DEFAULT,

    SKIP
}
