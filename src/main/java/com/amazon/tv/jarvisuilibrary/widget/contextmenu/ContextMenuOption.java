package com.amazon.tv.jarvisuilibrary.widget.contextmenu;

/**
 * One entry of a context menu: the name shown and the ID reported back when it is selected.
 */
public class ContextMenuOption {
    private final String mName;
    private final int mId;

    public ContextMenuOption(String name, int id) {
        mName = name;
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public int getId() {
        return mId;
    }
}
