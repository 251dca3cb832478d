/*
 * List adapter of badges that builds each row view in code as a BadgeFrameLayout, using the
 * alignment flag given at construction.
 */
package com.amazon.tv.livetv.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.tv.livetv.view.BadgeFrameLayout;

public final class PlayerBadgeAdapter<Badge>  extends GordonListAdapter<Badge> {
    private final boolean mAlignStart;
    private Context mContext;

    public PlayerBadgeAdapter(Context context, boolean alignStart) {
        mContext = context;
        mAlignStart = alignStart;
    }

    @Nullable
    @Override
    public GordonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        // viewType is ignored and no layout is inflated; the Context from the constructor is used,
        // not the parent's.
        return createViewHolder(new BadgeFrameLayout(mContext, mAlignStart));
    }
}
