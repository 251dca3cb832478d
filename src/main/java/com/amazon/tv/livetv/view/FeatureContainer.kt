/*
 * Lets callers show or hide any UI part through a single visibility call.
 */
package com.amazon.tv.livetv.view

interface FeatureContainer {
    fun setVisibility(visibility: Int)
}
