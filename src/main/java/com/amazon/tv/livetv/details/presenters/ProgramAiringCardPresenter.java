/*
 * Renders live program airing cards in the details grid. Card views come from the base presenter's
 * sized BadgedView, wrapped in a ProgramAiringCardViewHolder. Every lifecycle event (bind, unbind,
 * attach, detach) is forwarded to that holder. Binding hands over the shared Glide manager, the
 * base's resources, the activity, its fragment manager and the selection listener.
 */
package com.amazon.tv.livetv.details.presenters;

import android.app.Activity;
import android.app.FragmentManager;
import android.util.Log;
import android.view.View;

import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.tv.livetv.details.LiveTvDetailsGridItemSelectionListener;
import com.amazon.tv.livetv.details.view.ProgramAiringCardViewHolder;
import com.bumptech.glide.RequestManager;

public class ProgramAiringCardPresenter extends BaseProgramCardPresenter {

    private final Activity mActivity;
    private FragmentManager mFragmentManager;
    private LiveTvDetailsGridItemSelectionListener mLiveTvDetailsGridItemSelectionListener;

    public ProgramAiringCardPresenter(RequestManager glide, Activity activity, LiveTvDetailsGridItemSelectionListener liveTvDetailsGridItemSelectionListener) {
        super(glide);

        mActivity = activity;
        // The fragment manager is looked up once at construction, so the activity must be non-null
        // when this presenter is created.
        mFragmentManager = mActivity.getFragmentManager();
        mLiveTvDetailsGridItemSelectionListener = liveTvDetailsGridItemSelectionListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // Anything other than a ProgramAiring is logged as an error and the card is left unbound.
        if (item instanceof ProgramAiring) {
            ProgramAiringCardViewHolder cardViewHolder = (ProgramAiringCardViewHolder)viewHolder;
            final ProgramAiring programAiring = (ProgramAiring) item;
            cardViewHolder.onBind(programAiring, mGlide, mResources, mActivity, mFragmentManager, mLiveTvDetailsGridItemSelectionListener);
        } else {
            Log.e("ProgAiringCardPresenter", "Item is not instance of Program while binding view in ProgramAiringCardPresenter");
        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        // The cast is unconditional, which holds only because every holder of this presenter is
        // created by getViewHolder below.
        ProgramAiringCardViewHolder cardViewHolder = (ProgramAiringCardViewHolder)viewHolder;
        cardViewHolder.onUnbind();
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder viewHolder) {
        // The base presenter handles the attach first; the holder's own attach work runs
        // afterwards.
        super.onViewAttachedToWindow(viewHolder);
        ProgramAiringCardViewHolder cardViewHolder = (ProgramAiringCardViewHolder)viewHolder;
        cardViewHolder.onAttached();
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder viewHolder) {
        // As with attach, the base presenter's detach runs before the holder's.
        super.onViewDetachedFromWindow(viewHolder);
        ProgramAiringCardViewHolder cardViewHolder = (ProgramAiringCardViewHolder)viewHolder;
        cardViewHolder.onDetached();
    }

    @Override
    protected ViewHolder getViewHolder(View view) {
        // Called from the base onCreateViewHolder with the already sized BadgedView.
        return new ProgramAiringCardViewHolder(view);
    }
}
