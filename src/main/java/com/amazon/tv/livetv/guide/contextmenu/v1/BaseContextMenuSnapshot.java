/*
 * Builds the option list for a guide context menu from the station list manager. It keeps the
 * station, program URI and airing for subclasses. getOptions asks ContextMenuHelper for models
 * based on the guide manager's station list manager. It then turns each model into an option whose
 * label is the localized string for the model's string id.
 */
package com.amazon.tv.livetv.guide.contextmenu.v1;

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
                                   final Station station, final String programUri,
                                   final ProgramAiring programAiring,
                                   final ContextMenuHelper contextMenuHelper) {
        super(context);
        mGuideManager = guideManager;
        mStation = station;
        mProgramUri = programUri;
        mProgramAiring = programAiring;
        mContextMenuHelper = contextMenuHelper;
    }

    @Override
    public ArrayList<ContextMenuOption> getOptions() {
        ArrayList<ContextMenuOption> menuOptions = new ArrayList<>();

        // The helper decides which options appear. This class only converts the helper's models,
        // so an empty list from the helper gives an empty menu.
        final List<ContextMenuModel> modelList =
                mContextMenuHelper.getMenuOptions(mGuideManager.getStationListManager());


        // Options keep the helper's order, and duplicates are added as given. Subclasses append
        // their own options after these.
        for (final ContextMenuModel contextMenuModel : modelList) {
            menuOptions.add(new ContextMenuOption(mContext.getString(contextMenuModel.getStringId()),
                    contextMenuModel.getMenuOptionId()));
        }

        return menuOptions;
    }
}
