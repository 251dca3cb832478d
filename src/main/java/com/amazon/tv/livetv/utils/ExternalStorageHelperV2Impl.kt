/*
 * Creates files on removable USB storage or in the "sdcard" directory, and lists matching files on
 * USB, reporting each outcome as a FileResultV2 success or failure. Both create paths follow the
 * same steps: run an availability check, resolve a target directory, ask fileHelper for a File
 * inside it, then create that file on disk. To find the USB directory, the code first tries the
 * mount point from storageVolumeSettings. If that fails, it derives a volume root from the app's
 * external files directories. The class keeps no mutable state, so every call resolves the
 * directory again.
 */
package com.amazon.tv.livetv.utils

import android.content.Context
import com.amazon.tv.livetv.storage.FileProvider
import com.amazon.tv.livetv.storage.StorageServiceWrapper
import com.amazon.tv.sysappsinternal.StorageVolumeSettings
import java.io.File
import java.io.IOException

class ExternalStorageHelperV2Impl(
    private val context: Context,
    private val fileHelper: FileProvider,
    private val environmentWrapper: EnvironmentWrapper,
    private val storageServiceWrapper: StorageServiceWrapper,
    private val storageVolumeSettings: StorageVolumeSettings
) : ExternalStorageHelperV2 {
    /**
     * The storage service must report USB and external media must be mounted; if either check
     * fails, this returns UsbNotFound without touching the file system.
     */
    override fun createUsbFile(fileName: String): FileResultV2 {
        logInfo { "createUsbFile($fileName)" }
        return if (storageServiceWrapper.isUsbAvailable()) {
            if (environmentWrapper.isExternalMediaMounted) {
                this.internalCreateUsbFile(fileName)
            } else {
                FileResultV2.Failure.UsbNotFound
            }
        } else {
            FileResultV2.Failure.UsbNotFound
        }
    }

    private fun internalCreateUsbFile(fileName: String): FileResultV2 {
        // The directory lookup can still fail at this point, and that failure is returned to the
        // caller unchanged.
        val usbFolderResult = getUsbDirectoryIfExists()
        return when (usbFolderResult) {
            is FileResultV2.Failure -> {
                logWarning { "internalCreateUsbFile($fileName) - No USB directory found" }
                usbFolderResult
            }
            is FileResultV2.Success -> {
                logInfo { "internalCreateUsbFile($fileName) - USB target found, creating file" }
                try {
                    // createNewFile returns false instead of throwing when the file already
                    // exists, so an existing file is also reported as Success; only an IOException
                    // becomes UnableToCreateFile.
                    val file = fileHelper.createFile(
                        usbFolderResult.file,
                        fileName
                    ).also { file ->
                        file.createNewFile()
                    }
                    logInfo { "internalCreateUsbFile($fileName) - File created successfully" }
                    FileResultV2.Success(file)
                } catch (e: IOException) {
                    logError(e) { "internalCreateUsbFile($fileName) - Failed to create file" }
                    FileResultV2.Failure.UnableToCreateFile
                }
            }
        }
    }

    private fun getUsbDirectoryIfExists(): FileResultV2 {
        logInfo { "getUsbDirectoryIfExists()" }

        // A NoSuchFieldError is raised when a referenced field is missing from the class loaded at
        // runtime; it is handled like a missing mount point and goes to the fallback.
        val externalStorageDirPath = try {
            storageVolumeSettings.getRemovableStorageVolume()?.mountPoint
        } catch (e: NoSuchFieldError) {
            logError(e) { "Failed to get writable path" }
            return getAndroidDirectory()
        }

        // A non-empty mount point is wrapped without checking that it exists, so it always yields
        // Success.
        return if (externalStorageDirPath.isNullOrEmpty()) {
            logInfo { "getUsbDirectoryIfExists() - mountPoint was null or empty, trying fallback" }
            getAndroidDirectory()
        } else {
            val mountDir = fileHelper.createFile(externalStorageDirPath)
            logInfo { "getUsbDirectoryIfExists() - found dir: ${mountDir.absolutePath}" }
            FileResultV2.Success(mountDir)
        }
    }

    private fun getAndroidDirectory(): FileResultV2 {
        logInfo { "getAndroidDirectory()" }
        // getExternalFilesDirs lists primary storage first and returns null for unavailable
        // volumes. The nulls are dropped and the list is reversed, so secondary volumes are
        // checked before primary.
        val storagePaths = context.getExternalFilesDirs(null)
            .mapNotNull { it?.absolutePath }
            .reversed()
        if (storagePaths.isEmpty()) {
            logWarning { "getAndroidDirectory() - no fallback storage directories found" }
            return FileResultV2.Failure.UsbNotFound
        }
        logInfo { "getAndroidDirectory() - found ${storagePaths.size} dirs, iterating" }
        storagePaths.forEach { path -> logInfo { "path: $path" } }
        storagePaths.forEach { path ->
            logInfo { "getAndroidDirectory() - checking $path" }
            // The cut is made at the first "Android" in the path. For example,
            // "/storage/1A2B-3C4D/Android/data/app/files" gives the volume root
            // "/storage/1A2B-3C4D/". Paths without "Android" are skipped.
            val androidIndex = path.indexOf("Android")
            if (androidIndex >= 0) {
                logInfo { "getAndroidDirectory() - Android dir found" }
                // Root of the volume that holds the app's Android directory
                val dir = fileHelper.createFile(path.substring(0, androidIndex))
                // If the derived root does not exist, it is logged and the loop moves on to the
                // next path.
                if (dir.exists()) {
                    logInfo { "getAndroidDirectory() - returning Android dir" }
                    return FileResultV2.Success(dir)
                }
                logError { "getAndroidDirectory() - unable to access Android dir" }
            }
        }
        // This is reached when no path contains "Android" or when none of the derived roots
        // exists.
        return FileResultV2.Failure.UsbNotFound
    }

    /**
     * matchExtension receives the text after the last dot, without the dot, or an empty string for
     * names that have no dot.
     */
    override fun getUsbFiles(matchExtension: (String) -> Boolean): List<File> {
        logInfo { "getUsbFiles()" }

        return when (val result = getUsbDirectoryIfExists()) {
            is FileResultV2.Success -> {
                // walkTopDown goes through every subdirectory and also yields the root itself, so
                // directories are filtered out before the extension test is applied.
                result.file
                    .walkTopDown()
                    .filter { it.exists() && !it.isDirectory }
                    // Filter by valid file extensions only
                    .filter { matchExtension(it.extension) }
                    .toList()
                    .also { files ->
                        logInfo { "getUsbFiles() - returning ${files.size} matching files" }
                    }
            }

            is FileResultV2.Failure -> {
                logInfo { "getUsbFiles() - no USB directory found, returning empty list" }
                emptyList()
            }
        }
    }
    // Creates a file in the internal sdcard directory
    override fun createInternalSdFile(fileName: String): FileResultV2 {
        // The same "sdcard" check runs again inside getInternalSdDirectoryIfExists before the file
        // is created.
        return if (fileHelper.isValidDirectoryPath("sdcard")) {
            this.internalCreateInternalSdFile(fileName)
        } else {
            FileResultV2.Failure.InternalSdNotFound
        }
    }

    /**
     * Works like internalCreateUsbFile: a lookup failure is passed through, an existing file
     * counts as Success, and an IOException becomes UnableToCreateFile.
     */
    private fun internalCreateInternalSdFile(fileName: String): FileResultV2 {
        val internalSdFolderResult = getInternalSdDirectoryIfExists()
        return when (internalSdFolderResult) {
            is FileResultV2.Failure -> {
                logWarning { "internalCreateInternalSdFile($fileName) - No USB directory found" }
                internalSdFolderResult
            }
            is FileResultV2.Success -> {
                logInfo { "internalCreateInternalSdFile($fileName) - USB target found, creating file" }
                try {
                    val file = fileHelper.createFile(
                        internalSdFolderResult.file,
                        fileName
                    ).also { file ->
                        file.createNewFile()
                    }
                    logInfo { "internalCreateInternalSdFile($fileName) - File created successfully" }
                    FileResultV2.Success(file)
                } catch (e: IOException) {
                    logError(e) { "internalCreateInternalSdFile($fileName) - Failed to create file" }
                    FileResultV2.Failure.UnableToCreateFile
                }
            }
        }
    }

    /**
     * Returns InternalSdNotFound when fileHelper rejects "sdcard" as a directory path; otherwise
     * returns a File for that same path.
     */
    private fun getInternalSdDirectoryIfExists(): FileResultV2 {
        return if (fileHelper.isValidDirectoryPath("sdcard")) {
            FileResultV2.Success(fileHelper.createFile("sdcard"))
        } else {
            FileResultV2.Failure.InternalSdNotFound
        }
    }
}
