package com.amazon.tv.caltrain.cloverleaf.background;

/**
 * Extended by classes that can provide urls for Provider Logos
 */
public abstract class ProviderLogoUrlSource {
    /**
     * Called only when the fragment has a logo source; replies to a superseded listener are
     * ignored.
     */
    public abstract void getProviderLogoUrl(Object data, UrlListener listener);

    /**
     * Receives the previous listener when a newer logo request replaces it.
     */
    public abstract void onRequestCancelled(UrlListener listener);

    public static interface UrlListener {

        /**
         * Notify the urlListener that the Url Data is available
         *
         * @param url
         */
        void onAvailable(String url);
    }
}
