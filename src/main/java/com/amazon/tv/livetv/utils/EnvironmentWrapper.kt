package com.amazon.tv.livetv.utils

/**
 * A wrapper class to wrap Android's Environment native calls.
 */
interface EnvironmentWrapper {

    /**
     * Returns whether the shared/external storage media is currently mounted.
     */
    val isExternalMediaMounted: Boolean
}
