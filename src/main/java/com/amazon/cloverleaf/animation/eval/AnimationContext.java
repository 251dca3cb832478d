/*
 * Connects a scene's animation data to its nodes and effects, and runs evaluation for each frame.
 * initEffects builds one effect object per scene effect. initNodes creates two computed buffers,
 * one for initial data and one for animated data, and resolves each animation set to its nodes.
 * initNodes must run before either evaluate method. The caller queues time/weight samples with
 * queueFrame. evaluate() then blends those samples into the animated buffer and pushes the results
 * to the nodes. evaluateInitialValues pushes keyframe 0 of each initial set.
 */
package com.amazon.cloverleaf.animation.eval;

import Cloverleaf.Data.AnimationData;
import Cloverleaf.Data.AnimationSet;
import Cloverleaf.Data.Effect;
import Cloverleaf.Data.Scene;

import com.amazon.cloverleaf.effect.CachedLayer;
import com.amazon.cloverleaf.effect.CustomParameterEffect;
import com.amazon.cloverleaf.effect.EffectChannel;
import com.amazon.cloverleaf.effect.ToggleVisibility;
import com.amazon.cloverleaf.scene.Node;

import java.util.ArrayList;

public class AnimationContext
{
	private QueuedFrames mFrames;
	private AnimationData mAnimData;
	private ComputedKeyset mInitialValues;
	private ComputedKeyset mAnimatedValues;
	
	private AnimationNodeSet[] mInitialNodeSets;
	private AnimationNodeSet[] mAnimatedNodeSets;
	
	private com.amazon.cloverleaf.effect.Effect[] mEffects;
	
	/**
	 * Reusable accessor for reading animation sets without allocating. It is static, so every
	 * AnimationContext shares this one object.
	 */
	private static final AnimationSet sCachedAnimSet = new AnimationSet();
	private static final Effect sCachedEffect = new Effect();
	
	public AnimationContext()
	{
		mFrames = new QueuedFrames();
	}
	
	public void initEffects(Scene scene)
	{
		// Effects keep the scene's index order, so getEffect(i) returns the effect built for scene
		// effect i.
		mEffects = new com.amazon.cloverleaf.effect.Effect[scene.effectsLength()];
		for(int i = 0; i < mEffects.length; ++i)
		{
			String evolutionEffectName = scene.effects(sCachedEffect, i).name();
			com.amazon.cloverleaf.effect.Effect effect;
			// Names that match a built-in effect reuse that shared singleton. Any other name gets
			// its own CustomParameterEffect.
			if(evolutionEffectName.equals(CachedLayer.Instance.getName()))
			{
				effect = CachedLayer.Instance;
			}
			else if(evolutionEffectName.equals(ToggleVisibility.Instance.getName()))
			{
				effect = ToggleVisibility.Instance;
			}
			else
			{
				effect = new CustomParameterEffect(evolutionEffectName);
			}
			
			mEffects[i] = effect;
		}
	}
	
	public void initNodes(Scene scene, ArrayList<Node> nodes)
	{
		mAnimData = scene.animations();
		// Initialize values (2 = initial data, 1 = animated data)
		mInitialValues = new ComputedKeyset(mAnimData, 2);
		mAnimatedValues = new ComputedKeyset(mAnimData, 1);
		
		//Prebuild nodes that map to animation data
		mInitialNodeSets = calculateNodeSet(2, nodes);
		mAnimatedNodeSets = calculateNodeSet(1, nodes);
	}
	
	/**
	 * Type 2 reads the initial data and any other type reads the animated data. Entry i of the
	 * result belongs to animation set i, and the apply methods rely on this when they look up
	 * buffer offsets.
	 */
	private AnimationNodeSet[] calculateNodeSet(int type, ArrayList<Node> nodes)
	{
		int animSetCount = (type == 2) ?
				mAnimData.initialDataLength() : mAnimData.animatedDataLength();
		
		AnimationNodeSet[] animSets = new AnimationNodeSet[animSetCount];
		
		for(int i = 0; i < animSetCount; ++i)
		{
			AnimationSet set = (type == 2) ?
					mAnimData.initialData(i) : mAnimData.animatedData(i);
					
			animSets[i] = new AnimationNodeSet(set, nodes);
		}
		
		return animSets;
	}
	
	public final void queueFrame(float frame, float weight)
	{
		mFrames.queueFrame(frame, weight);
	}
	
	public final void evaluateInitialValues()
	{
		// Copies keyframe 0 of every initial set at weight 1 into its slice, then hands the values
		// to the nodes.
		AnimationEvaluator.CopyInitialKey(mAnimData, mInitialValues);
		
		for(int i = 0; i < mInitialNodeSets.length; ++i)
			applyInitialValues(i, mInitialValues, mInitialNodeSets[i]);
	}
	
	public final void evaluate()
	{
		// Evaluation uses up the queue and then clears it, so frames must be queued again before
		// the next call.
		AnimationEvaluator.Evalulate(mAnimData, mFrames, mAnimatedValues);
		
		for(int i = 0; i < mAnimatedNodeSets.length; ++i)
			applyAnimatedValues(i, mAnimatedValues, mAnimatedNodeSets[i]);
	}
	
	public com.amazon.cloverleaf.effect.Effect getEffect(int index)
	{
		return mEffects[index];
	}
	
	/**
	 * The index is the sum of the three parts. For example, keyframe offset 12, channel index 2
	 * and element offset 1 read effectValues[15].
	 */
	public float getEffectValue(EffectChannel channel, float[] effectValues, int keyframeOffset, int elementOffset)
	{
		return effectValues[keyframeOffset + channel.getIndex() + elementOffset];
	}
	
	private final void applyAnimatedValues(int animIndex, ComputedKeyset computedValues, AnimationNodeSet animSet)
	{
		AnimationSet set = mAnimData.animatedData(sCachedAnimSet, animIndex);
		ArrayList<Node> nodes = animSet.getNodes();
		
		int nodeCount = nodes.size();
		int stride = set.stride();
		int offset = computedValues.getAnimSetOffset(animIndex);
		int type = set.type();
		int typeIndex = set.typeIndex();
		
		float[] buffer = computedValues.getComputedKeys();
		
		for(int i = 0; i < nodeCount; ++i)
		{
			// Node i's values start at offset + i * stride. For example, a set at offset 20 with
			// stride 4 gives node 2 the values from index 28.
			nodes.get(i).applyAnimatedValue(type, typeIndex, buffer, offset + (i * stride));
		}
	}
	
	/**
	 * Mirrors applyAnimatedValues, but reads initial set metadata and calls applyInitialValue.
	 */
	private final void applyInitialValues(int animIndex, ComputedKeyset computedValues, AnimationNodeSet animSet)
	{
		AnimationSet set = mAnimData.initialData(sCachedAnimSet, animIndex);
		ArrayList<Node> nodes = animSet.getNodes();
		
		int nodeCount = nodes.size();
		int stride = set.stride();
		int offset = computedValues.getAnimSetOffset(animIndex);
		int type = set.type();
		int typeIndex = set.typeIndex();
		
		float[] buffer = computedValues.getComputedKeys();
		
		for(int i = 0; i < nodeCount; ++i)
		{
			nodes.get(i).applyInitialValue(type, typeIndex, buffer, offset + (i * stride));
		}
	}
}
