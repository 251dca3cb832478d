/*
 * Fixed queue of up to eight time/weight samples. When full, queueFrame drops the sample and
 * returns false. clearQueued only resets the count, so old array entries stay beyond it.
 */
package com.amazon.cloverleaf.animation.eval;

public class QueuedFrames
{
	private int mNumQueuedFrames;
	private final float[] mQueuedFrames;
	private final float[] mQueuedWeights;	
	
	QueuedFrames()
	{
		mNumQueuedFrames = 0;
		mQueuedFrames = new float[8];
		mQueuedWeights = new float[8];
	}
	
	public boolean queueFrame(float time, float weight)
	{
		if(mNumQueuedFrames >= 8)
			return false;
		
		mQueuedFrames[mNumQueuedFrames] = time;
		mQueuedWeights[mNumQueuedFrames] = weight;
		
		mNumQueuedFrames++;
		
		return true;
	}
	
	int getFramesQueued()
	{
		return mNumQueuedFrames;
	}
	
	float getFrame(int index)
	{
		return mQueuedFrames[index];
	}
	
	float getWeight(int index)
	{
		return mQueuedWeights[index];
	}
	
	void clearQueued()
	{
		mNumQueuedFrames = 0;
	}
}
