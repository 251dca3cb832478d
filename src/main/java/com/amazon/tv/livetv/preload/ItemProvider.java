package com.amazon.tv.livetv.preload;

/**
 * Each ItemProvider represents each preload item of a preload list. Such as a tile, a ChannelInfoContainer.
 */
public interface ItemProvider<T extends ItemListener> {

    /**
     * Make sure the item provider is fully prepared.
     */
    void makePrepared();

    /**
     * Make sure the item provider data is available to use for views.
     */
    void makeAvailable();

    /**
     * Make sure the item provider is not effecting current status, by freeing holding resources or etc.
     */
    void makeUnavailable();

    /**
     * Close all holding resources.
     */
    void close();
}
