package com.amazon.tv.carousel.minidetails;

/**
 * A view showing the mini details of the focused item.
 */
public interface IMiniDetailsView {
    void setListener(IMiniDetailsListener listener);
}
