/*
 * Names an effect through a NamedId built once at construction, and lists the value types its
 * channels can carry.
 */
package com.amazon.cloverleaf.effect;

import com.amazon.cloverleaf.NamedId;

public class Effect
{
	private final NamedId m_nameId;
	
	public Effect(String name)
	{
		this.m_nameId = new NamedId(name);
	}
	
	public final String getName()
	{
		return this.m_nameId.getName();
	}
	
	public final NamedId getNameId()
	{
		return this.m_nameId;
	}
	
	public enum ChannelType
	{
		Float,
		Vector2,
		Vector3,
		Color
	}
}
