package com.amazon.tv.livetv.sics;

/**
 * Gives callers the one app-wide SicsManager, so every loader shares a cache.
 */
public interface ISicsManagerAvailable {

    /**
     * @return an instance of SicsManager singleton class for the app.
     */
    SicsManager getSicsManagerInstance();

}
