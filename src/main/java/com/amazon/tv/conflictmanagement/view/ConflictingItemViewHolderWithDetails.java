/*
 * Extends the name row with a details line and a thumbnail loaded through the Glide RequestManager
 * passed in by ConflictingItemsViewAdapter. setData casts its item to ConflictingItemWithDetails,
 * so this holder only works with that type; the adapter creates it for the
 * resolvable_conflict_item layout. The Glide listener only logs whether each load succeeded or
 * failed.
 */
package com.amazon.tv.conflictmanagement.view;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.tv.livetv.R;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ConflictingItemViewHolderWithDetails extends ConflictingItemViewHolder {
  private final TextView mDetailsView;
  private final ImageView mThumbnailView;
  private final RequestManager mGlide;
  private RequestListener<Drawable> mListener;

  ConflictingItemViewHolderWithDetails(View itemView, RequestManager glide) {
    super(itemView);
    mDetailsView = itemView.findViewById(R.id.conflicting_item_details);
    mThumbnailView = itemView.findViewById(R.id.conflicting_item_thumbnail);
    mGlide = glide;
    // One listener per holder, reused for every load. Both callbacks return false, so Glide still
    // sets the placeholder or the loaded image on the target itself.
    mListener = new RequestListener<Drawable>() {
      @Override
      public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        Log.e("CnflctHldrWithDetails", "Failed to load image ");
        return false;
      }

      @Override
      public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        Log.i("CnflctHldrWithDetails", "Image loaded successfully");
        return false;
      }
    };
  }

  @Override
  void setData(ConflictingItem conflictingItem) {
    super.setData(conflictingItem);
    // A plain ConflictingItem bound here makes this cast throw ClassCastException.
    mDetailsView.setText(((ConflictingItemWithDetails) conflictingItem).getDetails());
    String thumbnailUri = ((ConflictingItemWithDetails) conflictingItem).getThumbnailUri();
    // The placeholder shows until the image arrives. Glide ties the request to mThumbnailView, so
    // a rebind starts a new request for the same view.
    mGlide.load(thumbnailUri)
      .placeholder(R.drawable.cover_image_placeholder)
      .listener(mListener)
      .into(mThumbnailView);
  }

  @Override
  void clearData() {
    super.clearData();
    mDetailsView.setText("");
    // A transparent color replaces the old thumbnail, so a recycled row shows no stale image.
    mThumbnailView.setImageResource(android.R.color.transparent);
  }
}
