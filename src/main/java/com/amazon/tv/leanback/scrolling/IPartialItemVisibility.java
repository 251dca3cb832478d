package com.amazon.tv.leanback.scrolling;

/**
 * Whether items only partly inside the view are shown.
 */
public interface IPartialItemVisibility {
    boolean showPartiallyVisibleItems();

    void setShowPartiallyVisibleItems(boolean showPartiallyVisibleItems);
}
