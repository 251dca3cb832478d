/*
 * Contract for context-menu handlers: an implementer supplies the option list for a given context.
 * It may also receive the menu and its last snapshot through setContextMenus, whose default body
 * does nothing.
 */
package com.amazon.tv.livetv.strategy;

import android.content.Context;

import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenu;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenuOption;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenuSnapshot;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.IContextMenuHandler;

import java.util.ArrayList;

public interface ContextMenuStrategy extends IContextMenuHandler {
    default void setContextMenus(ContextMenu moreOptions, ContextMenuSnapshot lastSnapshot) {

    }
    ArrayList<ContextMenuOption> getOptions(Context context);
}
