/*
 * Shows CoverItems in a RecyclerView as image views whose fixed size comes from dimension
 * resources. Subclasses decide what a click does and how each image is loaded; binding clears the
 * view first, then calls those two hooks. The entered flag from setEntered sets the image alpha
 * only when a view is attached to the window. setItems and addItems change the list without
 * notifying RecyclerView.
 */
package com.amazon.playeruilibrary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.playeruilibrary.CoverItem;
import com.amazon.playeruilibrary.view.AnimatedClickableBorderedImageView;
import com.amazon.tv.livetv.R;

import java.util.ArrayList;
import java.util.List;

public abstract class CoverItemAdapter extends GridAdapter<CoverItem> {
    protected Context context;
    private final LinearLayout.LayoutParams params;
    private List<CoverItem> items;
    private boolean isEntered = false;

    public CoverItemAdapter(Context context) {
        this.context = context;
        // One LayoutParams instance is built here and set on every view that onCreateViewHolder
        // makes.
        params = new LinearLayout.LayoutParams(
                context.getResources().getDimensionPixelSize(R.dimen.category_item_width),
                context.getResources().getDimensionPixelSize(R.dimen.category_item_height));
        items = new ArrayList<>();
    }

    public void setItems(List<? extends CoverItem> items) {
        // Copies the list, so later changes to the caller's list do not reach the adapter;
        // addItems then appends to this copy.
        this.items = new ArrayList<>(items);
    }

    public void addItems(List<? extends CoverItem> items) {
        this.items.addAll(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AnimatedClickableBorderedImageView itemView = new AnimatedClickableBorderedImageView(context);
        itemView.setLayoutParams(params);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder == null) {
            return;
        }
        // The cast holds because onCreateViewHolder always wraps an
        // AnimatedClickableBorderedImageView in this adapter's ViewHolder.
        ImageView imageView = (ImageView) ((ViewHolder)viewHolder).itemView;
        CoverItem item = items.get(position);
        imageView.setOnClickListener(getItemOnClickAction(item));
        // Clearing the drawable and animation before loadImage keeps a reused view from showing
        // the previous item's image or animation.
        imageView.setImageDrawable(null);
        imageView.clearAnimation();
        loadImage(imageView, item);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        ImageView image = (ImageView) viewHolder.itemView;
        // While entered, alpha is 180 of 255, about 71 percent opaque; otherwise it is fully
        // opaque. Views already attached keep their alpha until they are attached again.
        if(this.isEntered) {
            image.setImageAlpha(180);
        } else {
            image.setImageAlpha(255);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder){
        if (viewHolder == null) {
            return;
        }
        ImageView imageView = (ImageView) ((ViewHolder)viewHolder).itemView;
        imageView.setImageDrawable(null);
        imageView.clearAnimation();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public CoverItem getItemAt(int position) {
        // Like ArrayList.get, this throws IndexOutOfBoundsException for a position outside the
        // list.
        return items.get(position);
    }

    @Override
    public void setEntered(boolean entered) {
        isEntered = entered;
    }

    /**
     * Specifies the action to be performed when clicking on the item specified
     */
    protected abstract View.OnClickListener getItemOnClickAction(CoverItem item);

    /**
     * This method should handle the image loading for the given item into the image view
     */
    protected abstract void loadImage(ImageView imageView, CoverItem item);

    public static class ViewHolder extends RecyclerView.ViewHolder{
        public ViewHolder(ImageView itemView){
            super(itemView);
        }
    }
}
