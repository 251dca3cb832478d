package com.amazon.tv.jarvisuilibrary.widget.contextmenu;

/**
 * Receives the result of a shown context menu, always on the UI thread.
 */
public interface IContextMenuHandler {
    void onMenuOptionSelected(int optionId);

    void onMenuCanceled();
}
