/*
 * Holds the int IDs of two layout resources as constants.
 */
package com.amazon.livetv.contentservice;

public final class R$layout {
	public static final int fragment_amazon_three_button_tv_dialog = 2131558507;
	public static final int fragment_two_button_tv_dialog = 2131558520;
}
