package com.amazon.tv.livetv.feature_manage_channels.eventbus;

/**
 * Event bus message telling whether the context menu hint should be displayed.
 */
public class ContextMenuHintVisibilityEvent {
    /**
     * Fixed at construction and only read back through shouldDisplayHint().
     */
    private final boolean mDisplayContextMenuHint;

    public ContextMenuHintVisibilityEvent(boolean displayContextMenuHint) {
        mDisplayContextMenuHint = displayContextMenuHint;
    }

    public boolean shouldDisplayHint() {
        return mDisplayContextMenuHint;
    }
}
