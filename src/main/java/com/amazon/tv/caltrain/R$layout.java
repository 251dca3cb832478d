/*
 * Layout resource ids for the context menu activity, its list items, and two badge layouts.
 */
package com.amazon.tv.caltrain;

public final class R$layout {
    public static final int activity_context_menu = 2131558428;
    public static final int content_rating_text_badge = 2131558490;
    public static final int context_menu_list_item = 2131558491;
    public static final int entitlement_status_badge = 2131558502;
}
