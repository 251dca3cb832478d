package com.amazon.tv.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A simple thread factory that allow for naming.
 */
public class NamedThreadFactory implements ThreadFactory {

  private final AtomicInteger mThreadNumber = new AtomicInteger(1);
  private final ThreadGroup mGroup;
  private final String mName;
  private final int mThreadPriority;

  /**
   * Constructor for Named Thread Factory.
   * 
   * @param name The name of the thread.
   * @param threadPriority The priority to set on the created threads.
   */
  public NamedThreadFactory(String name, int threadPriority) {
    mName = name;
    SecurityManager s = System.getSecurityManager();
    mGroup = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
    mThreadPriority = threadPriority;
  }

  @Override
  public Thread newThread(Runnable r) {

    // Names run "name #1", "name #2" and so on. A stack size of 0 means the default.
    Thread thread = new Thread(mGroup, r, mName +
        " #" + mThreadNumber.getAndIncrement(), 0);
    // Threads are always non-daemon and use the given priority, whatever the creating thread had.
    if (thread.isDaemon()) {
      thread.setDaemon(false);
    }
    if (thread.getPriority() != mThreadPriority) {
      thread.setPriority(mThreadPriority);
    }
    return thread;
  }
}
