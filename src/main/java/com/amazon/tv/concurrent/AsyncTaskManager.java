/*
 * Hands out an executor for a task type. A dedicated long-lived or short-lived pool is used when
 * one is set; otherwise the shared AsyncTask thread pool is used while the fallback flag is on,
 * which it is from the start.
 */
package com.amazon.tv.concurrent;

import android.os.AsyncTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

public class AsyncTaskManager {

    /**
     * The cast is needed because AsyncTask exposes this pool only as a plain Executor, while
     * callers here receive an ExecutorService.
     */
    private static final ExecutorService DEFAULT_EXECUTOR = (ExecutorService) AsyncTask.THREAD_POOL_EXECUTOR;

    /**
     * When false, asking for a type whose dedicated pool is null throws IllegalStateException
     * instead of falling back.
     */
    private static boolean sUseDefaultExecutor = true;
    private static ThreadPoolExecutor sLongLivedBgExecutor;
    private static ThreadPoolExecutor sShortLivedBgExecutor;

    public static ExecutorService getExecutor(TaskType taskType) {
        return getExecutor(taskType, false);
    }

    /**
     * For example, SHORT_LIVED with no short-lived pool and the flag true returns
     * DEFAULT_EXECUTOR. Any task type other than the two handled returns null.
     */
    public static ExecutorService getExecutor(TaskType taskType, boolean z) {
        switch (taskType) {
            case LONG_LIVED:
                if (sLongLivedBgExecutor != null) {
                    return sLongLivedBgExecutor;
                }
                if (sUseDefaultExecutor) {
                    return DEFAULT_EXECUTOR;
                }
                throw new IllegalStateException("Caller asked for long lived executor but did not initialize it");
            case SHORT_LIVED:
                if (sShortLivedBgExecutor != null) {
                    return sShortLivedBgExecutor;
                }
                if (sUseDefaultExecutor) {
                    return DEFAULT_EXECUTOR;
                }
                throw new IllegalStateException("Caller asked for short lived executor but did not initialize it");
            default:
                return null;
        }
    }
}
