/*
 * Declares the Event effect as a single shared instance with one float channel, enabled, at index
 * 0.
 */
package com.amazon.cloverleaf.effect;

public class Event extends Effect
{
	public static final Event Instance = new Event();

	public final EffectChannel EnabledChannel;

	private Event()
	{
		super("Event");
		this.EnabledChannel = new EffectChannel(this, "enabled", 0, ChannelType.Float);
	}
}
