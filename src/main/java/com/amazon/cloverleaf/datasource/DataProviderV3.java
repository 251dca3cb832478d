/*
 * Same adapter shape as DataProviderV2, but text is a CharSequence, so styled spans pass through
 * getTextSpan unchanged. It declares no item count, its default text and view lookups return null,
 * and updateView does nothing.
 */
package com.amazon.cloverleaf.datasource;

import android.view.View;

import com.amazon.cloverleaf.scene.Node;

/**
 * DataProviderV3 extends DataProviderBase, providing text
 * values as CharSequence rather than String.
 */
public abstract class DataProviderV3 extends DataProviderBase {

    /**
     * Its own empty index path, separate from the DataProviderV2 constant.
     */
    public static final int[] NO_INDEX = new int[0];

    public CharSequence getText(String dataName, int[] index) {
        return null;
    }

    public CharSequence getText(String dataName, int[] index, Node context) {
        return getText(dataName, index);
    }

    @Override
    public CharSequence getTextSpan(String dataName,int[] index, Node context)
    {
        return getText(dataName, index, context);
    }

    @Override
    public View getView(String dataName, int[] index, Node context)
    {
        return getView( dataName, index);
    }

    public View getView(String dataName,int[] index)
    {
        return null;
    }

    @Override
    public void updateView(View view, String dataName, int[] index, Node context) {
    }

}
