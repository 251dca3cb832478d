/*
 * Holds integer identifiers for four drawable resources, set once in the static initializer and
 * read by field name.
 */
package com.amazon.charcoaldesign.compose;

public final class R$drawable {
	public static final int ic_favorite;
	public static final int ic_favorite_on;
	public static final int ic_lock;
	public static final int ic_vpn;
	public R$drawable() {
	}
	static  {
		ic_favorite = 2131231224;
		ic_favorite_on = 2131231226;
		ic_lock = 2131231256;
		ic_vpn = 2131231304;
	}
}
