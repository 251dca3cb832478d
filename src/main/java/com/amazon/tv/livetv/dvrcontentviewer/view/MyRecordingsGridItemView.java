/*
 * A focusable grid card that shows one recording's cover image and a top-left status badge, and
 * opens the context menu when the menu key is released. The owner sets the view model, then calls
 * loadCoverImage. Glide loads the image, and the shared listener refreshes the badge from whatever
 * model is held when the image arrives. Focus changes scale the card with elevation and switch its
 * selection level between 0 and 1.
 */
package com.amazon.tv.livetv.dvrcontentviewer.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.tv.jarvisuilibrary.ViewUtil;
import com.amazon.tv.jarvisuilibrary.cards.BadgedView;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.dvrcontentservice.model.RecordedProgram;
import com.amazon.tv.livetv.dvrcontentviewer.model.MyRecordingsViewModel;
import com.amazon.tv.livetv.dvrcontentviewer.presenter.MyRecordingsContextMenuPresenter;
import com.amazon.tv.livetv.utils.UiUtils;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import org.apache.commons.lang.StringUtils;

/**
 * A custom view to display an item present in my recordings grid
 * Features:
 * 1. Extends {@link BadgedView}. This is to add support for badges
 * 2. Adds support for context menu.
 * 3. Support loading cover images
 */
public class MyRecordingsGridItemView extends BadgedView {

  private static final String TAG = "MyRecGridItemView";
  private ImageView mCoverView;
  /**
   * One listener is built in init and reused for every load. Loading never fails loudly: a failure
   * is only logged, and returning false leaves Glide's default handling in place.
   */
  private RequestListener<Drawable> mListener;
  private TextView mRecordingBadgeView;
  private MyRecordingsViewModel mRecordingsViewModel;

  public MyRecordingsGridItemView(Context context) {
    super(context);
    init();
  }

  private void init() {
    // Set main image view
    super.onFinishInflate();
    mCoverView = getMainImageView();

    // set badge view
    mRecordingBadgeView = getBadgeTextView(BadgedViewTextPosition.TOP_LEFT);

    mListener = new RequestListener<Drawable>() {
      @Override
      public boolean onLoadFailed(GlideException e, Object o,
          Target<Drawable> target, boolean b) {
        Log.e(TAG, "Failed to load image ");
        return false;
      }

      @Override
      public boolean onResourceReady(Drawable drawable, Object o,
          Target<Drawable> target, DataSource dataSource, boolean b) {
        // The badge is refreshed only here, after Glide delivers an image, so the view model
        // should be set before the load completes.
        setRecordingBadgeViewBasedOnStatus();
        return false;
      }
    };

  }

  /**
   * Handle key event because we do not have top level access for the item view to handle key event
   */

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    // Only a first, non-repeated release of the menu key opens the menu. For that key the result
    // of onMenuButtonUp is returned directly and super.onKeyUp is skipped.
    if (keyCode == KeyEvent.KEYCODE_MENU &&
        event.getAction() == KeyEvent.ACTION_UP &&
        event.getRepeatCount() == 0) {
      return onMenuButtonUp();
    }
    return super.onKeyUp(keyCode, event);
  }

  /**
   * Returns true only when the menu was handed to the presenter. It returns false if the context
   * is missing, is not an Activity (the menu needs one), or no view model is bound.
   */
  boolean onMenuButtonUp() {
    if (getContext() == null) {
      Log.e(TAG, "Not showing context menu since android context is null");
      return false;
    }

    if (!(getContext() instanceof Activity)) {
      Log.e(TAG, "Not showing context menu since context is not of Activity instance");
      return false;
    }

    if (mRecordingsViewModel == null) {
      Log.e(TAG, "Not showing recording options since the recording view model is null");
      return false;
    }

    MyRecordingsContextMenuPresenter presenter = new MyRecordingsContextMenuPresenter();
    presenter.onMenuButtonUp((Activity) getContext(), mRecordingsViewModel);
    return true;
  }

  /**
   * A util method to load image
   *
   * @param requestManager request manager to load the image
   * @param imageUrl image url to load
   *
   */
  public void loadCoverImage(RequestManager requestManager, String imageUrl) {
   loadCoverImage(requestManager, imageUrl, mListener);
  }

  void loadCoverImage(RequestManager requestManager, String imageUrl,
      RequestListener<Drawable> listener) {
    // An empty or null URL sets the placeholder directly without Glide. In that case the listener
    // never fires, and the badge is not refreshed by this call.
    if (StringUtils.isEmpty(imageUrl)) {
      setMainImage(getContext().getResources()
          .getDrawable(R.drawable.cover_image_placeholder, null));
    } else {
      requestManager.load(imageUrl)
          .placeholder(R.drawable.cover_image_placeholder).listener(listener)
          .into(mCoverView);
    }
  }

  /**
   * Picks one of three badge states from the recording status: active recording, new recordings
   * with a count, or hidden.
   */
  void setRecordingBadgeViewBasedOnStatus() {
    // Hide badge if there is no recording view model
    if (mRecordingsViewModel == null) {
      mRecordingBadgeView.setVisibility(GONE);
      return;
    }
    RecordedProgram.RecordingStatus status = mRecordingsViewModel.getRecordingStatus();
    UiUtils.RecParams recParams;
    if (status == RecordedProgram.RecordingStatus.ACTIVE_RECORDING) {
      UiUtils.BadgeParams badgeParams =
          UiUtils.getBadgeBasedOnAiringStatusAndRecordingStatusParams(true, true, false);
      mRecordingBadgeView.setVisibility(VISIBLE);
      // Active-recording params hold resource ids, so text, color and content description are all
      // resolved through the context.
      mRecordingBadgeView.setText(getContext().getText(badgeParams.getTextRes()));

      mRecordingBadgeView.setTextColor(getContext().getResources().getColor(badgeParams.getTextColor()));

      mRecordingBadgeView
          .setBackgroundResource(badgeParams.getBackgroundRes());
      mRecordingBadgeView
          .setContentDescription(getContext().getText(badgeParams.getContentDescRes()));
    } else if (status == RecordedProgram.RecordingStatus.NEW_RECORDING) {
      // The unwatched-count params already carry resolved text and content description, so only
      // the color goes through resources.
      recParams =
          UiUtils.getUnwatchedRecordingsBadgeParams(getContext(), mRecordingsViewModel.getNumberOfNewRecordings());
      mRecordingBadgeView.setVisibility(VISIBLE);
      mRecordingBadgeView.setText(recParams.getText());

      mRecordingBadgeView.setTextColor(getContext().getResources().getColor(recParams.getTextColor()));

      mRecordingBadgeView
          .setBackgroundResource(recParams.getBackgroundRes());
      mRecordingBadgeView
          .setContentDescription(recParams.getContentDesc());
    } else {
      mRecordingBadgeView.setVisibility(GONE);
      // Clearing the background keeps a previous state's drawable off the hidden badge when the
      // view is rebound.
      mRecordingBadgeView.setBackground(null);
    }
  }

  /**
   * Handle view focus. Scale the view and update its selection level when focus changes
   */
  @Override
  protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
    super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    ViewUtil.scaleViewWithElevation(gainFocus, getWidth(), getHeight(), this);
    if (gainFocus) {
      // Full selection level while focused, zero otherwise, applied after the scale change.
      setSelectionLevel(1.0f);
    } else {
      setSelectionLevel(0.0f);
    }
  }

  public MyRecordingsViewModel getRecordingsViewModel() {
    return mRecordingsViewModel;
  }

  public ImageView getCoverView() {
    return mCoverView;
  }

  public RequestListener<Drawable> getListener() {
    return mListener;
  }

  public TextView getRecordingBadgeView() {
    return mRecordingBadgeView;
  }

  public void setRecordingsViewModel(MyRecordingsViewModel recordingsViewModel) {
    this.mRecordingsViewModel = recordingsViewModel;
  }
}
