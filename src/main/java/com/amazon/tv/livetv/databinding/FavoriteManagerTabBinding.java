/*
 * Gives typed access to an inflated tab layout: a ConstraintLayout root that holds one required
 * TextView. inflate always inflates the layout detached, adds it to the parent only when asked,
 * and then hands the root to bind. bind looks the text view up by its ID and either builds the
 * wrapper or throws an exception that names the missing view.
 */
package com.amazon.tv.livetv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amazon.tv.livetv.R;

public final class FavoriteManagerTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView favoriteManagerTabText;

  private FavoriteManagerTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView favoriteManagerTabText) {
    this.rootView = rootView;
    this.favoriteManagerTabText = favoriteManagerTabText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoriteManagerTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the layout's own root rather than
    // the parent, so bind gets the right view. When attachToParent is true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.favorite_manager_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoriteManagerTabBinding bind(@NonNull View rootView) {
    // A missing required child view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.favorite_manager_tab_text;
      TextView favoriteManagerTabText = ViewBindings.findChildViewById(rootView, id);
      if (favoriteManagerTabText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FavoriteManagerTabBinding((ConstraintLayout) rootView, favoriteManagerTabText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
