/*
 * Adapts DataProviderBase so subclasses supply plain String text and an item count. The
 * context-taking getTextSpan and getView fall through to two-argument overloads that return null
 * unless overridden, and updateView does nothing.
 */
package com.amazon.cloverleaf.datasource;

import android.view.View;

import com.amazon.cloverleaf.scene.Node;

public abstract class DataProviderV2 extends DataProviderBase {

    /**
     * Shared empty index path for data that is not addressed by position.
     */
    public static final int[] NO_INDEX = new int[0];

    public abstract int getItemCount(String dataName, int[] index);

    public String getText(String dataName, int[] index) {
        return null;
    }

    public String getText(String dataName, int[] index, Node context) {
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
