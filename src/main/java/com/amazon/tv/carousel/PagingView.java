package com.amazon.tv.carousel;

import android.widget.Adapter;

/**
 * A view that pages through an adapter's items and reports which of them are in view.
 */
public interface PagingView {
    Adapter getAdapter();

    RegionOfInterest getRegionOfInterest();

    void refreshImages();

    void addRegionOfInterestListener(RegionOfInterestListener listener);

    void removeRegionOfInterestListener(RegionOfInterestListener listener);

    void addItemListListener(ItemListListener listener);

    void removeItemListListener(ItemListListener listener);
}
