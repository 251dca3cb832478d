/*
 * Base for player header views. It reads the localized no-programming text once from the
 * container's resources and leaves to subclasses how playback info and the installed provider are
 * shown.
 */
package com.amazon.tv.livetv.view;

import android.view.View;

import com.amazon.livetv.contentservice.provider.IInstalledProvider;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.model.AbstractPlaybackInfo;

public abstract class PlayerHeaderHolder<T extends AbstractPlaybackInfo> extends FeatureContainerImpl {
    final String mNoProgrammingText;

    public PlayerHeaderHolder(View containerView) {
        super(containerView);
        mNoProgrammingText = containerView.getResources().getString(R.string.no_programming_available);
    }

    public abstract void setPlaybackInfo(T playbackInfo);

    public abstract void setPlaybackProvider(IInstalledProvider installedProvider);
}
