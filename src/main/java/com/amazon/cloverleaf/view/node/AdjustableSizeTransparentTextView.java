package com.amazon.cloverleaf.view.node;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView that can adjust its text size and line spacing to fit within given bounds.
 */
public class AdjustableSizeTransparentTextView extends TextView
{
    /**
     * this(context) already ran initialize() with an empty rectangle; calling it again after
     * mBounds is set rebuilds the available space and resets the min and max sizes.
     */
    public AdjustableSizeTransparentTextView(Context context, Rect bounds) {
        this(context);
        
        mBounds = bounds;
        
        initialize();
    }

    public AdjustableSizeTransparentTextView(Context context) {
        super(context);
        
        initialize();
    }

    /**
     * Min and max text size both start at the current text size, so nothing is adjusted until one
     * of them is changed.
     */
    private void initialize() {
        mPaint = new TextPaint();
        mMinTextSize = mMaxTextSize = this.getTextSize();
        mAvailableSpaceRect = new RectF(0, 0, mBounds.width(), mBounds.height());
        //default to single line.
        mMaxLines = 1;

        mInitialized = true;
    }

    @Override
    public int getMaxLines() { return mMaxLines; }

    public void setIsAdjustable(boolean adjustable) {
        mIsAdjustable = adjustable;
    }
    
    public void setIsMidSizeAdjustable(boolean midAdjustable) {
        mIsMidSizeAdjustable = midAdjustable;
    }

    public void setMinTextSize(float minTextSize) {
        // A zero or negative minimum falls back to the maximum, which pins the size.
        mMinTextSize = minTextSize > 0 ? minTextSize : mMaxTextSize;
    }

    /**
     * Calls super so the overridden setters do not overwrite the max size and max spacing;
     * mLineSpacing is recomputed for the chosen size by probing it once more.
     */
    public void adjustTextSize() {
        if (!mIsAdjustable || !mInitialized) {
            return;
        }
        int startSize = (int) mMinTextSize;
        int heightLimit = (int) mMaxTextSize;

        int newTextSize = binarySearch(startSize, heightLimit, mIsMidSizeAdjustable, mSizeTester);

        mSizeTester.onTestSize(newTextSize);
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
        super.setLineSpacing(mLineSpacing, 1);

    }

    private final SizeTester mSizeTester = new SizeTester() {
        @Override
        public int onTestSize(int suggestedSize) {
            
            /*
             * Algorithm basically works as follows:
             * adjust the textsize (suggestedSize) and line spacing until
             * a) we run out of text space
             * b) we reach our minimum text size
             * c) the applied line spacing reaches its maximum
             * 
             * It is important to note the following:
             * Between the minimum and current textsize, we attempt adjustments in the following way:
             * 1) Incrementally increase the linespacing until it reaches its maximum
             * 2) Incrementally increase the textsize until the text no  longer fits into the rect.
             */
            mPaint.setTextSize(suggestedSize);
            // Returns 0 to accept, -1 to ask for a larger size, and 1 to ask for a smaller one.
            String originalText = AdjustableSizeTransparentTextView.this.getText() != null ? AdjustableSizeTransparentTextView.this.getText().toString() : "";

            if (AdjustableSizeTransparentTextView.this.getMaxLines() == 1) {
                //Can use simple calculations to determine bounds since only 1 line even with large text.
                mTextRect.bottom = mPaint.getFontSpacing();
                mTextRect.right = mPaint.measureText(originalText);
                mTextRect.offsetTo(0, 0);

                if (mAvailableSpaceRect.contains(mTextRect)) {
                    // may be too small, don't worry, we will find the best match
                    return (suggestedSize == mMaxTextSize) ? 0 : -1;
                } else {
                    // too big
                    return (suggestedSize == mMinTextSize) ? 0 : 1;
                }
            } else {
                // Multi-line: lay the text out in the available width
                // first adjust spacing, then once that hits its limit, adjust text size
                mLineSpacing = Math.min(mMaxTextSize - suggestedSize, mMaxSpacing);  //We will change spacing first
                StaticLayout sl = new StaticLayout(originalText, mPaint,
                        (int) (mAvailableSpaceRect.width()),
                        Layout.Alignment.ALIGN_NORMAL, 1.0f, mLineSpacing,
                        false);

                if (suggestedSize > mMinTextSize && sl.getLineCount() > AdjustableSizeTransparentTextView.this.getMaxLines()) {
                    return 1;
                } else if (suggestedSize < mMaxTextSize && sl.getLineCount() == 1) {
                    return -1;
                }
            }

            return 0;
        }
    };
    
    /**
     * Without midSize only one or two probes run: low=10, high=20 tests 15; if 15 fits and 20 does
     * not, 15 is returned; if 20 also fits, 20 is returned; if 15 is too big, 10 is returned.
     */
    private static int binarySearch(int low, int high, boolean midSize, SizeTester sizeTester) {
        if (low == high) return low;
        int mid = (low+high)>>>1;
        if (!midSize) {
            int status = sizeTester.onTestSize(mid);
            if (status < 0) {
                //try one size bigger, otherwise return
                if (sizeTester.onTestSize(high) > 0) {
                    return mid;
                }
            } else if(status > 0)  {
                //try one size smaller, otherwise return
                return low; 
            } else {
                return mid; 
            }
        } else {
            // Full binary search; lastBest tracks the nearest bound to return if no probe reports
            // an exact fit.
            int lastBest = low, t;
            while (low <= high) {
                mid = (low+high)>>>1;
                t = sizeTester.onTestSize(mid);
                if (t < 0) {
                    lastBest = low;
                    low = mid + 1;
                } else if (t > 0) {
                    high = mid - 1;
                    lastBest = high;
                } else
                    return mid;
            }
            return lastBest;
        }
        
        return high;
    }

    private interface SizeTester
    {
        int onTestSize(int newTextSize);
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        // Stores the size in pixels, like the two-argument form below.
        mMaxTextSize = getTextSize();
    }
    
    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        mMaxLines = maxlines;
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        //this function can only work right if the mult == 1
        //mult isn't something we should be adjusting when trying to fit text to rect
        //use add!
        mMaxSpacing = add;
        mLineSpacing = add; //initialize to same in case we don't need to adjust
    }

    @Override
    public void setSingleLine() {
        super.setSingleLine();
        mMaxLines = 1;
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        mMaxLines = lines;
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        Context context = getContext();
        Resources r = context == null ? Resources.getSystem() : context.getResources();
        // Converts to pixels; e.g. 12 in SP units at a scale density of 2 gives 24.
        mMaxTextSize = TypedValue.applyDimension(unit, size, r.getDisplayMetrics());
    }
    
    @Override
    public boolean hasOverlappingRendering() {
        // Lets the framework apply alpha without an offscreen buffer.
        return false;
    }
    
    private Rect mBounds = new Rect();
    private TextPaint mPaint;
    
    private RectF mAvailableSpaceRect;

    private final RectF mTextRect = new RectF();

    private float mMinTextSize = 20;
    
    // Extra spacing added between lines
    private float mMaxSpacing = (float) 0.0;
    private float mLineSpacing = (float) 0.0;

    private int mMaxLines;

    private float mMaxTextSize;


    private boolean mIsAdjustable = false;
    private boolean mIsMidSizeAdjustable = false;
    
    private boolean mInitialized;
}
