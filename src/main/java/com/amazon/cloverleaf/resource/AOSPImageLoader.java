/*
 * Decodes an image stream into a Bitmap and wraps it in a BitmapDrawable for the runtime; freeing
 * does nothing because these drawables need no explicit release.
 */
package com.amazon.cloverleaf.resource;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

public class AOSPImageLoader implements ImageLoaderStub {
    public Drawable load(InputStream stream) {
        Bitmap bitmap = BitmapFactory.decodeStream(stream);
        return new BitmapDrawable(bitmap);
    }

    public void free(Drawable drawable) {
        //Drawables in AOSP don't need to be freed
    }
}
