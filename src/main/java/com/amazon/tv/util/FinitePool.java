/*
 * Keeps a bounded store of reusable objects: acquire takes the oldest stored object, or builds a
 * new one when none is stored, and release keeps an object only while fewer than the capacity are
 * held.
 */
package com.amazon.tv.util;

import java.util.ArrayList;

public class FinitePool {

  public interface Factory<T> {
    T create();
  }

  private final ArrayList mItemPool;
  private final Factory mItemFactory;
  private final int mPoolSize;

  public FinitePool(int creationSize, Factory factory) {
    mItemFactory = factory;
    mPoolSize = creationSize;

    mItemPool = new ArrayList(creationSize);
  }

  public Object acquire() {
    synchronized (mItemPool) {
      if (!mItemPool.isEmpty()) {
        return mItemPool.remove(0);
      }
    }

    // Runs outside the lock, so concurrent empty-pool acquires can each build an object.
    return mItemFactory.create();
  }

  public void release(Object object) {
    synchronized (mItemPool) {
      if (mItemPool.size() < mPoolSize) {
        mItemPool.add(object);
      }
    }
  }
}
