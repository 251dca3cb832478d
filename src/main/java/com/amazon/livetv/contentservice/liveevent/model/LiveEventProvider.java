/*
 * Holds one immutable provider record: its package, display name, configuration, an ordered list
 * of event uris and an app deeplink. Lombok generates equals, hashCode and toString over these
 * fields plus the BaseModel state. It also generates a builder from the annotated constructor,
 * with one setter per parameter name, and toBuilder copies a record back into that builder.
 */
package com.amazon.livetv.contentservice.liveevent.model;

import com.amazon.livetv.contentservice.model.BaseModel;
import com.amazon.livetv.contentservice.provider.ProviderConfiguration;

import java.util.List;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class LiveEventProvider extends BaseModel {
    private final long mId;
    private final String mPackageName;
    private final String mDisplayName;
    private final ProviderConfiguration mConfiguration;
    private final List<String> mEventUrisByTifOrder;
    private final String mAppDeeplinkUri;

    @Builder
    public LiveEventProvider(
            final String uri,
            final long channelId,
            final String packageName,
            final String displayName,
            final ProviderConfiguration providerConfiguration,
            final String appDeeplinkUri,
            final List<String> eventsUris) {
        super("com.amazon.livetv.liveevent.provider", uri, -1L);

        // The builder's channelId value becomes the provider id.
        this.mId = channelId;
        this.mPackageName = packageName;
        this.mDisplayName = displayName;
        this.mConfiguration = providerConfiguration;
        // The list reference is kept as given, and getEventUrisByTifOrder returns that same list.
        this.mEventUrisByTifOrder = eventsUris;
        this.mAppDeeplinkUri = appDeeplinkUri;
    }

    /**
     * A null list and an empty list both count as having no content.
     */
    public boolean hasContent() {
        return mEventUrisByTifOrder != null && !mEventUrisByTifOrder.isEmpty();
    }

    /**
     * These three getters read from mConfiguration, so it must be non-null.
     */
    public String getEventRowId() {
        return mConfiguration.getEventRowId();
    }

    public int getDefaultUserRank() {
        return mConfiguration.getDefaultRank();
    }

    public ProviderConfiguration.SortOrder getDefaultSortOrder() {
        return mConfiguration.getDefaultSortOrder();
    }

    /**
     * Maps every field back to its builder parameter, with mId going to channelId, so that build()
     * yields an equal copy that shares the same list and configuration.
     */
    public LiveEventProviderBuilder toBuilder() {
        return LiveEventProvider.builder().uri(getUri()).channelId(mId).packageName(mPackageName)
                .displayName(mDisplayName).providerConfiguration(mConfiguration).eventsUris(mEventUrisByTifOrder)
                .appDeeplinkUri(mAppDeeplinkUri);
    }

    public long getId() {
        return mId;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public ProviderConfiguration getConfiguration() {
        return mConfiguration;
    }

    public List<String> getEventUrisByTifOrder() {
        return mEventUrisByTifOrder;
    }

    public String getAppDeeplinkUri() {
        return mAppDeeplinkUri;
    }

    public String getPackageName() {
        return mPackageName;
    }
}
