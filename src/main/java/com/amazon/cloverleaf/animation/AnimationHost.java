/*
 * Callbacks a host supplies: its AnimationBlock, weighted frame positions from handles, evaluation
 * of queued frames, and progress and completion reports.
 */
package com.amazon.cloverleaf.animation;

public interface AnimationHost {
	public AnimationBlock getBlock();
	public void queueFrame(float position, float weight);
	public void evaluateAnimations();
	public void animationComplete(String name, boolean repeat);
	public void animationProgress(String name, float currentSecond, float duration);
}
