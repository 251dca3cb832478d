/*
 * Binds one data row of a station group: a logo, a title and a subtitle, plus three status images
 * for click-to-add, hidden and rank up/down, all under a ConstraintLayout root. inflate builds the
 * row and passes its root to bind. bind resolves the six children in alphabetical order of their
 * id names. It either returns a binding holding them in final public fields or throws naming the
 * first absent one. The binding keeps no other state, so each field refers to the same view for as
 * long as the binding lives.
 */
package com.amazon.tv.livetv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amazon.tv.livetv.R;

/**
 * Callers read and change the views through these public fields; the binding itself never touches
 * their visibility, images or text.
 */
public final class ChannelManagementStationGroupDataRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView clickToAddIndicator;

  @NonNull
  public final ImageView hiddenIndicator;

  @NonNull
  public final ImageView orderableRowLogo;

  @NonNull
  public final TextView orderableRowSubtitle;

  @NonNull
  public final TextView orderableRowTitle;

  @NonNull
  public final ImageView rankUpDownIndicator;

  private ChannelManagementStationGroupDataRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView clickToAddIndicator, @NonNull ImageView hiddenIndicator,
      @NonNull ImageView orderableRowLogo, @NonNull TextView orderableRowSubtitle,
      @NonNull TextView orderableRowTitle, @NonNull ImageView rankUpDownIndicator) {
    this.rootView = rootView;
    this.clickToAddIndicator = clickToAddIndicator;
    this.hiddenIndicator = hiddenIndicator;
    this.orderableRowLogo = orderableRowLogo;
    this.orderableRowSubtitle = orderableRowSubtitle;
    this.orderableRowTitle = orderableRowTitle;
    this.rankUpDownIndicator = rankUpDownIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelManagementStationGroupDataRowBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. With attachToParent true, the root is added to
    // parent afterwards, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.channel_management_station_group_data_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelManagementStationGroupDataRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step overwrites id before its lookup, so when a null breaks out, id identifies that
    // view. For example, if hidden_indicator is absent, the message names hidden_indicator and the
    // four later lookups never run.
    missingId: {
      id = R.id.click_to_add_indicator;
      ImageView clickToAddIndicator = ViewBindings.findChildViewById(rootView, id);
      if (clickToAddIndicator == null) {
        break missingId;
      }

      id = R.id.hidden_indicator;
      ImageView hiddenIndicator = ViewBindings.findChildViewById(rootView, id);
      if (hiddenIndicator == null) {
        break missingId;
      }

      id = R.id.orderable_row_logo;
      ImageView orderableRowLogo = ViewBindings.findChildViewById(rootView, id);
      if (orderableRowLogo == null) {
        break missingId;
      }

      id = R.id.orderable_row_subtitle;
      TextView orderableRowSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (orderableRowSubtitle == null) {
        break missingId;
      }

      id = R.id.orderable_row_title;
      TextView orderableRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderableRowTitle == null) {
        break missingId;
      }

      id = R.id.rank_up_down_indicator;
      ImageView rankUpDownIndicator = ViewBindings.findChildViewById(rootView, id);
      if (rankUpDownIndicator == null) {
        break missingId;
      }

      // The cast requires the bound view itself to be a ConstraintLayout, the same type that
      // getRoot returns.
      return new ChannelManagementStationGroupDataRowBinding((ConstraintLayout) rootView,
          clickToAddIndicator, hiddenIndicator, orderableRowLogo, orderableRowSubtitle,
          orderableRowTitle, rankUpDownIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
