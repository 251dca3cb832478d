/*
 * Holds int IDs for view elements as constant fields, used by code that finds a view in an
 * inflated layout by its number.
 */
package com.amazon.livetv.contentservice;

public final class R$id {
	/**
	 * The three numbered button IDs have consecutive values.
	 */
	public static final int dialog_button1 = 2131362303;
	public static final int dialog_button2 = 2131362304;
	public static final int dialog_button3 = 2131362305;
	public static final int dialog_buttons_parent_layout = 2131362306;
	public static final int dialog_description1 = 2131362308;
	public static final int dialog_description2 = 2131362309;
	public static final int dialog_left_button = 2131362312;
	public static final int dialog_message = 2131362313;
	public static final int dialog_right_button = 2131362314;
	public static final int tab_label = 2131362967;
	public static final int title = 2131363001;
}
