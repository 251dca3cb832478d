/*
 * RecyclerView adapter for program airings that keeps its own copy of the list and reports changes
 * with position-level notifications. A supplied factory creates the holders, and each holder is
 * bound with the hosting fragment and a Glide request manager tied to it. Recycle, attach and
 * detach callbacks are forwarded to the holder's onUnbind, onAttached and onDetached.
 */
package com.amazon.tv.livetv.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.tv.livetv.IViewHolderFactory;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.view.ProgramRowViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;

public class ProgramAdapter<T extends ProgramAiring, U extends ProgramRowViewHolder> extends
        RecyclerView.Adapter<U> {
    private final IViewHolderFactory<U> mViewHolderFactory;
    private final Fragment mFragment;
    /**
     * Created once from the fragment, so image loads follow the fragment's lifecycle.
     */
    private final RequestManager mGlide;
    private List<T> mProgramData = new ArrayList<>();

    /**
     * Layout resource id used as the view type for every position; -1 selects the default
     * program_row layout.
     */
    private int mViewType = -1;

    public ProgramAdapter(
            final IViewHolderFactory<U> viewHolderFactory,
            final Fragment fragment,
            final int viewType) {
        mViewHolderFactory = viewHolderFactory;
        mFragment = fragment;
        mGlide = Glide.with(fragment);
        mViewType = viewType;
    }

    /**
     * The elements are copied into mProgramData, so later changes to the caller's list do not
     * reach the adapter.
     */
    public void setProgramData(List<T> newProgramData) {
        // When either list is empty, a full notifyDataSetChanged is sent, since there is nothing
        // to compare position by position.
        if (newProgramData == null || newProgramData.isEmpty() || mProgramData.isEmpty()) {
            mProgramData.clear();
            if (newProgramData != null && !newProgramData.isEmpty()) {
                mProgramData.addAll(newProgramData);
            }
            notifyDataSetChanged();
        } else {
            // The old contents are copied before clearing, because mProgramData is the same list
            // object that is then refilled.
            List<T> oldProgramData = new ArrayList<>(mProgramData);
            mProgramData.clear();
            mProgramData.addAll(newProgramData);
            int commonLength = Math.min(oldProgramData.size(), newProgramData.size());
            int longerLength = Math.max(oldProgramData.size(), newProgramData.size());
            int lengthDiff = longerLength - commonLength;

            // Only positions present in both lists are compared. Example: 4 old and 6 new means
            // positions 0–3 are checked with equals, then notifyItemRangeInserted(4, 2) is sent.
            for (int i = 0; i < commonLength; i++) {
                T oldProgram = oldProgramData.get(i);
                T newProgram = newProgramData.get(i);

                if (!newProgram.equals(oldProgram)) {
                    notifyItemChanged(i);
                }
            }

            if (newProgramData.size() > oldProgramData.size()) {
                notifyItemRangeInserted(commonLength, lengthDiff);
            } else if (newProgramData.size() < oldProgramData.size()) {
                notifyItemRangeRemoved(commonLength, lengthDiff);
            }
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Because the view type is a layout id, onCreateViewHolder inflates it directly.
        return mViewType == -1 ? R.layout.program_row : mViewType;
    }

    // Row ViewHolder
    @Override
    public U onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(viewType, parent, false);
        return mViewHolderFactory.create(view);
    }

    @Override
    public void onBindViewHolder(U holder, int position) {
        holder.onBind(mProgramData.get(position), position, mFragment, mGlide);
    }

    @Override
    public void onViewRecycled(@NonNull U holder) {
        super.onViewRecycled(holder);
        holder.onUnbind();
    }

    @Override
    public void onViewAttachedToWindow(U holder) {
        super.onViewAttachedToWindow(holder);
        holder.onAttached();
    }

    @Override
    public void onViewDetachedFromWindow(U holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onDetached();
    }

    @Override
    public int getItemCount() {
        return mProgramData.size();
    }

    /**
     * Returns the live internal list, not a copy; changes made through it send no notifications.
     */
    public List<T> getProgramData() {
        return mProgramData;
    }
}
