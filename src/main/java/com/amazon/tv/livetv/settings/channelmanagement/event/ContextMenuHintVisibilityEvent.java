package com.amazon.tv.livetv.settings.channelmanagement.event;

/**
 * Encapsulates the fact that a context menu hint should be shown or hidden.
 */
public class ContextMenuHintVisibilityEvent {
    /**
     * Fixed at construction. True shows the hint, false hides it.
     */
    private final boolean mDisplayContextMenuHint;

    /**
     * Builds a new {@link ContextMenuHintVisibilityEvent}.
     * @param displayContextMenuHint Whether the context menu hint should be displayed.
     */
    public ContextMenuHintVisibilityEvent(boolean displayContextMenuHint) {
        mDisplayContextMenuHint = displayContextMenuHint;
    }

    /**
     * Whether the context menu hint should be displayed.
     * @return Whether the context menu hint should be displayed.
     */
    public boolean shouldDisplayHint() {
        return mDisplayContextMenuHint;
    }
}
