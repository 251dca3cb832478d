/*
 * Marker type with no methods for the items that CoverItemAdapter shows.
 */
package com.amazon.playeruilibrary;

public interface CoverItem {}
