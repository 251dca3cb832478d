package com.amazon.livedevicesdk

import android.os.BadParcelableException
import android.os.Parcel
import android.os.Parcelable
import com.amazon.livedevicesdk.client.aidl.model.time.RawTimeValue
import com.amazon.livedevicesdk.client.aidl.model.time.RealTimeInstant
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.charset.StandardCharsets

/**
 * Checks that the current [Parcel] read has not gone beyond a size
 * constraint from this [startPosition].
 *
 * This checks whether (currPostion - startPosition) >= maximumSize.
 */
fun Parcel.checkRemainingParcelableSize(startPosition: Int, maximumSize: Int) {
    // The check fires on equality too. For example, start 100 and maximum 40 throw once the
    // position reaches 140, not only past it.
    if (dataPosition() - startPosition >= maximumSize) {
        throw BadParcelableException("Parcelable size mismatch")
    }
}

/**
 * Check that a [size] read in from a parcelable has some sort of sanity, or else
 * throw an exception - it may represent an attempt to dodge security checks.
 */
fun Parcel.checkParcelableSize(size: Int) {
    // Zero is accepted as a size; only negative values are rejected.
    if (size < 0) {
        throw BadParcelableException("Parcelable size less than zero")
    }
}

/**
 * Checks that adding the [additionalSize] to the [currentSize] would not overflow an [Int].
 */
fun Parcel.checkParcelableOverflow(currentSize: Int, additionalSize: Int) {
    // The subtraction form is used so that the check itself cannot overflow, as currentSize +
    // additionalSize could. It holds only when additionalSize is not negative.
    if (currentSize > Int.MAX_VALUE - additionalSize) {
        throw BadParcelableException("Overflow in the size of parcelable")
    }
}

/**
 * Write a non-null [Parcelable] object to the [Parcel].
 */
fun Parcel.writeNonNullParcelable(value: Parcelable, flags: Int) {
    // The leading 1 is the presence marker that readNonNullParcelable expects; it rejects a 0
    // marker.
    writeInt(1)
    value.writeToParcel(this, flags)
}

/**
 * Convert [Boolean] to integer representation for sending
 * from application to service and back.
 */
fun convertToIntForParcel(value: Boolean?): Int {
    // Three states are kept apart: 0 means null, 1 means true and 2 means false. So false is never
    // confused with absent.
    return when (value) {
        true -> 1
        false -> 2
        null -> 0
    }
}

/**
 * Read a non-null value from this [Parcel].
 *
 * @param creator [Parcelable.Creator] that must accompany this type.
 * @return This object converted to a non-null value.
 * @throws BadParcelableException when the returned value would be null.
 */
fun <T> Parcel.readNonNullParcelable(creator: Parcelable.Creator<T>): T {
    val hasValue = readInt()
    // Only 0 is rejected; any other marker value is treated as present.
    if (hasValue == 0) {
        throw BadParcelableException("Unexpected null parcelable")
    }
    return creator.createFromParcel(this)
}

/**
 * Read a non-null [String] from this [Parcel].
 *
 * @return This object converted to a non-null [String].
 * @throws BadParcelableException when the returned [String] would be null.
 */
fun Parcel.readNonNullString(): String {
    return readString() ?: throw BadParcelableException("Unexpected null string")
}

/**
 * Read a single byte from an [InputStream] associated with a
 * [android.os.ParcelFileDescriptor], check for end-of-file and then return.
 */
private fun InputStream.readFd(): Int {
    val bytesRead = read()
    // read() returns -1 at end of stream and otherwise a byte in 0..255.
    if (bytesRead < 0) {
        throw IOException("EOF reading from FD")
    }
    return bytesRead
}

/**
 * Read a four-byte signed [Int] value from the [InputStream] associated with a
 * [android.os.ParcelFileDescriptor].  The data is in network order.
 */
fun InputStream.readFdInt(): Int {
    // The operands evaluate left to right, so the first byte read lands highest (big-endian). For
    // example, bytes 00 00 01 02 give 258, and a first byte of 0x80 or above gives a negative Int.
    return readFd() shl 24 or (readFd() shl 16) or (readFd() shl 8) or (readFd() shl 0)
}

/**
 * Read a boolean value from the [InputStream] associated with a [android.os.ParcelFileDescriptor]
 * using [readFdInt].
 */
fun InputStream.readFdBoolean(): Boolean {
    val intVal = readFdInt()
    return intVal != 0
}

/**
 * Read an eight-byte signed [Long] value from the [InputStream] associated with a
 * [android.os.ParcelFileDescriptor].  The data is in network order.
 */
fun InputStream.readFdLong(): Long {
    // The low half is masked so that its sign extension cannot set the high 32 bits. For example,
    // high 1 and low -1 give 0x1_FFFFFFFF.
    return (readFdInt().toLong() shl 32) or (readFdInt().toLong() and 0xFFFFFFFFL)
}

/**
 * Read a [RealTimeInstant] value from the [InputStream] associated with a
 * [android.os.ParcelFileDescriptor], using [readFdLong] and [readFdInt].
 */
fun InputStream.readFdInstant(): RealTimeInstant {
    return RealTimeInstant().apply {
        time = RawTimeValue().apply {
            // The seconds are read before the nanoseconds, 12 bytes in total; the writer must use
            // the same order.
            seconds = readFdLong()
            nanoseconds = readFdInt()
        }
    }
}

/**
 * Read a [String] from the [InputStream] associated with a
 * [android.os.ParcelFileDescriptor].  The four-byte length is in network order, and the
 * string is decoded from UTF-8. A negative length yields null.
 */
fun InputStream.readFdOptString(): String? {
    val len = readFdInt()
    if (len < 0) {
        return null
    }

    // The buffer is capped so a large declared length is not allocated up front. A length of 0
    // gives an empty string.
    val chunkSize = minOf(len, FD_READ_CHUNK_SIZE)
    val output = ByteArrayOutputStream(chunkSize)
    val chunk = ByteArray(chunkSize)
    var remaining = len

    while (remaining > 0) {
        // A read may return fewer bytes than requested, so the loop continues until len bytes are
        // consumed. For example, 20000 arrives as 8192, 8192 and 3616 at most per read.
        val actLen = checkEof(read(chunk, 0, minOf(remaining, chunk.size)))
        output.write(chunk, 0, actLen)
        remaining -= actLen
    }

    return String(output.toByteArray(), StandardCharsets.UTF_8)
}

private const val FD_READ_CHUNK_SIZE = 8192

/**
 * Read a [String] from the [InputStream] associated with a
 * [android.os.ParcelFileDescriptor], or raise an exception if null is read.
 */
fun InputStream.readFdString(): String {
    // A negative length surfaces here as a NullPointerException, not an IOException.
    return readFdOptString()!!
}

/**
 * Check the received int value from the file descriptor, if it is below zero then the data has been
 * interrupted and need to throw an IOException, otherwise return value
 */
private fun checkEof(value: Int): Int {
    if (value < 0) {
        throw IOException("EOF reading from FD")
    }
    return value
}
