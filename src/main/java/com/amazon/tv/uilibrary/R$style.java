/*
 * Holds a style resource ID, usable as a theme such as a Dialog's.
 */
package com.amazon.tv.uilibrary;

public final class R$style
{
	public static final int ReadMoreDialog								= 2131886448;
}
