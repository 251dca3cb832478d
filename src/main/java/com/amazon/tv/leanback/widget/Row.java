/*
 * A row's header item and id, as the row presenters read them.
 */
package com.amazon.tv.leanback.widget;

import androidx.leanback.widget.HeaderItem;

public interface Row {
    HeaderItem getHeaderItem();

    long getId();
}
