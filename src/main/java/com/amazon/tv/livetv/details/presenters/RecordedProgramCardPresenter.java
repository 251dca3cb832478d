/*
 * Same card lifecycle as the airing presenter, but for recorded programs. The base presenter
 * creates and sizes each BadgedView, and this class wraps it in a RecordedProgramCardViewHolder.
 * Bind, unbind, attach and detach calls all go to that holder. Binding passes the Glide manager,
 * the resources captured by the base, the activity, its fragment manager and the grid selection
 * listener.
 */
package com.amazon.tv.livetv.details.presenters;

import android.app.Activity;
import android.app.FragmentManager;
import android.util.Log;
import android.view.View;

import com.amazon.tv.livetv.details.LiveTvDetailsGridItemSelectionListener;
import com.amazon.tv.livetv.details.view.RecordedProgramCardViewHolder;
import com.amazon.tv.livetv.dvrcontentservice.model.RecordedProgram;
import com.bumptech.glide.RequestManager;

/**
 * This presenter renders {@link RecordedProgram} cards.
 */
public class RecordedProgramCardPresenter extends BaseProgramCardPresenter {

    private final Activity mActivity;
    private FragmentManager mFragmentManager;
    private LiveTvDetailsGridItemSelectionListener mLiveTvDetailsGridItemSelectionListener;

    public RecordedProgramCardPresenter(RequestManager glide, Activity activity, LiveTvDetailsGridItemSelectionListener liveTvDetailsGridItemSelectionListener) {
        super(glide);

        mActivity = activity;
        // Taken from the activity at construction, so the activity must already exist and be
        // non-null.
        mFragmentManager = mActivity.getFragmentManager();
        mLiveTvDetailsGridItemSelectionListener = liveTvDetailsGridItemSelectionListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // An item that is not a RecordedProgram only logs an error, and the holder keeps its
        // previous content.
        if (item instanceof RecordedProgram) {
            RecordedProgramCardViewHolder cardViewHolder = (RecordedProgramCardViewHolder)viewHolder;
            final RecordedProgram recordedProgram = (RecordedProgram) item;
            cardViewHolder.onBind(recordedProgram, mGlide, mResources, mActivity, mFragmentManager, mLiveTvDetailsGridItemSelectionListener);
        } else {
            Log.e("RecProgramCardPresenter", "Item is not instance of RecordedProgram while binding view in RecordedProgramCardPresenter");
        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        // No type check before the cast: this relies on every holder coming from getViewHolder
        // below, since any other type would throw ClassCastException.
        RecordedProgramCardViewHolder cardViewHolder = (RecordedProgramCardViewHolder)viewHolder;
        cardViewHolder.onUnbind();
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder viewHolder) {
        // The super call comes first so the base presenter's attach handling precedes the
        // holder's.
        super.onViewAttachedToWindow(viewHolder);
        RecordedProgramCardViewHolder cardViewHolder = (RecordedProgramCardViewHolder)viewHolder;
        cardViewHolder.onAttached();
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder viewHolder) {
        // The super call precedes the holder's detach work, matching the attach order.
        super.onViewDetachedFromWindow(viewHolder);
        RecordedProgramCardViewHolder cardViewHolder = (RecordedProgramCardViewHolder)viewHolder;
        cardViewHolder.onDetached();
    }

    @Override
    protected ViewHolder getViewHolder(View view) {
        // The base onCreateViewHolder supplies the view here after giving it the program card
        // size.
        return new RecordedProgramCardViewHolder(view);
    }
}
