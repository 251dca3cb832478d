/*
 * Declares a single check for whether removable storage is available.
 */
package com.amazon.tv.livetv.storage

interface StorageServiceWrapper {
    fun isUsbAvailable(): Boolean
}
