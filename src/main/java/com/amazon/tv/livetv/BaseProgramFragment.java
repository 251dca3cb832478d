/*
 * Abstract base fragment that shows a vertical grid of program rows, along with an empty-state
 * text view, a mini-details view and an option-menu hint, all taken from a layout the subclass
 * supplies. Subclasses provide the layout and view ids through abstract getters, and they provide
 * data loading through refreshData and extractDataFromBundle. The views are looked up in
 * onCreateView. The ProgramAdapter is built and attached in onActivityCreated, and
 * extractDataFromBundle runs on every onStart. A pending-refresh flag lets a refresh requested
 * before the adapter exists be replayed once it is attached.
 */
package com.amazon.tv.livetv;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.tv.leanback.widget.VerticalGridView;
import com.amazon.tv.livetv.adapter.ProgramAdapter;
import com.amazon.tv.livetv.view.MiniDetailsView;
import com.amazon.tv.livetv.view.ProgramRowViewHolder;

/**
 * Base Fragment class for showing a grid of programs.
 *
 * @param <T> Type extending {@link ProgramAiring}
 * @param <U> Type extending {@link ProgramRowViewHolder}
 */
public abstract class BaseProgramFragment<T extends ProgramAiring, U extends ProgramRowViewHolder>
        extends Fragment {

    private VerticalGridView mProgramsView;
    private TextView mEmptyProgramsTextView;
    private MiniDetailsView<T> mMiniDetailsView;
    private ProgramAdapter<T, U> mAdapter;
    private TextView mOptionMenuHintView;
    private boolean mInitialized = false;
    /**
     * Read and cleared only in onActivityCreated; when it is true there, refreshData runs once
     * after the adapter is attached.
     */
    private boolean mPendingRefreshData = false;

    protected BaseProgramFragment() {
        // Installs an empty Bundle so getArguments returns a bundle rather than null, both for
        // callers adding arguments and for extractDataFromBundle.
        setArguments(new Bundle());
    }

    protected abstract void extractDataFromBundle();

    public abstract void refreshData();

    public abstract String getContentDescription();

    protected abstract int getProgramsViewId();

    protected abstract int getMiniDetailsViewId();

    protected abstract int getOptionMenuHintViewId();

    protected abstract int getEmptyProgramsTextViewId();

    /**
     * Gets the view type to be used for a program row.
     *
     * @return An integer for the view type.
     */
    protected abstract int getRowViewType();

    protected abstract IViewHolderFactory<U> getViewHolderFactory();

    protected abstract int getLayout();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayout(), container, false);
        mProgramsView = (VerticalGridView) root.findViewById(getProgramsViewId());
        final String contentDescription = getContentDescription();
        // A null description leaves whatever description the layout already gave the grid.
        if (contentDescription != null) {
            mProgramsView.setContentDescription(contentDescription);
        }
        mEmptyProgramsTextView = (TextView) root.findViewById(getEmptyProgramsTextViewId());
        // Unchecked cast: the generic type T is not checked at runtime.
        mMiniDetailsView = (MiniDetailsView<T>) root.findViewById(getMiniDetailsViewId());
        mOptionMenuHintView = (TextView) root.findViewById(getOptionMenuHintViewId());
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mProgramsView.setVerticalMargin(getResources()
                .getDimensionPixelSize(R.dimen.margin_4));
        // The adapter is given this fragment along with the subclass's view holder factory and row
        // view type.
        mAdapter = new ProgramAdapter<>(getViewHolderFactory(), this, getRowViewType());
        mProgramsView.setAdapter(mAdapter);
        mInitialized = true;
        // Runs after mInitialized is set and the adapter is attached, so getAdapter returns
        // non-null inside the replayed refreshData.
        if (mPendingRefreshData) {
            refreshData();
            mPendingRefreshData = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including a return from the background, so the subclass re-reads
        // its arguments each time.
        extractDataFromBundle();
    }

    /**
     * Returns null until onActivityCreated has run.
     */
    protected ProgramAdapter<T, U> getAdapter() {
        return mAdapter;
    }

    protected VerticalGridView getProgramsView() {
        return mProgramsView;
    }

    protected TextView getEmptyProgramsTextView() {
        return mEmptyProgramsTextView;
    }

    protected MiniDetailsView<T> getMiniDetailsView() {
        return mMiniDetailsView;
    }
}
