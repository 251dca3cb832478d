/*
 * Asks the platform StorageManager for the storage volumes on every call and returns true as soon
 * as one reports itself removable; an empty volume list yields false.
 */
package com.amazon.tv.livetv.storage

import android.content.Context
import android.os.storage.StorageManager
import android.os.storage.StorageVolume

class StorageServiceWrapperImpl(private val context: Context) : StorageServiceWrapper {
    override fun isUsbAvailable(): Boolean {
        val volumes = getStorageVolumes()

        for (volume in volumes) {
            if (volume.isRemovable) {
                return true
            }
        }

        return false
    }

    private fun getStorageVolumes(): List<StorageVolume> {
        val storageManager = context.getSystemService(Context.STORAGE_SERVICE) as StorageManager

        return storageManager.storageVolumes
    }
}
