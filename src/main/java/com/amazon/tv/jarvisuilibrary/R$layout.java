package com.amazon.tv.jarvisuilibrary;

/**
 * Layout resource ids for a context menu activity, its list items and a badged view.
 */
public final class R$layout {
    public static final int jarvis_activity_context_menu = 2131558545;
    public static final int jarvis_badged_view = 2131558546;
    public static final int jarvis_context_menu_list_item = 2131558547;
}
