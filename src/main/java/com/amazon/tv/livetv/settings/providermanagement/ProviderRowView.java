/*
 * Shows one StationGroup as an orderable row. bind fills a title, a channel-count subtitle and a
 * logo from the group. The focus methods switch the title's typeface and selected state, and
 * unbind clears all three views. The title is set through a callback from the operator-name data
 * source, so the title may change after bind has returned. The constructor finds the three child
 * views through getRootView right after the superclass constructor, so those ids must already be
 * present there.
 */
package com.amazon.tv.livetv.settings.providermanagement;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.livetv.contentservice.model.StationGroup;
import com.amazon.tv.livetv.OperatorNameDataSource;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.settings.listmanagement.OrderableRowView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * A row view that displays installed provider information.
 *
 */
public class ProviderRowView extends OrderableRowView<StationGroup> {

  private static final String TAG = "ProviderRowView";

  private final TextView mTitle;
  private final TextView mSubtitle;
  private final ImageView mLogo;
  private final OperatorNameDataSource mOperatorNameDataSource;

  public ProviderRowView(Context context, OperatorNameDataSource operatorNameDataSource) {
    super(context);
    mTitle = (TextView) getRootView().findViewById(R.id.orderable_row_title);
    mSubtitle = (TextView) getRootView().findViewById(R.id.orderable_row_subtitle);
    mLogo = (ImageView) getRootView().findViewById(R.id.orderable_row_logo);
    mOperatorNameDataSource = operatorNameDataSource;
  }

  @Override
  public void bind(StationGroup stationGroup, int index) {
    super.bind(stationGroup, index);
    Log.i(TAG, String.format("Binding StationGroup %s, %s", stationGroup.getId(),
                stationGroup.getGroupHeader()));
    // The callback chooses the title: a non-null, non-empty operator name wins, and a null or ""
    // name falls back to getGroupHeader().
    mOperatorNameDataSource.requestOperatorName(
        stationGroup.getId(),
        name -> {
          if (name != null && !name.isEmpty()) {
            mTitle.setText(name);
          } else {
            mTitle.setText(stationGroup.getGroupHeader());
          }
          // The callback must return a value, and the title is already set by this point.
          return null;
        }
    );
    // The group size both picks the plural form and fills the format argument, so a size of 1 and
    // a size of 5 each get their own wording with the count inserted.
    String channelCountText = getContext().getResources().getQuantityString(
            R.plurals.channel_manager_num_of_channels,
            stationGroup.getGroupSize(),
            stationGroup.getGroupSize()
    );
    // Hidden groups get the hidden label appended after a single space, following the count text.
    if (stationGroup.isHidden()) {
      channelCountText += " " + getContext().getString(R.string.channel_row_hidden_text);
    }
    mSubtitle.setText(channelCountText);
    final String bannerUrl = stationGroup.getBannerUrl();
    // A non-empty URL is loaded by Glide, which caches the decoded resource on disk and shows the
    // fallback icon on error or for a null model. Otherwise the group's own banner drawable is
    // used, or the same icon when that drawable is null.
    if (bannerUrl != null && !bannerUrl.isEmpty()) {
      Glide.with(getContext())
              .load(bannerUrl)
              .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
              .error(R.drawable.on_now_card_fallback_icon)
              .fallback(R.drawable.on_now_card_fallback_icon)
              .into(mLogo);
    } else {
      Drawable temp = stationGroup.getBanner() != null? stationGroup.getBanner():getContext().getDrawable(R.drawable.on_now_card_fallback_icon);
      mLogo.setImageDrawable(temp);
    }
  }

  /**
   * updates this view so that it indicates it has been selected (ie, put cursor on it)
   */
  @Override
  public void enterFocusedState() {
    super.enterFocusedState();
    mTitle.setTypeface(SELECTED_TYPEFACE);
    mTitle.setSelected(true);
  }

  /**
   * update this view so that it is indicates it's not selected
   */
  @Override
  public void enterUnfocusedState() {
    super.enterUnfocusedState();
    mTitle.setTypeface(UNSELECTED_TYPEFACE);
    mTitle.setSelected(false);
  }

  /**
   * throw away all of the information being displayed
   */
  @Override
  public void unbind() {
    super.unbind();
    // Clears the text and image so that nothing from the previous group stays visible if this view
    // is bound again.
    mTitle.setText(null);
    mSubtitle.setText(null);
    mLogo.setImageDrawable(null);
  }

  @Override
  protected int getViewId() {
    return R.layout.provider_orderable_row;
  }

}
