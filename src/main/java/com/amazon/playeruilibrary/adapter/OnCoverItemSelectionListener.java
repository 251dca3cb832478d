/*
 * Callback handed a selected CoverItem; its single method lets a lambda implement it.
 */
package com.amazon.playeruilibrary.adapter;

import com.amazon.playeruilibrary.CoverItem;

public interface OnCoverItemSelectionListener {
    void onSelection(CoverItem item);
}
