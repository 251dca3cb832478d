package com.amazon.tv.carousel;

import android.widget.AdapterView;

/**
 * Told when the items of a paging view change.
 */
public interface ItemListListener {
    void onItemListChanged(AdapterView<?> view);
}
