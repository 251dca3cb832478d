/*
 * Holds one flat float buffer for all animated sets, or for all initial sets, of a scene. Each set
 * owns a contiguous slice of stride * nodesLength floats starting at its offset. Each set also
 * gets eight hint slots that remember, per queued sample, the keyframe the last search found.
 */
package com.amazon.cloverleaf.animation.eval;

import Cloverleaf.Data.AnimationData;
import Cloverleaf.Data.AnimationSet;

public class ComputedKeyset
{
    private final float[] mComputedKeys;
    private final int mAnimSetOffsets[];
    private final int mAnimSetStrides[];
    private final int mAnimSetHints[][];
    
    static final AnimationSet sCachedAnimSet = new AnimationSet();
    
    public ComputedKeyset(AnimationData animData, int type)
    {
        // type 1 selects the animated data, anything else the initial data
        final int animSetCount = (type == 1) ?
                animData.animatedDataLength() : animData.initialDataLength();
            
        mAnimSetOffsets = new int[animSetCount];
        mAnimSetStrides = new int[animSetCount];
        mAnimSetHints = new int[animSetCount][];
        
        int length = 0;
        for(int i = 0; i < animSetCount; i++)
        {
            AnimationSet set = (type == 1) ? 
                    animData.animatedData(ComputedKeyset.sCachedAnimSet, i) : animData.initialData(ComputedKeyset.sCachedAnimSet, i);
                    
            // Offsets accumulate slice sizes. For example, sets of 6 and 4 floats get offsets 0
            // and 6, and the buffer holds 10 floats.
            mAnimSetOffsets[i] = length;
            mAnimSetStrides[i] = set.stride() * set.nodesLength();
            // One slot per queued sample index, matching QueuedFrames' capacity of eight. New
            // arrays start at 0, so the first search begins at keyframe 0.
            mAnimSetHints[i] = new int[8];
            length += set.stride() * set.nodesLength();
        }
        
        mComputedKeys = new float[length];
    }
    
    final float[] getComputedKeys()
    {
        return mComputedKeys;
    }
    
    void hintFrame(int animSetIndex, int frameIndex, int hint)
    {
        mAnimSetHints[animSetIndex][frameIndex] = hint;
    }
    
    int getHint(int animSetIndex, int frameIndex)
    {
        return mAnimSetHints[animSetIndex][frameIndex];
    }
    
    int getAnimSetOffset(int offset)
    {
        return mAnimSetOffsets[offset];
    }
}
