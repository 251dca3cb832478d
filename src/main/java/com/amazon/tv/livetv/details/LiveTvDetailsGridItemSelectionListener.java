/*
 * Callbacks receiving a selected item and an options-menu icon visibility flag.
 */
package com.amazon.tv.livetv.details;

public interface LiveTvDetailsGridItemSelectionListener {
    void onSelection(Object obj);
    void onOptionsMenuIconVisibilityChangeRequired(boolean z);
}
