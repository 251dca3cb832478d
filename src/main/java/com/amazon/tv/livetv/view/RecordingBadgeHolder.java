/*
 * Deprecated feature container that passes its view group to the parent and also keeps it typed as
 * V.
 */
package com.amazon.tv.livetv.view;

import android.view.ViewGroup;

/**
 * This has been deprecated.
 */
@Deprecated
public class RecordingBadgeHolder<V extends ViewGroup> extends FeatureContainerImpl {
    private final V mRecordingBadgeContainer;

    public RecordingBadgeHolder(V container) {
        super(container);
        mRecordingBadgeContainer = container;
    }
}
