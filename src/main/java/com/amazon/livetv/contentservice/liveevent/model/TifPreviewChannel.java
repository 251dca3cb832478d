/*
 * Immutable value holder for one preview channel: the constructor stores a channel id, a package
 * name, a display name and a deep-link URI, and each getter returns the stored value unchanged.
 */
package com.amazon.livetv.contentservice.liveevent.model;

/**
 * A model class for PreviewChannel. This model holds the fields of a preview channel.
 * */
public class TifPreviewChannel {

    private final long mTifChannelId;

    private final String mPackageName;

    private final String mDisplayName;

    private final String mAppDeeplinkUri;

    /**
     * No argument is checked, so null strings are kept and later returned as given.
     */
    public TifPreviewChannel(long tifChannelId, String packageName, String displayName, String appDeeplinkUri) {
        mTifChannelId = tifChannelId;
        mPackageName = packageName;
        mDisplayName = displayName;
        mAppDeeplinkUri = appDeeplinkUri;
    }

    public long getTifChannelId() {
        return mTifChannelId;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getAppDeeplinkUri() {
        return mAppDeeplinkUri;
    }
}
