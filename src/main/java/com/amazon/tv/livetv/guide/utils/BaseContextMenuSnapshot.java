/*
 * Supplies the shared title and base options for guide context menus, and keeps the station,
 * program and guide manager for subclasses that add their own entries. Options come from
 * ContextMenuHelper, which reads the guide's filter and station-list managers; each model becomes
 * a menu option with a localized label.
 */
package com.amazon.tv.livetv.guide.utils;

import android.content.Context;

import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenuOption;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenuSnapshot;
import com.amazon.tv.livetv.guide.GuideManager;

import java.util.ArrayList;
import java.util.List;

public class BaseContextMenuSnapshot extends ContextMenuSnapshot {

    protected final GuideManager mGuideManager;
    protected final Station mStation;
    protected final String mProgramUri;
    protected final ProgramAiring mProgramAiring;
    private final ContextMenuHelper mContextMenuHelper;

    public BaseContextMenuSnapshot(final Context context, final GuideManager guideManager,
        final Station station, final String programUri, final ProgramAiring programAiring,
        final ContextMenuHelper contextMenuHelper) {
        super(context);
        mGuideManager = guideManager;
        mStation = station;
        mProgramUri = programUri;
        mProgramAiring = programAiring;
        mContextMenuHelper = contextMenuHelper;
    }

    @Override
    public String getTitle() {
        // On a filter screen, the upper-cased filter name replaces the default title.
        if(mGuideManager.getFilterManager().getIsFilterScreen()) {
            return mGuideManager.getFilterManager().getFilterName().toUpperCase();
        }
        return super.getTitle();
    }

    @Override
    public ArrayList<ContextMenuOption> getOptions() {
        final ArrayList<ContextMenuOption> contextMenuOptions = new ArrayList<>();

        // The helper picks the entries from the current filter and station-list state, so repeated
        // calls can return different lists.
        final List<ContextMenuModel> editMenuOptions = mContextMenuHelper.getMenuOptions(
            mGuideManager.getFilterManager(), mGuideManager.getStationListManager());

        for (ContextMenuModel menuItem : editMenuOptions) {
            // Each model supplies a string resource id, resolved through the context, and the
            // option id that the handler later receives.
            contextMenuOptions.add(new
                ContextMenuOption(mContext.getString(menuItem.getStringId()),
                menuItem.getMenuOptionId()));
        }

        return contextMenuOptions;

    }
}
