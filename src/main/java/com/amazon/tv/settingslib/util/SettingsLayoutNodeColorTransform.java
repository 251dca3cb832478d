/*
 * Recolors chosen TextViews and ImageViews inside each item view as it is transformed during
 * scrolling. Each ARGB channel is blended from a select color at the item's own position to a
 * default color one unit away. The base LayoutTransform runs first, then items carrying a tag
 * under key Integer.MAX_VALUE are left uncolored. Disabled TextViews are set to gray instead of
 * the blend, and images are tinted through an SRC_IN color filter.
 */
package com.amazon.tv.settingslib.util;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.tv.leanback.scrolling.LayoutState;
import com.amazon.tv.leanback.scrolling.LayoutTransform;

public class SettingsLayoutNodeColorTransform extends LayoutTransform {
    private final int mDefaultTextViewColor;
    private final int mSelectTextViewColor;
    /**
     * Ids are looked up in each item view on every transform. Ids that are missing, or that point
     * at a view of the wrong type, are skipped.
     */
    private final int[] mTextViewIds;
    private final boolean mProcessTextViews;
    private final int mDefaultImageViewColor;
    private final int mSelectImageViewColor;
    private final int[] mImageViewIds;
    private final boolean mProcessImageViews;

    /**
     * Delegates with a freshly created LayoutState.
     */
    public SettingsLayoutNodeColorTransform(int defaultTextViewColor, int selectTextViewColor,
                                            int[] textViewIds, int defaultImageViewColor, int selectImageViewColor, int[] imageViewIds) {
        this(
                defaultTextViewColor,
                selectTextViewColor,
                textViewIds,
                defaultImageViewColor,
                selectImageViewColor,
                imageViewIds,
                new LayoutState());
    }

    /**
     * @param defaultTextViewColor int value for the text color in default state.
     * @param selectTextViewColor int value for the text color in select state.
     * @param textViewIds int array of TextView view ids. If null, colors aren't transformed for
     *     TextViews.
     * @param defaultImageViewColor int value for the ImageView color in default state.
     * @param selectImageViewColor int value for the ImageView color in select state.
     * @param imageViewIds int array of ImageView view ids. If null, colors aren't transformed for
     *     ImageViews.
     * @param layoutState {@link LayoutState} controlling the transform
     */
    public SettingsLayoutNodeColorTransform(
            int defaultTextViewColor,
            int selectTextViewColor,
            int[] textViewIds,
            int defaultImageViewColor,
            int selectImageViewColor,
            int[] imageViewIds,
            LayoutState layoutState) {
        super(layoutState);
        mDefaultTextViewColor = defaultTextViewColor;
        mSelectTextViewColor = selectTextViewColor;
        mTextViewIds = textViewIds;
        // A null or empty id array turns off recoloring for that view type, so the loops below
        // never touch a null array.
        mProcessTextViews = (mTextViewIds != null) && (mTextViewIds.length > 0);
        mDefaultImageViewColor = defaultImageViewColor;
        mSelectImageViewColor = selectImageViewColor;
        mImageViewIds = imageViewIds;
        mProcessImageViews = (mImageViewIds != null) && (mImageViewIds.length > 0);
    }

    @Override
    public void transformItemView(View view, float scrollPosition, float viewPosition,
                                  int adapterPosition) {
        super.transformItemView(view, scrollPosition, viewPosition, adapterPosition);
        // The base transform still runs for tagged views; only the recoloring is skipped.
        if (view.getTag(Integer.MAX_VALUE) != null) {
            return;
        }

        // The ratio is |viewPosition| capped at 1. Positions -0.4 and 0.4 both blend 40 percent
        // toward the default, and anything at or beyond one unit away gets the default color
        // exactly.
        float positionRatio = Math.min(Math.abs(viewPosition), 1f);
        if (mProcessTextViews) {
            int blendedTextColor =
                    blendColor(mSelectTextViewColor, mDefaultTextViewColor, positionRatio);

            for (int textViewId : mTextViewIds) {
                View child = view.findViewById(textViewId);
                if (child instanceof TextView) {
                    TextView textView = (TextView) child;
                    // set correct color if disabled
                    if (textView.isEnabled()) {
                        textView.setTextColor(blendedTextColor);
                    } else {
                        // Disabled TextViews always get gray, whatever their position.
                        textView.setTextColor(Color.GRAY);
                    }
                }
            }
        }
        if (mProcessImageViews) {
            int blendedImageColor =
                    blendColor(mSelectImageViewColor, mDefaultImageViewColor, positionRatio);

            for (int imageViewId : mImageViewIds) {
                View child = view.findViewById(imageViewId);
                if (child instanceof ImageView) {
                    ImageView imageView = (ImageView) child;
                    // SRC_IN paints the blended color wherever the image is opaque and keeps the
                    // image's own alpha shape.
                    imageView.setColorFilter(blendedImageColor, PorterDuff.Mode.SRC_IN);
                }
            }
        }
    }

    /**
     * Each channel is interpolated separately and rounded. With a select alpha of 255, a default
     * alpha of 127 and a ratio of 0.5, alpha becomes round(191.0) = 191.
     */
    private int blendColor(int fromColor, int toColor, float positionRatio) {
        int a = Math.round(lerp(Color.alpha(fromColor), Color.alpha(toColor), positionRatio));
        int r = Math.round(lerp(Color.red(fromColor), Color.red(toColor), positionRatio));
        int g = Math.round(lerp(Color.green(fromColor), Color.green(toColor), positionRatio));
        int b = Math.round(lerp(Color.blue(fromColor), Color.blue(toColor), positionRatio));
        return Color.argb(a, r, g, b);
    }

    /**
     * Ratio 0 returns from and ratio 1 returns to; the caller keeps the ratio within 0 to 1.
     */
    private float lerp(float from, float to, float positionRatio) {
        return from * (1 - positionRatio) + to * positionRatio;
    }
}
