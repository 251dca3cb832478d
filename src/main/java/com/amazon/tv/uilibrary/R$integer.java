/*
 * Holds integer resource IDs; getResources().getInteger on each yields the stored value, for
 * example milliseconds.
 */
package com.amazon.tv.uilibrary;

public final class R$integer
{
	public static final int bread_crumb_animation_delay_ms				= 2131427352;
	public static final int click_down_duration_ms						= 2131427370;
	public static final int click_up_duration_ms						= 2131427371;
}
