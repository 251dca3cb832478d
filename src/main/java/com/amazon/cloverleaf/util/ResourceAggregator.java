/*
 * Collects the images, font uses and cached layers reported during a scene resource walk, then
 * sums their memory. Callers pass this to a visit, which fires the `on*` callbacks, and then read
 * the totals. State builds up across visits and is never cleared.
 */
package com.amazon.cloverleaf.util;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class ResourceAggregator extends ResourceVisitor {
    private HashMap<String, Drawable> mImages;
    private ArrayList<CachedLayer> mLayers;
    private HashSet<String> mFonts;
    
    public ResourceAggregator() {
        mImages = new HashMap<String, Drawable>();
        mLayers = new ArrayList<CachedLayer>();
        mFonts = new HashSet<String>();
    }
    
    private static class CachedLayer {
        public final String Name;
        public final int Width;
        public final int Height;
        public final int Size;
        public CachedLayer(String name, int width, int height, int size) {
            this.Name = name;
            this.Width = width;
            this.Height = height;
            this.Size = size;
        }
    }

    @Override
    public void onImage(String name, Drawable drawable) {
        // Only the first drawable reported for a name is kept. Later images on the same node name
        // are ignored and do not add to the image total.
        if(!mImages.containsKey(name)) {
            mImages.put(name, drawable);
        }
    }

    @Override
    public void onFont(String name, Typeface face, float size) {
        // The name and size are concatenated, so node "Title" at 24.0 gives "Title24.0".
        String key = name + Float.toString(size);
        if(!mFonts.contains(key)) {
            mFonts.add(key);
        }
    }

    @Override
    public void onCachedLayer(String name, int width, int height, int size) {
        // Every report is appended with no de-duplication, so a layer visited twice is counted
        // twice.
        mLayers.add(new CachedLayer(name, width, height, size));
    }
    
    public int getImageTotal() {
        int ret = 0;
        for(Drawable d:mImages.values()) {
            // Only bitmap-backed drawables add bytes. Other drawable types contribute zero.
            if(d instanceof BitmapDrawable) {
                Bitmap bmp = ((BitmapDrawable)d).getBitmap();
                ret += bmp.getAllocationByteCount();
            }
        }
        return ret;
    }
    
    public int getCachedLayerTotal() {
        int ret = 0;
        for(CachedLayer c:mLayers) {
            ret += c.Size;
        }
        
        return ret;
    }
}
