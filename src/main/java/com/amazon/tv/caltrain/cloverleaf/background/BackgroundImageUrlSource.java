package com.amazon.tv.caltrain.cloverleaf.background;

/**
 * Extended by classes that can provide urls for background images
 * */
public abstract class BackgroundImageUrlSource {
    /**
     * Answer through listener.onAvailable; the fragment ignores replies to any listener but the
     * latest.
     */
    public abstract void getBackGroundImage(Object data, UrlListener listener );

    /**
     * Receives the listener of a superseded request.
     */
    public abstract void onRequestCancelled(UrlListener listener );

    public interface UrlListener {

        /**
         * Notify the urlListener that the Url Data is available
         * @param url
         */
        void onAvailable(String url);
    }
}
