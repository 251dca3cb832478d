/*
 * Lists the four display states a context menu can be in.
 */
package com.amazon.tv.jarvisuilibrary.widget.contextmenu;

enum ContextMenuState {
    NOT_SHOWN,
    LOADING,
    SHOWN,
    SHOWN_AFTER_LOADING
}
