package com.amazon.tv.carousel.minidetails;

/**
 * Supplies the content of a mini details view.
 */
public interface IMiniDetailsProvider {
}
