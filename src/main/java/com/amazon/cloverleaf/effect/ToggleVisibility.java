/*
 * Declares the ToggleVisibility effect as one shared instance with a single float channel,
 * enabled, at index 0.
 */
package com.amazon.cloverleaf.effect;

public class ToggleVisibility extends Effect
{
	public static final ToggleVisibility Instance = new ToggleVisibility();

	public final EffectChannel EnabledChannel;

	private ToggleVisibility()
	{
		super("ToggleVisibility");
		this.EnabledChannel = new EffectChannel(this, "enabled", 0, ChannelType.Float);
	}
}
