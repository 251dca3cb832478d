/*
 * Holds Android animation resource IDs, meant for loaders such as AnimationUtils.loadAnimation.
 */
package com.amazon.tv.uilibrary;

public final class R$anim
{
	public static final int	click_bounce_animation	= 2130772002;
	public static final int	settings_bg_fade_in		= 2130772028;
}
