/*
 * View id constants for a menu title and its item list.
 */
package com.amazon.tv.caltrain;

public final class R$id {
    public static final int menu_item_list = 2131362595;
    public static final int menu_title = 2131362596;
}
