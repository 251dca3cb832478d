/*
 * Creates the views the controllers use, with one method per kind of view, each built from the
 * given Context through a single object that callers can replace.
 */
package com.amazon.tv.caltrain.cloverleaf.dataprovider.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public class ViewFactory {
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    public RecyclerView createRecyclerView(Context context) {
        return new RecyclerView(context);
    }

    public LinearLayout createLinearLayout(Context context) {
        return new LinearLayout(context);
    }

    public View createView(Context context) {
        return new View(context);
    }

    /**
     * Inflates with no parent, so the result is detached and the layout attributes of its root are
     * not turned into layout params.
     */
    public View inflateView(Context context, int layout) {
        return LayoutInflater.from(context).inflate(layout, null);
    }
}
