/*
 * Turns queued time/weight samples into blended keyframe values for every animated set, writing
 * each set's result into its slice of a ComputedKeyset. For each sample, EvaluateTime finds the
 * pair of bracketing keyframes and an interpolation factor. WriteKeyframe and SumKeyframe then
 * interpolate, scale and store or add the values. Sets whose type is not 1 also blend in keyframe
 * 0 as a bind pose, weighted by whatever weight the samples leave. Static scratch arrays carry the
 * search results from EvaluateTime to the write step, and per-sample hints kept in ComputedKeyset
 * let later searches resume near the last match.
 */
package com.amazon.cloverleaf.animation.eval;

import Cloverleaf.Data.AnimationData;
import Cloverleaf.Data.AnimationSet;

import com.amazon.cloverleaf.util.MathUtils;

public class AnimationEvaluator
{
    private static final AnimationSet sCachedAnimSet = new AnimationSet();
    // Two frame indices (start/end) per queued sample
    private static final int sCalculatedFrames[] = new int[16];
    /**
     * Sized for eight queued samples, which is QueuedFrames' capacity. sCalculatedFrames holds a
     * start and an end index per sample, hence 16 entries.
     */
    private static final float sCalculatedWeight[] = new float[8];
    
    public static void Evalulate(AnimationData animationData, QueuedFrames frames, ComputedKeyset output)
    {
        //Evaluate the animations
        final int animSetCount = animationData.animatedDataLength();
        for(int i = 0; i < animSetCount; ++i)
        {
            EvaluateAnimSet(i, animationData.animatedData(sCachedAnimSet, i), frames, output);
        }
        
        // The queue is cleared only after all sets are processed, so every set sees the same
        // samples.
        frames.clearQueued();
    }
    
    public static void CopyInitialKey(AnimationData animationData, ComputedKeyset output)
    {
        final int initialCount = animationData.initialDataLength();
        for(int i = 0; i < initialCount; ++i)
        {
            AnimationSet set = animationData.initialData(sCachedAnimSet, i);
            // Passing start = end = 0 and weight 1 copies keyframe 0 unscaled.
            WriteKeyframe(set, 0, 0, 0, 1.0f, output.getComputedKeys(), output.getAnimSetOffset(i));
        }
    }
    
    /**
     * Assumes frame times ascend. Example with frames {0, 10, 20}: time 15 gives indices 1 and 2
     * with factor 0.5. Time 20 matches an end, giving 2 and 2 with factor 0. Time 25 falls through
     * to the clamp and gives 2. Time -5 also falls through but clamps to 0. A set with a single
     * keyframe skips the loop and always resolves to index 0.
     */
    private static void EvaluateTime(float time, int hint, int index, int[] calculatedFrames, float[] calculatedWeight, AnimationSet animSet)
    {
        // Restart the search from the beginning if the hinted frame is past the requested time
        if(animSet.frames(hint) > time)
        {
            hint = 0;
        }
        
        final int framesLength = animSet.framesLength();
        for(int i = hint; i < (framesLength -1); ++i)
        {
            final int start = animSet.frames(i);
            final int end = animSet.frames(i + 1);
            
            if(start == time)
            {
                hint = i;
                calculatedFrames[index * 2] = hint;
                calculatedFrames[index * 2 + 1] = hint;
                calculatedWeight[index] = 0;
                return;
            }
            else if(start < time && end > time)
            {
                hint = i;
                calculatedFrames[index * 2] = hint;
                calculatedFrames[index * 2 + 1] = hint + 1;
                // Strictly between 0 and 1 because the time lies strictly between start and end.
                calculatedWeight[index] = (time - start) / (float)(end - start);
                return;
            }
            else if(end == time)
            {
                hint = i + 1;
                calculatedFrames[index * 2] = hint;
                calculatedFrames[index * 2 + 1] = hint;
                calculatedWeight[index] = 0;
                return;
            }
        }
        
        // Times before the first key resolve to the first keyframe; any other time not inside a
        // key pair resolves to the last keyframe.
        final int clampFrame = (time < animSet.frames(0)) ? 0 : framesLength - 1;
        calculatedFrames[index * 2] = clampFrame;
        calculatedFrames[index * 2 + 1] = clampFrame;
        calculatedWeight[index] = 0;
    }

    /**
     * Keyframe data are stored frame-major, with stride * nodesLength floats per frame. For
     * example, stride 3 and 2 nodes give 6 floats per frame, so frame 2 starts at data index 12.
     * The output slice is overwritten. When start equals end, interp is ignored.
     */
    private static void WriteKeyframe(AnimationSet animationData, int startFrame, int endFrame, float interp, float weight, float[] output, int offset)
    {
        final int dataLength = animationData.stride() * animationData.nodesLength();
        if(startFrame == endFrame)
        {
            final int frameOffset = startFrame * dataLength;
            for(int i = 0; i < dataLength; ++i)
            {
                final int dataOffset = frameOffset + i;
                output[offset + i] = animationData.data(dataOffset) * weight;
            }
        }
        else
        {
            final int startFrameOffset = startFrame * dataLength;
            final int endFrameOffset = endFrame * dataLength;
            for(int i = 0; i < dataLength; ++i)
            {
                final int startFrameDataOffset = startFrameOffset + i;
                final int endFrameDataOffset = endFrameOffset + i;
                final float value = MathUtils.Interp(
                        animationData.data(startFrameDataOffset), 
                        animationData.data(endFrameDataOffset), interp);
                
                output[offset + i] = value * weight;
            }            
        }
    }
    
    /**
     * Same layout as WriteKeyframe, but adds into the output. The slice must first be written by
     * WriteKeyframe in the same pass, or old values accumulate.
     */
    private static void SumKeyframe(AnimationSet animationData, int startFrame, int endFrame, float interp, float weight, float[] output, int offset)
    {
        final int dataLength = animationData.stride() * animationData.nodesLength();
        
        if(startFrame == endFrame)
        {
            final int frameOffset = startFrame * dataLength;
            for(int i = 0; i < dataLength; ++i)
            {
                final int dataOffset = frameOffset + i;
                output[offset + i] += animationData.data(dataOffset) * weight;
            }
        }
        else
        {
            final int startFrameOffset = startFrame * dataLength;
            final int endFrameOffset = endFrame * dataLength;
            for(int i = 0; i < dataLength; ++i)
            {
                final int startDataOffset = startFrameOffset + i;
                final int endDataOffset = endFrameOffset + i;
                float value = MathUtils.Interp(
                        animationData.data(startDataOffset), 
                        animationData.data(endDataOffset), interp);
                
                output[offset + i] += value * weight;
            }
        }
        
    }
    
    private static void EvaluateAnimSet(int animIndex, AnimationSet animationData, QueuedFrames frames, ComputedKeyset output)
    {        
        final int animSetOffset = output.getAnimSetOffset(animIndex);
        final float[] keyBuffer = output.getComputedKeys();
        final int framesQueued = frames.getFramesQueued();
        
        //Calculate Keyframe/Weight for all queued times
        for(int j = 0; j < framesQueued; ++j)
        {
            float queuedFrame = frames.getFrame(j);
            // Each set keeps a separate hint for each sample slot, because different samples
            // usually sit at different times.
            int hint = output.getHint(animIndex, j);
            AnimationEvaluator.EvaluateTime(queuedFrame, hint, j, 
                    AnimationEvaluator.sCalculatedFrames, 
                    AnimationEvaluator.sCalculatedWeight, animationData);
            
            // Stores the start keyframe so that the next evaluation of this slot begins its search
            // there.
            hint = AnimationEvaluator.sCalculatedFrames[j * 2];
            output.hintFrame(animIndex, j, hint);
        }
        
        // Type 1 sets blend only the queued samples. Every other type also blends in a bind pose.
        if(requiresBindFrame(animationData.type()))
        {
            float bindWeight = frames.getWeight(0);
            
            //If we're just looking at one frame with full weight, handle that case first
            if(framesQueued == 1 && bindWeight == 1.0f)
            {
                AnimationEvaluator.WriteKeyframe(animationData,
                        AnimationEvaluator.sCalculatedFrames[0],
                        AnimationEvaluator.sCalculatedFrames[1],
                        AnimationEvaluator.sCalculatedWeight[0],
                        bindWeight,
                        keyBuffer, animSetOffset);
            }
            else
            {
                //Figure out the remaining weight for the bind frame and write it to
                //output buffer
                float bindPoseWeight = 1.0f;
                // For example, sample weights 0.3 and 0.5 leave a bind weight of 0.2. Weights that
                // sum above 1 make it negative.
                for(int i = 0; i < framesQueued; ++i)
                {
                    bindPoseWeight -= frames.getWeight(i);
                }
                
                AnimationEvaluator.WriteKeyframe(animationData, 0, 0, 0, bindPoseWeight, keyBuffer, animSetOffset);
                
                //Now, add every queued frame, interpolated and weighted
                for(int i = 0; i < framesQueued; ++i)
                {
                    AnimationEvaluator.SumKeyframe(animationData,
                            AnimationEvaluator.sCalculatedFrames[i * 2],
                            AnimationEvaluator.sCalculatedFrames[i * 2 + 1],
                            AnimationEvaluator.sCalculatedWeight[i],
                            frames.getWeight(i),
                            keyBuffer, animSetOffset);
                }
            }
        }
        else
        {
            // The first sample overwrites the slice and later ones add to it. Weights are not
            // normalized, so the result is a plain weighted sum.
            AnimationEvaluator.WriteKeyframe(animationData,
                    AnimationEvaluator.sCalculatedFrames[0],
                    AnimationEvaluator.sCalculatedFrames[1],
                    AnimationEvaluator.sCalculatedWeight[0],
                    frames.getWeight(0),
                    keyBuffer, animSetOffset);
            
            for(int i = 1; i < framesQueued; ++i)
            {
                AnimationEvaluator.SumKeyframe(animationData,
                        AnimationEvaluator.sCalculatedFrames[i * 2],
                        AnimationEvaluator.sCalculatedFrames[i * 2 + 1],
                        AnimationEvaluator.sCalculatedWeight[i],
                        frames.getWeight(i),                        
                        keyBuffer, animSetOffset);
            }
        }
    }
    
    private static boolean requiresBindFrame(int type)
    {
        return type != 1;
    }
}
