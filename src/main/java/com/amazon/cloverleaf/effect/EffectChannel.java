/*
 * Describes one typed, indexed parameter slot of an Effect. It holds the owning effect, a NamedId
 * for its name and its type, but exposes only the index.
 */
package com.amazon.cloverleaf.effect;

import com.amazon.cloverleaf.NamedId;

public class EffectChannel
{
	private final Effect m_effect;
	private final NamedId m_nameId;
	private final int m_index;
	private final Effect.ChannelType m_type;

	public EffectChannel(Effect effect, String name, int index, Effect.ChannelType type)
	{
		this.m_effect = effect;
		this.m_index = index;
		this.m_nameId = new NamedId(name);
		this.m_type = type;
	}
	
	public final int getIndex()
	{
		return this.m_index;
	}
}
