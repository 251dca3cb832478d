/*
 * Image view that plays the border helper's click animation on each click. The caller's click
 * listener runs only after that animation finishes.
 */
package com.amazon.playeruilibrary.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.amazon.tv.leanback.widget.BorderHelperProvider;
import com.amazon.tv.leanback.widget.BorderedImageView;
import com.amazon.tv.leanback.widget.IBorderHelper;

/**
 * This class will apply an animation for image views when they are clicked on.
 */
public class AnimatedClickableBorderedImageView extends BorderedImageView {

    private IBorderHelper helper;
    /**
     * Holds the caller's listener. When it is null, a click only plays the animation.
     */
    private OnClickListener clickListener;

    public AnimatedClickableBorderedImageView(Context context) {
        super(context);
        init(context);


    }

    private void init(Context context) {
        setFocusable(true);
        setClickable(true);
        setScaleType(ImageView.ScaleType.FIT_XY);
        setFocusableInTouchMode(true);
        setWillNotDraw(false);

        helper = BorderHelperProvider.getInstance().get(getBorderStyle(), context.getResources());

        // This is registered through super because the overridden setOnClickListener only stores
        // the listener. This one internal listener stays on the view for its whole life.
        super.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(final View v) {
                helper.playClickAnimation(AnimatedClickableBorderedImageView.this, new Runnable() {

                    @Override
                    public void run() {
                        if (clickListener != null) {
                            clickListener.onClick(AnimatedClickableBorderedImageView.this);
                        }
                    }

                });
            }
        });
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Replaces any earlier listener without touching the view's own registration. Passing null
        // disables the callback.
        this.clickListener = listener;
    }
}
