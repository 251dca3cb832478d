package com.amazon.tv.details;

/**
 * One tab of the details menu: its name and the icon shown before it.
 */
class DetailsTabInfo {
    private final String mTabName;
    private final int mIcon;

    DetailsTabInfo(String tabName, int icon) {
        mTabName = tabName;
        mIcon = icon;
    }

    String getTabName() {
        return mTabName;
    }

    int getIcon() {
        return mIcon;
    }
}
