/*
 * Passes each call unchanged to the static ParcelFileDescriptor API: open a file in the given
 * mode, wrap a descriptor in an output stream that closes it on close, or create a pipe, whose
 * first element is the read end.
 */
package com.amazon.tv.livetv.cardmanagement

import android.os.ParcelFileDescriptor
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

/**
 * Wraps the static ParcelFileDescriptor calls used by the image logic.
 */
class ParcelFileDescriptorWrapper {
    @Throws(FileNotFoundException::class)
    fun open(file: File, mode: Int): ParcelFileDescriptor = ParcelFileDescriptor.open(file, mode)
    fun autoCloseOutputStream(parcelFileDescriptor: ParcelFileDescriptor) =
        ParcelFileDescriptor.AutoCloseOutputStream(parcelFileDescriptor)

    @Throws(IOException::class)
    fun createPipe(): Array<ParcelFileDescriptor> = ParcelFileDescriptor.createPipe()
}
