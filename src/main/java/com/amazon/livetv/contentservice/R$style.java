/*
 * Holds the int ID of a single style resource as a constant.
 */
package com.amazon.livetv.contentservice;

public final class R$style {
	public static final int DialogTheme = 2131886349;
}
