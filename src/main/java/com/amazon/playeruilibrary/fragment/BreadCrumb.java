/*
 * Draws a breadcrumb row inside a FrameLayout: a fixed title label, then a separator icon and a
 * node label placed to its right. The constructor adds and measures the title, and keeps its width
 * as the horizontal start for the rest of the row. Each set call passes that width to the inner
 * animator, which places the separator and label and animates them in. When the node text changes,
 * both views first jump right, turn transparent and hide, then slide left and fade in. The title
 * and node labels are made by one presenter instance, so they share font, size and colour.
 */
package com.amazon.playeruilibrary.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.livetv.R;

public class BreadCrumb {

  private final BreadCrumbAnimator breadCrumbAnimator;
  private final int offsetFromTitle;
  private final NavigationItemPresenter presenter;

  public BreadCrumb(Context context, FrameLayout container, String title) {
    presenter = new NavigationItemPresenter();
    Presenter.ViewHolder holder = presenter.onCreateViewHolder(container);
    presenter.onBindViewHolder(holder, title);
    container.addView(holder.view);
    // The title is measured here with no size limit because layout has not run yet, so the
    // measured width is the text's natural width; without this call getMeasuredWidth would still
    // be zero.
    holder.view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    offsetFromTitle = holder.view.getMeasuredWidth();
    breadCrumbAnimator = new BreadCrumbAnimator(context, container, presenter);
  }

  public void set(String node) {
    breadCrumbAnimator.add(node, offsetFromTitle);
  }

  /**
   * Owns the separator and node label views, creating them lazily on the first add and reusing
   * them on every later call.
   */
  private static class BreadCrumbAnimator {
    /**
     * Durations are in milliseconds; the fade is much shorter than the slide, so the views are
     * almost opaque early in the slide.
     */
    private final int mBreadCrumbLabelSlideDuration = 650;
    private final int mBreadCrumbSeparatorSlideDuration = 650;
    private final int mBreadCrumbFadeDuration = 180;
    /**
     * A DecelerateInterpolator factor above 1 eases out more strongly than the default, so most of
     * the movement happens early in the animation.
     */
    private final float mDecelerationFactor = 1.7f;
    private final int mBreadCrumbSpacing;
    private final FrameLayout mContainer;
    private final Presenter mItemPresenter;
    private final int mBreadCrumbSeparatorSlideDistance;
    private final int mBreadCrumbLabelSlideDistance;
    /**
     * Applied only as the separator's translationY in resetViews; createAnimator animates X and
     * alpha only, so this vertical shift stays in place.
     */
    private final int mBreadCrumbBaselineAdjustment;

    private ImageView mSeparator;
    private int mSeparatorPosition;
    private int mLabelPosition;
    private String mNode;
    private Presenter.ViewHolder mViewHolder;
    private AnimatorSet mPendingClearAnimation;

    public BreadCrumbAnimator(Context context, FrameLayout container, Presenter itemPresenter) {
      mContainer = container;
      mItemPresenter = itemPresenter;
      Resources resources = context.getResources();
      mBreadCrumbSpacing = resources.getDimensionPixelSize(R.dimen.bread_crumb_spacing);
      mBreadCrumbLabelSlideDistance = resources
          .getDimensionPixelSize(R.dimen.bread_crumb_label_slide_distance);
      mBreadCrumbSeparatorSlideDistance = resources
          .getDimensionPixelSize(R.dimen.bread_crumb_separator_slide_distance);
      mBreadCrumbBaselineAdjustment = resources
          .getDimensionPixelSize(R.dimen.bread_crumb_baseline_adjustment);
    }

    /**
     * Positions run from the container's left edge. For example, with titleWidth 200, spacing 10
     * and a separator 24 px wide, the separator ends at x 210 and the label at 210 + 10 + 24 =
     * 244.
     */
    public void add(String current, int titleWidth) {
      // Cancels any clear animation still stored so it cannot fight the new slide-in.
      if (mPendingClearAnimation != null) {
        mPendingClearAnimation.cancel();
        mPendingClearAnimation = null;
      }

      initializeViews();

      int xOffset = titleWidth + mBreadCrumbSpacing;
      mSeparatorPosition = xOffset;
      mLabelPosition = mSeparatorPosition + mBreadCrumbSpacing + mSeparator.getDrawable()
          .getIntrinsicWidth();

      // TextUtils.equals accepts nulls, so the first non-null node always differs from the initial
      // null and starts from the slid-out state. The same text again skips the reset and animates
      // from the current spot.
      if (!TextUtils.equals(mNode, current)) {
        mNode = current;
        // Start positions sit one slide distance right of the targets, e.g. 244 + label distance
        // for the label.
        resetViews(mLabelPosition + mBreadCrumbLabelSlideDistance,
            mSeparatorPosition + mBreadCrumbSeparatorSlideDistance);
      }

      // The label is rebound even when the text is unchanged, and both views are made visible
      // before the animation starts.
      mItemPresenter.onBindViewHolder(mViewHolder, mNode);
      mViewHolder.view.setVisibility(View.VISIBLE);
      mSeparator.setVisibility(View.VISIBLE);

      AnimatorSet animator = createAnimator(mViewHolder.view, mLabelPosition,
          mBreadCrumbLabelSlideDuration,
          1.0f, mBreadCrumbFadeDuration);
      // play adds the separator's set with no ordering rule, so it runs together with the label's
      // slide and fade.
      animator.play(createAnimator(mSeparator, mSeparatorPosition, mBreadCrumbSeparatorSlideDuration,
          1.0f, mBreadCrumbFadeDuration));

      animator.start();
    }

    /**
     * Both views use WRAP_CONTENT and left gravity, so their translationX equals their x offset
     * from the container's left edge.
     */
    private void initializeViews() {
      if (mViewHolder == null) {
        mViewHolder = mItemPresenter.onCreateViewHolder(mContainer);
        mContainer.addView(mViewHolder.view,
            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT));
      }

      if (mSeparator == null) {
        mSeparator = new ImageView(mContainer.getContext());
        mSeparator.setImageDrawable(
            mContainer.getContext().getDrawable(R.drawable.breadcrumb_separator));
        // CENTER shows the drawable at its own size, which matches the intrinsic width used for
        // the label position.
        mSeparator.setScaleType(ImageView.ScaleType.CENTER);
        mContainer.addView(mSeparator,
            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT));
      }
    }

    /**
     * Each view is checked for null on its own, so this can be called before initializeViews has
     * built them.
     */
    private void resetViews(float labelSlideOffset, float separatorSlideOffset) {
      if (mViewHolder != null) {
        mViewHolder.view.setVisibility(View.INVISIBLE);
        mViewHolder.view.setAlpha(0);
        mViewHolder.view.setTranslationX(labelSlideOffset);
        mViewHolder.view.setTranslationY(0);
      }

      if (mSeparator != null) {
        mSeparator.setVisibility(View.INVISIBLE);
        mSeparator.setAlpha(0);
        mSeparator.setTranslationX(separatorSlideOffset);
        mSeparator.setTranslationY(mBreadCrumbBaselineAdjustment);
      }
    }

    /**
     * Builds one set where translationX goes to the given position and alpha goes to the target,
     * each with its own duration and the same deceleration curve.
     */
    private AnimatorSet createAnimator(View view, float position, long slideTime, float targetAlpha,
        long alphaTime) {
      AnimatorSet animator = new AnimatorSet();
      Animator slideAnimation = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, position);
      Animator alphaAnimation = ObjectAnimator.ofFloat(view, View.ALPHA, targetAlpha);

      slideAnimation.setDuration(slideTime);
      slideAnimation.setInterpolator(new DecelerateInterpolator(mDecelerationFactor));
      alphaAnimation.setDuration(alphaTime);
      alphaAnimation.setInterpolator(new DecelerateInterpolator(mDecelerationFactor));

      animator.playTogether(slideAnimation, alphaAnimation);

      return animator;
    }
  }

  /**
   * Creates plain focusable TextViews styled from resources; it is used both for the title and for
   * the node label.
   */
  private static class NavigationItemPresenter extends Presenter {

    private final boolean mAllCaps = false;
    private int mTextSize;
    private int mDefaultColor;
    /**
     * Static, so the typeface is read from assets once and shared by every instance of this
     * presenter.
     */
    private static Typeface sButtonTypeface;

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
      Context context = parent.getContext();
      mTextSize = context.getResources().getDimensionPixelSize(R.dimen.bread_crumb_text_size);
      mDefaultColor = context.getResources().getColor(R.color.header_bread_crumb_color);

      TextView view = new TextView(context);
      view.setTypeface(getTypeface(context));
      view.setAllCaps(mAllCaps);
      view.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
      view.setTextColor(mDefaultColor);
      view.setFocusable(true);
      view.setFocusableInTouchMode(true);
      return new Presenter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object model) {
      // A non-String model throws ClassCastException; a null model passes the cast and clears the
      // text.
      String title = (String) model;
      TextView textView = (TextView) viewHolder.view;
      textView.setText(title);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
      TextView textView = (TextView) viewHolder.view;
      textView.setText(null);
    }

    private Typeface getTypeface(Context context) {
      if (sButtonTypeface == null) {
        sButtonTypeface = Typeface.createFromAsset(context.getAssets(),
            "fonts/AmazonEmber-Light.ttf");
      }
      return sButtonTypeface;
    }
  }
}
