package com.amazon.tv.livetv.dvr;

/**
 * The callback carries no data, so listeners must read the new priorities themselves.
 */
public interface PriorityOnChangeListener {
    /**
     * Called when the priority changes
     */
    public void onPriorityChanged();
}
