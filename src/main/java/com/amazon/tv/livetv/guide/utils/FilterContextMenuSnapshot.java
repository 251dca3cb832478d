/*
 * Builds the filter submenu from the station-list manager's groups. Each group gets an option id
 * of the submenu base id plus its list index, and the handler can map a selected id back to its
 * group.
 */
package com.amazon.tv.livetv.guide.utils;

import android.content.Context;

import com.amazon.livetv.contentservice.model.StationGroup;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenuOption;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenuSnapshot;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.guide.GuideManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FilterContextMenuSnapshot extends ContextMenuSnapshot {

    /**
     * Insertion order is kept, so the options follow the order of the group list.
     */
    private Map<Integer, StationGroup> groupOptionMap = new LinkedHashMap<>();
    private final GuideManager mGuideManager;

    public FilterContextMenuSnapshot(Context context, GuideManager guideManager) {
        super(context);
        mGuideManager = guideManager;
        List<StationGroup> groupList = mGuideManager.getStationListManager().getStationGroupList();
        for (int i = 0; i < groupList.size(); i++) {
            // With a base of 11, the first group gets id 11 and the third gets 13. The group list
            // is read once, in the constructor, so later changes to it are not reflected.
            groupOptionMap.put(GuideContextMenuOption.FILTER_SUBMENU_OPTION_ID_BASE.getValue() + i, groupList.get(i));
        }
    }

    @Override
    public String getTitle() {
        return mContext.getString(R.string.filter_sub_menu_options_header);
    }

    @Override
    public ArrayList<ContextMenuOption> getOptions() {
        ArrayList<ContextMenuOption> contextMenuOptions = new ArrayList<>();
        for (Map.Entry<Integer, StationGroup> entry : groupOptionMap.entrySet()) {
            // Each label is the group header, and the option id is the key assigned above.
            contextMenuOptions.add(new ContextMenuOption(entry.getValue().getGroupHeader(), entry.getKey()));
        }
        return contextMenuOptions;
    }

    public StationGroup getStationGroup(int optionId) {
        // Returns null for any id that was not assigned to a group here.
        return groupOptionMap.get(optionId);
    }

}
