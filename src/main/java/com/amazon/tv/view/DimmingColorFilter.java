/*
 * Turns a dim fraction into a grey LightingColorFilter that scales each RGB channel down. The
 * stored dim amount is the requested fraction times the maximum set at construction, which
 * defaults to 0.5. Filters are built lazily and cached in a static map keyed by mask value, so
 * every instance shares them.
 */
package com.amazon.tv.view;

import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.util.SparseArray;

/**
 * <p>Helper class that determines the correct dimming Color Filter based
 * on the current dimming level (between 0.0 and 1.0)
 * 
 */
public class DimmingColorFilter
{
    /**
     * Cache keyed by mask value 0 to 255, holding at most one filter per key, shared by every
     * instance.
     */
    private static final SparseArray<ColorFilter> FILTERS = new SparseArray<ColorFilter>(256);
    
    private float mDimAmount = 0.0f;
    private final float mMaxDimAmount;
    
    public DimmingColorFilter(float maxDimAmount)
    {
        mMaxDimAmount = maxDimAmount;
    }
    
    public DimmingColorFilter()
    {
        this(0.5f);
    }
    
    /**
     * Returns true only when the scaled amount actually changes, so callers can skip a redraw when
     * it returns false.
     */
    public boolean setDimmedAmount(float amount)
    {
        float newAmount = amount * mMaxDimAmount;
        if (newAmount != mDimAmount)
        {
            mDimAmount = newAmount;
            return true;
        }
        return false;
    }
    
    public float getDimmedAmount()
    {
        return mDimAmount;
    }
    
    public ColorFilter getColorFilter()
    {
        return getColorFilter(255);
    }
    
    public ColorFilter getColorFilter(int maxFilterValue)
    {
        // Example: setDimmedAmount(0.5) with the default maximum stores 0.25, and (int)(0.25*255)
        // gives mask 63.
        int mask = (int) (mDimAmount * maxFilterValue);
        ColorFilter result = null;
        // A mask outside 0 to 255 yields null rather than a filter, for example when the dim
        // amount is negative or maxFilterValue is too large.
        if (mask >= 0 && mask <= 255)
        {
            result = FILTERS.get(mask);
            if(result == null)
            {
                int channel = 255 - mask;
                // Mask 63 gives channel 192, so each colour channel is multiplied by 192/255 with
                // nothing added, and alpha is left unchanged.
                result = new LightingColorFilter(Color.rgb(channel, channel, channel), 0x00000000);
                FILTERS.put(mask, result);
            }
        }
        return result;
    }
}
