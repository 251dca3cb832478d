/*
 * Defines an effect with four channels of different types, all named value at index 0: one each
 * for float, 2D, 3D and color parameters.
 */
package com.amazon.cloverleaf.effect;

public class CustomParameterEffect extends Effect
{
	public final EffectChannel FloatChannel;
	public final EffectChannel PointChannel;
	public final EffectChannel Point3DChannel;
	public final EffectChannel ColorChannel;
	
	public CustomParameterEffect(String name)
	{
		super(name);
		this.FloatChannel = new EffectChannel(this, "value", 0, ChannelType.Float);
		this.PointChannel = new EffectChannel(this, "value", 0, ChannelType.Vector2);
		this.Point3DChannel = new EffectChannel(this, "value", 0, ChannelType.Vector3);
		this.ColorChannel = new EffectChannel(this, "value", 0, ChannelType.Color);
	}
}
