/*
 * Holds raw resource IDs; Resources.openRawResource returns a stream over each file's bytes
 * exactly as packaged, with no parsing.
 */
package com.amazon.tv.uilibrary;

public final class R$raw
{
	public static final int e_error_v2b									= 2131755011;
	public static final int e_menu_nav_backward_v6b						= 2131755012;
	public static final int e_menu_nav_forward_v6c						= 2131755013;
	public static final int e_menu_select_v7c							= 2131755019;
	public static final int system_success								= 2131755030;
}
