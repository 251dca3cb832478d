/*
 * Base view for a guide row. onBind stores the manager, uri and station group, onUnbind clears
 * them, and a focused flag is kept that subclasses can extend by overriding enterFocusedState and
 * enterUnfocusedState. onFocusChanged compares the bound uri with the focused one and calls those
 * methods only when the state changes, and only for rows built with hasProgramLineup. Row heights
 * come from GuideUtils, using the repository injected into mEpgUxFeatureRepository.
 */
package com.amazon.tv.livetv.guide.stationlist.v1.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.livetv.contentservice.model.StationGroup;
import com.amazon.tv.livetv.guide.GuideManager;
import com.amazon.tv.livetv.guide.data.repository.EpgUxFeatureRepository;
import com.amazon.tv.livetv.guide.utils.GuideUtils;

import java.util.Objects;

/**
 * A row of the guide: keeps the bound row uri and station group and switches between the focused
 * and unfocused looks.
 */
public abstract class GuideRowView extends FrameLayout {

    /**
     * This field is package-private and not set in the constructor, so it is null until
     * GuideRowView_MembersInjector writes it; the height getters pass it on as it is.
     */
    EpgUxFeatureRepository mEpgUxFeatureRepository;

    protected GuideManager mGuideManager;
    protected String mUri;
    protected StationGroup mStationGroup;
    protected boolean mFocused;

    /**
     * Only rows that show a program lineup follow the focused row uri in onFocusChanged.
     */
    private final boolean mHasProgramLineup;

    public GuideRowView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes,
            boolean hasProgramLineup) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mHasProgramLineup = hasProgramLineup;
    }

    public void onBind(GuideManager guideManager, String uri, StationGroup group) {
        mGuideManager = guideManager;
        mUri = uri;
        mStationGroup = group;
    }

    public void onUnbind() {
        mUri = null;
        mStationGroup = null;
        // Resetting mFocused lets a reused view start unfocused, so the next onFocusChanged with a
        // matching uri calls enterFocusedState again.
        mFocused = false;
    }

    public String getUri() {
        return mUri;
    }

    public void setStationGroup(StationGroup stationGroup) {
        mStationGroup = stationGroup;
    }

    public void enterFocusedState() {
        mFocused = true;
    }

    public void enterUnfocusedState() {
        mFocused = false;
    }

    /**
     * Called with the uri of the newly focused row; the state changes only when it differs.
     */
    public void onFocusChanged(String focusedUri) {
        if (!mHasProgramLineup) {
            return;
        }
        // An unbound row with a null mUri never counts as focused, even when focusedUri is also
        // null. Example: with mUri "a", focusedUri "a" and mFocused false, enterFocusedState runs
        // once, and a repeat call with "a" does nothing.
        boolean focused = mUri != null && Objects.equals(mUri, focusedUri);
        if (focused && !mFocused) {
            enterFocusedState();
        } else if (!focused && mFocused) {
            enterUnfocusedState();
        }
    }

    public int getFocusedRowHeight() {
        return GuideUtils.getFocusedRowHeight(getContext(), mEpgUxFeatureRepository);
    }

    public int getBaseUnfocusedRowHeight() {
        return GuideUtils.getUnfocusedRowHeight(getContext(), mEpgUxFeatureRepository);
    }

    public int getUnfocusedRowHeight() {
        return getBaseUnfocusedRowHeight();
    }

    public abstract RecyclerView getRecyclerView();

    public void onWindowPositionChanged() {
    }

    public void onScrollablePositionChanged() {
    }
}
