/*
 * Declares the CachedLayer effect as a single shared instance. It has two float channels: enabled
 * at index 0 and mode at index 1.
 */
package com.amazon.cloverleaf.effect;

public class CachedLayer extends Effect
{
	public static final CachedLayer Instance = new CachedLayer();

	public final EffectChannel EnabledChannel;
	public final EffectChannel ModeChannel;

	private CachedLayer()
	{
		super("CachedLayer");
		this.EnabledChannel = new EffectChannel(this, "enabled", 0, ChannelType.Float);
		this.ModeChannel = new EffectChannel(this, "mode", 1, ChannelType.Float);
	}
}
