/*
 * Base rows fragment for the details-page program grid; subclasses supply the rows through
 * createRowsAdapter and initRowsAdapter, which initData calls in that order before the result goes
 * to setAdapter. onActivityCreated reads ingress and amzId from the hosting
 * LiveTvDetailsPageActivity, asks the content service for the program's show id when online, and
 * builds the grid. The selection listener must be set before initData, because the card presenter
 * selector and the item-selected callback both use it. handleKeyDownEvent moves focus into and out
 * of the grid for D-pad up, down and back.
 */
package com.amazon.tv.livetv.details.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.livetv.contentservice.model.BaseModel;
import com.amazon.livetv.contentservice.model.BaseProgram;
import com.amazon.livetv.contentservice.resolver.UriContract;
import com.amazon.livetv.contentservice.utils.ProgramType;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.livetv.contentserviceclient.callback.BaseCallback;
import com.amazon.tv.leanback.app.RowsFragment;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.OnItemViewSelectedListener;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.Row;
import com.amazon.tv.leanback.widget.RowPresenter;
import com.amazon.tv.leanback.widget.VerticalGridView;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.details.LiveTvDetailsGridItemSelectionListener;
import com.amazon.tv.livetv.details.LiveTvDetailsPageActivity;
import com.amazon.tv.livetv.details.LiveTvDetailsPageActivity.HandleKeyDownResult;
import com.amazon.tv.livetv.details.dependencies.LiveDetailsComponent;
import com.amazon.tv.livetv.details.presenters.BaseProgramCardPresenterSelector;
import com.amazon.tv.livetv.details.presenters.GridRowPresenter;
import com.bumptech.glide.Glide;

import org.apache.commons.lang.StringUtils;

import javax.inject.Inject;

public abstract class LiveTvDetailsBaseGridFragment extends RowsFragment {

    protected static final String TAG = "LiveTvDetailsGridFrag";

    /**
     * Set in onViewCreated; stays null before that, and handleKeyDownEvent checks for this.
     */
    private VerticalGridView mVerticalGridView;

    @Inject
    LiveTvContentServiceClient mClient;

    protected Resources mResources;

    /**
     * Open from the bind call until the first content-service response or onDestroy, whichever
     * comes first.
     */
    private LiveTvContentServiceClient.ServiceClientConnection mServiceClientConnection;

    protected String mIngress;
    /**
     * Starts as the activity's amzId and may later be replaced by the program's show id from the
     * content-service response.
     */
    protected String mAmzId;
    protected ProgramType mProgramType;
    protected BaseProgramCardPresenterSelector mBaseProgramCardPresenterSelector;
    protected GridRowPresenter mGridRowPresenter;
    protected ArrayObjectAdapter mRowsAdapter;
    private LiveTvDetailsGridItemSelectionListener mGridItemSelectionListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LiveDetailsComponent.get().inject(this);
    }

    @Override
    public void onDestroy() {
        // Covers the case where the fragment is destroyed before the content service has answered.
        if (mServiceClientConnection != null) {
            mServiceClientConnection.disconnect();
            mServiceClientConnection = null;
        }
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setAmazonIdAndIngress();
        enableRowScaling(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
       mVerticalGridView = findGridViewFromRoot(view);
        ((ViewGroup)view).setClipChildren(false);
    }


    /**
     * Builds presenters and rows; leaves everything unset when there is no activity or no input
     * id.
     */
    public void initData(){
        LiveTvDetailsPageActivity activity = (LiveTvDetailsPageActivity) getActivity();
        if (activity==null) {
            Log.e(TAG, "Activity is null. No point in continuing to initData for grid fragment");
            return;
        }

        // With an empty input id nothing is built, so mGridRowPresenter stays null and
        // handleKeyDownEvent reports NOT_HANDLED.
        if (StringUtils.isEmpty(activity.getInputId())) {
            return;
        }
        mResources = activity.getResources();
        mGridRowPresenter = new GridRowPresenter(activity);
        mGridRowPresenter.setRowHeight(mResources.getDimensionPixelSize(R.dimen.program_card_height_with_padding));
        setAlignment(mResources.getDimensionPixelSize(R.dimen.grid_fragment_alignment_offset_from_top));

        // The selector receives the listener as it is right now, so setOnSelectionChangedListener
        // has to be called before initData.
        mBaseProgramCardPresenterSelector = new BaseProgramCardPresenterSelector(Glide.with(activity), activity,
                mGridItemSelectionListener);

        setOnItemViewSelectedListener(new OnItemViewSelectedListener() {
            @Override
            public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
                mGridItemSelectionListener.onSelection(item);
            }
        });

        // Whatever these two subclass hooks leave in mRowsAdapter is what setAdapter receives.
        createRowsAdapter();

        initRowsAdapter();

        setAdapter(mRowsAdapter);
    }

    private void setAmazonIdAndIngress() {
        // Any other host activity leaves ingress and amzId unset and never calls initData.
        if (getActivity() instanceof LiveTvDetailsPageActivity) {
            LiveTvDetailsPageActivity activity = (LiveTvDetailsPageActivity)getActivity();
            mIngress = activity.getIngress();
            if (StringUtils.isNotEmpty(activity.getAmzId())) {
                mAmzId = activity.getAmzId();
                mProgramType = activity.getProgramType();
                // When offline, the show-id lookup is skipped and mAmzId keeps the activity's
                // value.
                if (activity.isNetworkOnline()) {
                    // Replace the amzId with the program's show id once the content service responds
                    mServiceClientConnection = mClient.bindLiveTvContentService();
                    String uri = UriContract.buildBaseProgramItemWithAmzId(mAmzId);
                    // initData below does not wait for this callback; mAmzId holds the show id
                    // only after the response has arrived.
                    mClient.makeRequest(uri, new BaseCallback() {
                        @Override
                        public void onResponse(BaseModel item) {
                            // Only a BaseProgram with a non-empty show id changes mAmzId; any
                            // other response leaves it as it is.
                            if (item instanceof BaseProgram && StringUtils.isNotEmpty(((BaseProgram) item).getShowId())) {
                                mAmzId = ((BaseProgram) item).getShowId();
                            }
                            // The null check is needed because onDestroy may already have
                            // disconnected and cleared the connection.
                            if (mServiceClientConnection != null) {
                                mServiceClientConnection.disconnect();
                                mServiceClientConnection = null;
                            }
                        }
                    });
                }
                initData();
            } else {
                Log.e(TAG, "AmzId is not set, cannot load grid fragment");
            }
        }
    }

    public void setOnSelectionChangedListener(LiveTvDetailsGridItemSelectionListener listener) {
        mGridItemSelectionListener = listener;
    }

    /**
     * Handles only ACTION_DOWN and only when the grid has a first child: up from a focused first
     * row leaves the grid, down into an unfocused grid enters it, and back first tries
     * resetCurrentRow and then resetRowPosition. Other keys return DEFAULT.
     */
    public HandleKeyDownResult handleKeyDownEvent(int keyCode, KeyEvent event) {

        // A null presenter means initData has not built the grid yet.
        if (mGridRowPresenter == null) {
            return HandleKeyDownResult.NOT_HANDLED;
        }

        if (mVerticalGridView != null && mVerticalGridView.getChildAt(0) != null) {
            View childView = mVerticalGridView.getChildAt(0);
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // childView is the first attached row, so up only leaves the grid when focus sits
                // in that row.
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP && childView.hasFocus()) {
                    mVerticalGridView.clearFocus();
                    setEnteredState(false);
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && !mVerticalGridView.hasFocus()) {
                    mVerticalGridView.requestFocus();
                    setEnteredState(true);
                } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mVerticalGridView.hasFocus()) {
                        // A successful reset keeps focus in the grid and is the only path that
                        // returns HANDLED; otherwise a successful row-position reset drops focus
                        // out of the grid.
                        if (resetCurrentRow(50)) {
                            mVerticalGridView.requestFocus();
                            return HandleKeyDownResult.HANDLED;
                        } else if (resetRowPosition(10)) {
                            mVerticalGridView.clearFocus();
                            setEnteredState(false);
                        }
                    }
                } else {
                    return HandleKeyDownResult.DEFAULT;
                }
            }
        } else {
            Log.e(TAG, "Grid should have atleast one row with one element");
        }

        // Reached for key-up events, for the up, down and back branches other than the HANDLED
        // one, and when the grid has no child.
        return HandleKeyDownResult.NOT_HANDLED;
    }

    /**
     * Subclass hook that must fill mRowsAdapter before initRowsAdapter and setAdapter run.
     */
    abstract void createRowsAdapter();
    abstract void initRowsAdapter();
}
