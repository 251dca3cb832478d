package com.amazon.tv.livetv.utils

import android.content.Context
import com.amazon.tv.livetv.storage.FileProvider
import com.amazon.tv.livetv.storage.StorageServiceWrapper
import com.amazon.tv.livetv.utils.FileResult.Failure
import com.amazon.tv.livetv.utils.FileResult.Failure.UnableToCreateFile
import com.amazon.tv.livetv.utils.FileResult.Failure.UsbNotFound
import com.amazon.tv.livetv.utils.FileResult.Success
import com.amazon.tv.sysappsinternal.StorageVolumeSettings
import java.io.File
import java.io.IOException

class ExternalStorageHelperImpl(
    private val context: Context,
    private val fileHelper: FileProvider,
    private val environmentWrapper: EnvironmentWrapper,
    private val storageServiceWrapper: StorageServiceWrapper,
    private val storageVolumeSettings: StorageVolumeSettings,
) : ExternalStorageHelper {

    /**
     * Create a File on USB storage.
     * If the USB is not mounted or not present, return a [FileResult.Failure] instead.
     *
     * @param fileName the name of the File you want to create
     * @return [FileResult] representing the outcome of the create operation
     */
    override fun createUsbFile(fileName: String): FileResult = when {
        // USB presence is checked before mount state; either one failing gives the same
        // UsbNotFound.
        !storageServiceWrapper.isUsbAvailable() -> UsbNotFound
        !environmentWrapper.isExternalMediaMounted -> UsbNotFound
        else -> internalCreateUsbFile(fileName)
    }

    private fun internalCreateUsbFile(fileName: String): FileResult {
        // A directory failure is returned unchanged, so UsbNotFound passes through to the caller.
        return when (val dirResult = getUsbDirectoryIfExists()) {
            is Success -> try {
                fileHelper.createFile(dirResult.file, fileName).apply {
                    // createNewFile returns false for an existing file, and that still counts as
                    // Success; only an IOException becomes UnableToCreateFile.
                    createNewFile()
                }.let(::Success)
            } catch (exception: IOException) {
                logError(exception) { "Failed to create writable file" }
                UnableToCreateFile
            }

            is Failure -> dirResult
        }
    }

    private fun getUsbDirectoryIfExists(): FileResult {
        val writablePath = try {
            storageVolumeSettings.removableStorageVolume?.mountPoint
        } catch (exception: NoSuchFieldError) {
            logError(exception) { "Failed to get writable path" }
            return getUsbDirectoryFallback()
        }

        // Both a null and an empty mount point use the external-files fallback.
        return if (writablePath.isNullOrEmpty()) {
            getUsbDirectoryFallback()
        } else {
            fileHelper.createFile(writablePath)
                .let(::Success)
        }
    }

    private fun getUsbDirectoryFallback(): FileResult {
        val dirs = context.getExternalFilesDirs(null)

        // Index 0 is primary storage, so fewer than two entries means there is no removable
        // volume.
        if (dirs.size <= 1) return UsbNotFound

        // A USB storage unit would be the second item in the array
        val usb = dirs[1]?.absolutePath ?: return UsbNotFound
        // Cut the path off where the app-specific "Android" folder starts
        val endIndex = usb.indexOf("Android")

        // For "/storage/ABCD-1234/Android/data/pkg/files", the cut gives "/storage/ABCD-1234/";
        // with no "Android" segment, the whole path is used.
        return if (endIndex < 0) {
            fileHelper
                .createFile(usb)
                .let(::Success)
        } else {
            val rootDir = usb.substring(0, endIndex)

            fileHelper
                .createFile(rootDir)
                .let(::Success)
        }
    }

    /**
     * This method used to get all files in USB storage, including all subdirectories.
     * Optimization should be done in case of performance issues.
     *
     * @param matchExtension a function that matches extensions
     * @return list of files
     */
    override fun getUsbFiles(matchExtension: (String) -> Boolean): List<File> {
        val writableDir = getUsbDirectoryIfExists()
        // Any failure yields an empty list rather than an error; the walk descends into every
        // subdirectory and returns only files.
        return if (writableDir is Success) writableDir.file
            .walkTopDown()
            .filter { it.exists() && !it.isDirectory }
            .filter { matchExtension(it.extension) }
            .toList()
        else emptyList()
    }
}
