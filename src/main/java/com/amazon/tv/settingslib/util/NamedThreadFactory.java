package com.amazon.tv.settingslib.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A {@link ThreadFactory} that creates threads with a custom base name and thread priority.
 */
public class NamedThreadFactory implements ThreadFactory {
    /**
     * Starts at 1, so the first thread is "name #1". It is atomic, so concurrent calls get
     * distinct numbers.
     */
    private final AtomicInteger mThreadNumber = new AtomicInteger(1);
    private final String mName;
    private final ThreadGroup mGroup;
    private final int mThreadPriority;

    /**
     * Create a new threadfactory with the given thread priority.
     *
     * @param name new threads will have this name and an auto-incrementing identifier.
     * @param threadPriority new threads should use this priority.
     */
    public NamedThreadFactory(final String name, final int threadPriority) {
        mName = name;
        SecurityManager s = System.getSecurityManager();
        mGroup = (s != null) ? s.getThreadGroup() :
                Thread.currentThread().getThreadGroup();
        mThreadPriority = threadPriority;
    }

    /**
     * Create a new threadfactory.
     *
     * @param name new threads will have this name and an auto-incrementing identifier.
     */
    public NamedThreadFactory(final String name) {
        // Priority 4 is one below Thread.NORM_PRIORITY (5).
        this(name, 4);
    }

    @Override
    public Thread newThread(Runnable r) {
        // Stack size 0 leaves the stack size to the platform default.
        Thread t = new Thread(mGroup, r,
                mName + " #" + mThreadNumber.getAndIncrement(),
                0);
        // New threads inherit daemon status and priority from the creating thread, so both are
        // reset here.
        if (t.isDaemon())
            t.setDaemon(false);
        if (t.getPriority() != mThreadPriority)
            t.setPriority(mThreadPriority);
        return t;
    }
}
