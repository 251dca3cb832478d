package com.amazon.tv.livetv.preload;

/**
 * Listener for preload data changes.
 */
public interface ItemListener<T extends ItemProvider> {

    /**
     * Fired when data is changed and provider need it's bound views to get new data.
     */
    void onDataChanged(T itemProvider);
}
