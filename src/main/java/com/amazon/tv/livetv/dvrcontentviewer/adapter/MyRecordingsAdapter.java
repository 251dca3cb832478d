/*
 * Binds recorded-program groups to fixed-size grid cards in a RecyclerView. onCreateViewHolder
 * builds each card with shared layout parameters and accessibility hints. onBindViewHolder loads
 * the cover image through the adapter's Glide RequestManager and attaches a click handler that
 * opens the live details page. onViewRecycled clears the image and hides the recording badge so
 * that a reused card does not show the previous item's data. Item ids are derived from hash codes
 * so that stable ids can be enabled.
 */
package com.amazon.tv.livetv.dvrcontentviewer.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.livetv.contentservice.utils.ProgramType;
import com.amazon.playeruilibrary.CoverItem;
import com.amazon.playeruilibrary.adapter.CoverItemAdapter;
import com.amazon.tv.livetv.ActivityStarter;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.accessibility.AmazonAccessibilityDelegate;
import com.amazon.tv.livetv.dvrcontentservice.cardsrecorded.RecordedProgramGroupModel;
import com.amazon.tv.livetv.dvrcontentviewer.model.MyRecordingsViewModel;
import com.amazon.tv.livetv.dvrcontentviewer.view.MyRecordingsGridItemView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class MyRecordingsAdapter extends CoverItemAdapter {
    private static final String TAG = "MyRecordingsAdapter";
    /**
     * Created once per adapter from the constructor's context and reused for every cover image
     * load.
     */
    private final RequestManager mGlide;
    /**
     * A single instance sized from the category item dimensions is set on every card, so all cards
     * share the same width and height.
     */
    private final FrameLayout.LayoutParams mLayoutParams;

    public MyRecordingsAdapter(@NonNull Context context) {
        this(context, true);
    }

    /**
     * Passing false leaves the superclass's default stable-id setting unchanged; the public
     * constructor always passes true.
     */
    MyRecordingsAdapter(@NonNull Context context, boolean hasStableIds) {
        super(context);
        if (hasStableIds) {
            setHasStableIds(true);
        }
        this.mGlide = Glide.with(context);
        Resources res = context.getResources();
        this.mLayoutParams = new FrameLayout.LayoutParams(res.getDimensionPixelSize(R.dimen.category_item_width),
                res.getDimensionPixelSize(R.dimen.category_item_height));
    }

    @NonNull
    @Override
    protected View.OnClickListener getItemOnClickAction(@NonNull final CoverItem coverItem) {
        return new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (coverItem instanceof MyRecordingsViewModel) {
                    MyRecordingsViewModel mInfo = ((MyRecordingsViewModel) coverItem);
                    String programId = mInfo.getId();
                    String programType = (mInfo.getProgramGroupType() == RecordedProgramGroupModel.ProgramGroupType.SHOW) ?
                            ProgramType.getLiveProgramTypeId(ProgramType.SHOW) :
                            ProgramType.getLiveProgramTypeId(ProgramType.UNKNOWN);
                    ActivityStarter.startLiveDetailsPage(view.getContext(), programId, programId, programType,
                            "my_recordings", -1L, -1L, null, mInfo.getInputId());
                }
            }
        };
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyRecordingsGridItemView itemView = new MyRecordingsGridItemView(parent.getContext());
        itemView.setLayoutParams(mLayoutParams);
        // A polite live region lets accessibility services announce changes to the card without
        // interrupting current speech.
        itemView.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
        // Reads the hint through the context held by the superclass, and the delegate links the
        // card to the mini-details view as its description.
        String text = context.getString(R.string.my_recordings_card_usage_hint);
        itemView.setAccessibilityDelegate(new AmazonAccessibilityDelegate()
                .withHintForRemote(text)
                .withDescribedBy(R.id.my_recordings_mini_details));
        return new MyRecordingsGridViewHolder(itemView);
    }

    /**
     * A null holder is only logged; otherwise the card's image, view model and click listener are
     * all set again for the item at that position.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {
            View itemView = getItemView(holder);
            CoverItem coverItem = getItemAt(position);
            loadImage(itemView, coverItem);
            itemView.setOnClickListener(getItemOnClickAction(coverItem));
        } else {
            Log.e(TAG, "MyRecordingsGridViewHolder is found null");
        }
    }

    /**
     * The empty body replaces whatever the superclass does when a card is attached to the window.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
    }

    public View getItemView(RecyclerView.ViewHolder holder) {
        return holder.itemView;
    }

    /**
     * Returns the item's hashCode widened to long, so ids stay stable only as long as an item's
     * hashCode does not change between updates.
     */
    public long getItemId(int position) {
        CoverItem coverItem = getItemAt(position);
        if (coverItem instanceof MyRecordingsViewModel) {
            return ((MyRecordingsViewModel) coverItem).hashCode();
        } else {
            return coverItem.hashCode();
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder != null) {

            View view = holder.itemView;
            if (view instanceof MyRecordingsGridItemView) {
                MyRecordingsGridItemView itemView = (MyRecordingsGridItemView) view;
                itemView.getCoverView().setImageDrawable(null);
                itemView.getCoverView().clearAnimation();
                itemView.getRecordingBadgeView().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loading into a plain ImageView does nothing here; binding goes through the View overload
     * below.
     */
    protected void loadImage(ImageView coverView, CoverItem coverItem) {
    }

    protected void loadImage(View coverView, CoverItem coverItem) {
        // Only a MyRecordingsViewModel bound to a MyRecordingsGridItemView gets an image; any
        // other pairing leaves the card as it is.
        if (coverItem instanceof MyRecordingsViewModel && coverView instanceof MyRecordingsGridItemView) {
            MyRecordingsViewModel mCoverItem = ((MyRecordingsViewModel) coverItem);
            String imageUrl = mCoverItem.getImagePath();

            MyRecordingsGridItemView itemView = (MyRecordingsGridItemView) coverView;
            itemView.setRecordingsViewModel(mCoverItem);
            itemView.loadCoverImage(this.mGlide, imageUrl);
        }
    }

    public static class MyRecordingsGridViewHolder extends RecyclerView.ViewHolder {
        public MyRecordingsGridViewHolder(View itemView) {
            super(itemView);
        }
    }

}
