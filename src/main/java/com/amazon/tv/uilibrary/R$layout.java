/*
 * Holds layout resource IDs for LayoutInflater.inflate or setContentView; each inflation builds a
 * fresh view tree, so the IDs themselves hold no view state.
 */
package com.amazon.tv.uilibrary;

public final class R$layout
{
	public static final int details_action_view							= 2131558495;
	public static final int details_menu_list_fragment					= 2131558497;
	public static final int font_template								= 2131558506;
	public static final int mini_details_layout							= 2131558606;
	public static final int read_dialog									= 2131558665;
	public static final int read_dialog_default_layout					= 2131558666;
	public static final int simple_mini_details_layout					= 2131558680;
}
