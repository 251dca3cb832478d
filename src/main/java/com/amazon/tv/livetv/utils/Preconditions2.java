package com.amazon.tv.livetv.utils;

import android.os.Looper;

import com.google.common.base.Preconditions;

/**
 * additional preconditions used in app logic
 */
public class Preconditions2  {

    /**
     * Check that this function is being invoked from the main thread.
     */
    public static void checkMainThread() {
        // Compares Thread objects and throws IllegalStateException from another thread.
        checkCurrentThread(Looper.getMainLooper().getThread());
    }

    public static void checkNotMainThread() {
        checkNotCurrentThread(Looper.getMainLooper().getThread());
    }

    /**
     * Check if this function is not being invoked from the thread specified by @param thread
     *
     * @param thread to check if current execution is not part of
     */
    public static void checkNotCurrentThread(Thread thread) {
        Thread currentThread = Thread.currentThread();

        // Guava fills the %s placeholder with the current thread when it builds the message.
        Preconditions.checkState(currentThread != thread,
                "Method must not be invoked from %s thread!", currentThread);
    }

    /**
     * Check if this function is being invoked from the thread specified by @param thread
     *
     * @param thread to check if current execution is part of
     */
    public static void checkCurrentThread(Thread thread) {
        Thread currentThread = Thread.currentThread();

        Preconditions.checkState(currentThread == thread,
                "Method must be invoked from %s thread, instead invoked from %s",
                thread, currentThread);
    }
}
