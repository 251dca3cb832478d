/*
 * Holds listeners for subclasses to forward callbacks to; a listener added twice is kept once, and
 * adds made during a loop do not affect that loop.
 */
package com.amazon.playeruilibrary.listener;

import com.google.common.base.Preconditions;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public abstract class SetListenerProxy<T> {

    private final Set<T> mListeners = new CopyOnWriteArraySet<T>();

    protected Set<T> getListeners() {
        return mListeners;
    }

    public void addListener(T listener) {
        // A null listener throws NullPointerException here rather than failing later during
        // dispatch.
        Preconditions.checkNotNull(listener);
        mListeners.add(listener);
    }

}
