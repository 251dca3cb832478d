/*
 * Generic single-method callback that is handed the selected item of type ModelType.
 */
package com.amazon.playeruilibrary.adapter;

public interface OnItemSelectionListener<ModelType> {
    void onSelection(ModelType selectedItem);
}
