/*
 * Exposes one element of a parent DataProviderV2 as a provider of its own. Each lookup puts the
 * fixed element index in front of the caller's path and forwards the call to the parent.
 */
package com.amazon.cloverleaf.datasource;

import android.view.View;

import com.amazon.cloverleaf.scene.Node;

public class IndexedDataProvider extends DataProviderV2 {


    public IndexedDataProvider( DataProviderV2 parent, int index )
    {
        mIndex=index;
        mParentSource=parent;
    }

    /**
     * Returns a reused buffer that the next call overwrites. For element 2 and path {5,1} it
     * yields {2,5,1}, and an empty path yields {2}.
     */
    int[] getIndexPath( int[] index )
    {
        int n = index.length;
        // Reallocates only when the path length changes.
        if ( mCached == null || mCached.length != n+1 )
            mCached = new int[n+1];
        for(int i = 0; i < n; ++i )
            mCached[i+1] = index[i];
        mCached[0] = this.mIndex;
        return mCached;
    }

    @Override
    public int getItemCount(String dataName, int[] index) {
        return mParentSource.getItemCount( dataName, getIndexPath(index) );
    }

    @Override
    public View getView( String dataName, int[] index, Node context) {
        return mParentSource.getView( dataName, getIndexPath(index), context);
    }

    @Override
    public  void updateView( View view, String dataName, int[] index, Node context )
    {
        mParentSource.updateView(view, dataName, getIndexPath(index), context );
    }

    @Override
    public String getText(String dataName, int[] index, Node context) {
        return mParentSource.getText(dataName, getIndexPath(index), context);
    }

    final private DataProviderV2 mParentSource;
    final private int mIndex;
    private int[] mCached = null;
}
