package com.amazon.tv.caltrain.images.cache;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A loaded bitmap whose release hands it back to the loader; it is not drawn again after that.
 */
public class ReleasableDrawable extends BitmapDrawable implements Releasable {
    private Runnable mOnRelease;

    public ReleasableDrawable(Resources res, Bitmap bitmap, Runnable onRelease) {
        super(res, bitmap);
        mOnRelease = onRelease;
    }

    @Override
    public synchronized void release() {
        if (mOnRelease != null) {
            mOnRelease.run();
            mOnRelease = null;
        }
    }
}
