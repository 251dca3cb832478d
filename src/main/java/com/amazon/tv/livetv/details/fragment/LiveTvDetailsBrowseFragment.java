/*
 * Hosts a mini-details panel and a program grid as child fragments and links them: each grid
 * selection is pushed into the mini-details fragment, and the grid's options-icon requests toggle
 * the menu hint view. Views are looked up in onCreateView, but the grid is chosen and both
 * children are attached in onActivityCreated. Because of this, handleKeyDownEvent and initData
 * need onActivityCreated to have run first, or mGridFragment is still null. showPeekUI and
 * showFullScreenUI fade the mini-details container out and in.
 */
package com.amazon.tv.livetv.details.fragment;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.amazon.playeruilibrary.fragment.MiniDetailsCoreFragment;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.details.LiveTvDetailsGridItemSelectionListener;
import com.amazon.tv.livetv.details.LiveTvDetailsPageActivity;
import com.amazon.tv.livetv.details.LiveTvDetailsPageActivity.HandleKeyDownResult;
import com.amazon.tv.livetv.details.animations.DetailsAnimatable;
import com.amazon.tv.livetv.dvrcontentservice.utils.DvrUtils;

public class LiveTvDetailsBrowseFragment extends Fragment {

    private LiveTvDetailsBaseGridFragment mGridFragment;
    private MiniDetailsCoreFragment mMiniDetailsCoreFragment;
    private View mMiniDetailsContainer;
    private View mDetailsGridContainer;
    private View mOptionsIconHintTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_details_browse, container, false);
        mMiniDetailsCoreFragment = new CoreMiniDetailsFragment();
        mMiniDetailsContainer = view.findViewById(R.id.live_details_mini_details_container);

        mDetailsGridContainer = view.findViewById(R.id.live_details_grid_container);
        mOptionsIconHintTextView = view.findViewById(R.id.tv_view_menu_hint);

        // Builds RelativeLayout params from the container's current ones and sets a top margin of
        // browse_header_separation pixels, which pushes the grid below the header.
        ViewGroup.MarginLayoutParams p =
                new RelativeLayout.LayoutParams(mDetailsGridContainer.getLayoutParams());
        p.setMargins(0, getHeaderBrowseSeparation(), 0, 0);
        mDetailsGridContainer.setLayoutParams(p);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LiveTvDetailsPageActivity activity = (LiveTvDetailsPageActivity)getActivity();
        String inputId = activity.getInputId();
        // A null input id falls through to the recorded-and-upcoming grid; only a known input that
        // cannot record gets the upcoming-only grid.
        if (inputId!= null && !DvrUtils.canRecord(inputId, activity)) {
            mGridFragment = new LiveTvDetailsUpcomingGridFragment();
        } else {
            mGridFragment = new LiveTvDetailsRecordedAndUpcomingGridFragment();
        }
        // The listener is set before the transaction so it is already in place when the grid's own
        // onActivityCreated calls initData.
        mGridFragment.setOnSelectionChangedListener(new LiveTvDetailsGridItemSelectionListener() {
            @Override
            public void onSelection(Object item) {
                mMiniDetailsCoreFragment.setData(item);
            }

            @Override
            public void onOptionsMenuIconVisibilityChangeRequired(boolean visible) {
                mOptionsIconHintTextView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            }
        });

        // commit only schedules the transaction, so neither child fragment is attached when this
        // method returns.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.live_details_mini_details_container, mMiniDetailsCoreFragment);
        ft.replace(R.id.live_details_grid_container, mGridFragment);
        ft.commit();
    }

    protected int getHeaderBrowseSeparation() {
        return getActivity().getResources()
                .getDimensionPixelOffset(R.dimen.browse_header_separation);
    }

    /**
     * Peek mode hides the mini details; the null check covers calls made before onCreateView.
     */
    public void showPeekUI() {
        if (mMiniDetailsContainer != null) {
            DetailsAnimatable.hideAlphaAnimation(mMiniDetailsContainer);
        }
    }

    public void showFullScreenUI() {
        if (mMiniDetailsContainer != null) {
            DetailsAnimatable.showAlphaAnimation(mMiniDetailsContainer);
        }
    }

    /**
     * Delegates directly, so it must not be called before onActivityCreated has created the grid
     * fragment.
     */
    public HandleKeyDownResult handleKeyDownEvent(int keyCode, KeyEvent event) {
        return mGridFragment.handleKeyDownEvent(keyCode, event);
    }

    public void initData() {
        mGridFragment.initData();
    }
}
