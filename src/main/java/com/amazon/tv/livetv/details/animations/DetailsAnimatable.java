/*
 * Slides a details frame view up and down between three positions and switches the fragment's UI
 * to match. A caller picks a mode with setState (0 starts off screen, 1 peeks, 2 fills the screen)
 * and then calls execute. execute cancels any running move and starts the animation for that mode.
 * The Y targets and the elevation come from dimension resources read in the constructor. The two
 * static helpers fade any view in or out, apart from the mode.
 */
package com.amazon.tv.livetv.details.animations;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.details.fragment.LiveTvDetailsBrowseFragment;
import com.amazon.tv.livetv.view.anim.IAnimatable;

public class DetailsAnimatable implements IAnimatable {
    private final LiveTvDetailsBrowseFragment mLiveTvDetailsBrowseFragment;
    private final View mBrowseDetailsFrameLayout;
    private Resources mResources;
    /**
     * Pixel values read from dimension resources in the constructor; the peek position is worked
     * out from mOffscreenYProp each time an animation starts.
     */
    private static float mOffscreenYProp;
    private static float mFullScreenYProp;
    private static float mPeekElevation;
    /**
     * A factor of 1.7 makes the slow-down toward the target stronger than the default factor of 1.
     */
    private final DecelerateInterpolator mDecelerateInterpolator = new DecelerateInterpolator(1.7f);
    // 0 = init, 1 = peek, 2 = full screen
    private int mState = 1;

    public DetailsAnimatable(Context context, View browseDetailsFrameLayout,
                             LiveTvDetailsBrowseFragment liveTvDetailsBrowseFragment) {
        mLiveTvDetailsBrowseFragment = liveTvDetailsBrowseFragment;
        mBrowseDetailsFrameLayout = browseDetailsFrameLayout;
        mResources = context.getResources();
        mOffscreenYProp =
                mResources.getDimensionPixelSize(com.amazon.tv.livetv.R.dimen.live_details_off_screen_y_prop);
        mFullScreenYProp =
                mResources.getDimensionPixelSize(com.amazon.tv.livetv.R.dimen.live_details_full_display_y_prop);
        mPeekElevation =
                mResources.getDimensionPixelSize(com.amazon.tv.livetv.R.dimen.live_details_grid_fragment_elevation);
    }

    @Override
    public void execute() {
        // Cancelling first stops an earlier slide where it is, so the new animation starts from
        // the view's current Y instead of racing the old one.
        mBrowseDetailsFrameLayout.animate().cancel();

        // A state other than 0, 1 or 2 matches no case, so the view simply stays where the cancel
        // left it.
        switch (mState) {
            case 2:
                fullScreenAnimation();
                break;
            case 1:
                peekModeAnimation();
                break;
            case 0:
                initModeAnimation();
                break;
        }

    }

    public static void showAlphaAnimation(View toFadeIn) {
        // The fade-in waits 300 ms and lasts 400 ms, so the view is fully opaque 700 ms after the
        // call; withLayer draws it on a hardware layer while it animates.
        toFadeIn.animate().alpha(1.0f).setStartDelay(300).setDuration(400).withLayer().start();
    }

    public static void hideAlphaAnimation(View toFadeOut) {
        // The fade-out starts at once and takes 100 ms, so hiding is much quicker than showing.
        toFadeOut.animate().alpha(0.0f).setStartDelay(0).setDuration(100).withLayer().start();
    }

    void initModeAnimation() {
        mLiveTvDetailsBrowseFragment.showPeekUI();
        mBrowseDetailsFrameLayout.setElevation(mPeekElevation);
        // Jumping to the off-screen Y first makes every init run start from the same place,
        // whatever position the view had before.
        mBrowseDetailsFrameLayout.setY(mOffscreenYProp);
        // The peek position sits one header separation above the off-screen Y; for example an
        // off-screen Y of 900 px and a separation of 60 px gives 840 px.
        final float peekScreenY =
                mOffscreenYProp - mResources.getDimensionPixelOffset(R.dimen.browse_header_separation);
        mBrowseDetailsFrameLayout.animate()
                .setStartDelay(500)
                .y(peekScreenY)
                .setInterpolator(mDecelerateInterpolator)
                .setDuration(600)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // The frame is made visible only when movement begins, which is after the
                        // 500 ms start delay.
                        mBrowseDetailsFrameLayout.setVisibility(View.VISIBLE);
                    }
                })
                .withLayer()
                .start();
    }

    /**
     * Moves to the same peek Y as initModeAnimation, but from the current position, with no delay,
     * no visibility change and a shorter 400 ms run.
     */
    void peekModeAnimation() {
        mLiveTvDetailsBrowseFragment.showPeekUI();
        mBrowseDetailsFrameLayout.setElevation(mPeekElevation);
        final float peekScreenY =
                mOffscreenYProp - mResources.getDimensionPixelOffset(R.dimen.browse_header_separation);
        mBrowseDetailsFrameLayout.animate()
                .setStartDelay(0)
                .y(peekScreenY)
                .setInterpolator(mDecelerateInterpolator)
                .setDuration(400)
                .withLayer()
                .start();
    }

    /**
     * Raises the frame to the full-screen Y over 400 ms; the elevation is left at whatever an
     * earlier mode set.
     */
    protected void fullScreenAnimation() {
        mLiveTvDetailsBrowseFragment.showFullScreenUI();
        mBrowseDetailsFrameLayout.animate()
                .setStartDelay(0)
                .y(mFullScreenYProp)
                .setInterpolator(mDecelerateInterpolator)
                .setDuration(400)
                .withLayer()
                .start();
    }

    /**
     * Only stores the mode, and nothing moves until execute is called; returning this lets calls
     * chain as setState(2).execute().
     */
    public IAnimatable setState(int state) {
        mState = state;
        return this;
    }

    @Override
    public IAnimatable isPeekMode(boolean toBoolean) {
        return this;
    }

    @Override
    public IAnimatable setToVisibility(int visibilityInt) {
        return this;
    }
}
