/*
 * Debug and error logging helpers that prefix each message with the process id, thread id and
 * thread name, and prefix the tag with "DebugUtils - ".
 */
package com.amazon.ftvopappmanager;

import android.os.Process;
import android.util.Log;

class DebugUtils$Log {

    static void d(String tag, String message) {
        // Debug output is disabled; the tag and message are built but not logged.
        String log_message =
                String.format(
                        "PID: %d, TID: %d, THREAD: %s -> %s",
                        Process.myPid(),
                        Process.myTid(),
                        Thread.currentThread().getName(),
                        message);
        String log_tag = "DebugUtils - ".concat(String.valueOf(tag));
    }

    /**
     * Logs at error level together with the throwable; a null tag becomes "DebugUtils - null"
     * through String.valueOf.
     */
    static void e(String tag, String message, Throwable t) {
        String log_message =
                String.format(
                        "PID: %d, TID: %d, THREAD: %s -> %s",
                        Process.myPid(),
                        Process.myTid(),
                        Thread.currentThread().getName(),
                        message);
        Log.e("DebugUtils - ".concat(String.valueOf(tag)), log_message, t);
    }
}
