package com.amazon.alexa.router.capabilityagent.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Utility class for working with large payloads to avoid exceeding TRANSACTION_TOO_LARGE limit.
 */
public final class LargePayloadUtils {

    private static final String TAG = LogTag.forClass(LargePayloadUtils.class);
    private static final long READ_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(1);
    /**
     * Each piped string holds one pool thread until the reader drains the pipe or the timeout
     * fires.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private LargePayloadUtils() {}

    /**
     * Writes a potentially large string into a parcel. If the string is large, it will be passed over a
     * pipe to avoid exceeding TRANSACTION_TOO_LARGE.
     *
     * @param value string value to write into the parcel
     * @param out The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     *              May be 0 or {@link android.os.Parcelable#PARCELABLE_WRITE_RETURN_VALUE}.
     */
    public static void writeLargeString(final String value, Parcel out, int flags) {
        // If creating the pipe fails, this is null and the value falls back to being written
        // inline.
        final ParcelFileDescriptor readFD = isLargeString(value)
                ? createAndWriteToPipe(value)
                : null;
        final boolean writeToUri = readFD != null;
        // Marker: 1 means a pipe descriptor follows, 0 means an inline string. readLargeString
        // reads it first.
        out.writeInt(writeToUri ? 1 : 0);
        if (writeToUri) {
            out.writeParcelable(readFD, flags);
            // The parcel holds its own duplicate of the descriptor, so the local copy is released.
            try {
                readFD.close();
            } catch (IOException e) {
                Log.w(TAG, "Error closing read descriptor.", e);
            }
        } else {
            out.writeString(value);
        }
    }

    private static boolean isLargeString(String value) {
        if (value == null) {
            return false;
        }
        // length * 2 estimates the UTF-16 size in bytes against 16 * 8 * 256 = 32768. So 16384
        // chars stay inline and 16385 go over a pipe. Null stays inline.
        return (value.length() * 2) > (16 * 8 * 256);
    }

    private static ParcelFileDescriptor createAndWriteToPipe(final String value) {
        final ParcelFileDescriptor readFD;
        final ParcelFileDescriptor writeFD;
        try {
            // pipe[0] is the read end sent in the parcel. pipe[1] is the write end kept by the
            // writer task.
            final ParcelFileDescriptor[] pipe = ParcelFileDescriptor.createPipe();
            readFD = pipe[0];
            writeFD = pipe[1];
        } catch (IOException e) {
            Log.w(TAG, "Error creating pipe.", e);
            return null;
        }

        final TimeoutHandler timeoutHandler = new TimeoutHandler();
        timeoutHandler.setTask(EXECUTOR.submit(new Callable<Void>() {
            @Override
            public Void call() {
                // The timeout is scheduled on the main looper, so it still fires while this thread
                // is blocked in write().
                final Handler handler = new Handler(Looper.getMainLooper());

                // Encoded as UTF-8 to match readFromPipe. Closing the output closes writeFD, which
                // gives the reader end of stream.
                try (final InputStream input = new ByteArrayInputStream(value.getBytes(StandardCharsets.UTF_8));
                     final OutputStream output = new ParcelFileDescriptor.AutoCloseOutputStream(writeFD)) {

                    // Add the streams to the timeout handler so that they can be closed if the operation times out
                    timeoutHandler.addStreams(input, output);

                    // 4096-byte chunks, so the one-minute timeout applies to each chunk, not the
                    // whole string.
                    final byte[] buffer = new byte[16 * 256];
                    int ret;
                    while ((ret = input.read(buffer, 0, buffer.length)) > 0) {
                        // Post a delayed runnable before each blocking write that will abort the
                        // thread if it takes too long. This is necessary b/c there is no way to time out the
                        // write() operation specified in the OutputStream interface.
                        handler.postDelayed(timeoutHandler, READ_TIMEOUT_MS);
                        output.write(buffer, 0, ret);
                        // Cleared after each write so only a single stalled write can trigger the
                        // abort.
                        handler.removeCallbacks(timeoutHandler);
                    }
                } catch (IOException e) {
                    // ignored; the timeout callback is cleared below
                } finally {
                    // Also cleared when the loop exits through an exception.
                    handler.removeCallbacks(timeoutHandler);
                }
                return null;
            }
        }));
        // Returned at once while writing continues in the background. The pipe blocks the writer
        // until the reader consumes data.
        return readFD;
    }

    /**
     * Reads a potentially large string from a parcel. If the string was passed over a pipe,
     * it will be read from the pipe.
     *
     * @param in The Parcel from which the object should be read.
     * @return the potentially large string read from the Parcel, or null if failed to read using a pipe
     */
    public static String readLargeString(Parcel in) {
        // Must be paired with writeLargeString, which writes this marker.
        final boolean readFromUri = in.readInt() == 1;
        return readFromUri
                ? readFromPipe((ParcelFileDescriptor) in.readParcelable(ParcelFileDescriptor.class.getClassLoader()))
                : in.readString();
    }

    private static String readFromPipe(ParcelFileDescriptor readFD) {
        // Closing the stream also closes the received descriptor.
        try (final InputStream fdInStream = new ParcelFileDescriptor.AutoCloseInputStream(readFD)) {
            // The "\\A" delimiter makes next() return the whole stream as one token. An empty
            // stream returns null.
            Scanner s = new Scanner(fdInStream, StandardCharsets.UTF_8.name()).useDelimiter("\\A");
            return s.hasNext() ? s.next() : null;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Closing the streams unblocks a write that is stuck in the pipe. Cancelling the task alone
     * only interrupts the thread.
     */
    private static class TimeoutHandler implements Runnable {

        private Future<?> task;
        private final List<Closeable> streamsToClose = new ArrayList<>();

        public void addStreams(Closeable... c) {
            streamsToClose.addAll(Arrays.asList(c));
        }

        public void setTask(Future<?> task) {
            this.task = task;
        }

        @Override
        public void run() {
            if (task != null) {
                // run() also copes with a task that was never set.
                task.cancel(true /* mayInterruptIfRunning */);
            }
            for (Closeable st : streamsToClose) {
                try {
                    st.close();
                } catch (IOException ignore) {
                    // best effort.
                }
            }
        }
    }
}
