/*
 * Resolves an animation set's node indices into Node objects from the scene list, keeping the
 * set's order. Node i's values are found at i * stride within that set's buffer slice.
 */
package com.amazon.cloverleaf.animation.eval;

import Cloverleaf.Data.AnimationSet;

import com.amazon.cloverleaf.scene.Node;

import java.util.ArrayList;

public class AnimationNodeSet
{
	private AnimationSet mAnimSet;
	private ArrayList<Node> mNodes;
	
	AnimationNodeSet(AnimationSet set, ArrayList<Node> nodes)
	{
		mNodes = new ArrayList<Node>();
		mAnimSet = set;
		final int count = mAnimSet.nodesLength();
		mNodes.ensureCapacity(count);
		
		for(int i = 0; i < count; ++i)
		{
			Node node = nodes.get(mAnimSet.nodes(i));
			mNodes.add(node);
		}
	}
	
	ArrayList<Node> getNodes()
	{
		return mNodes;
	}
}
