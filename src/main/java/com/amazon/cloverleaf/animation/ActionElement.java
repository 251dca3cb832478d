package com.amazon.cloverleaf.animation;

import android.view.View;

import java.util.ArrayList;

/**
 * A queueable action.
 * Each action represents a single element of state within an ActionSequence. Actions define
 * one or more commands, such as playing an animation, clearing animations and
 * delaying for a period of time. In general, animation commands result in the action being complete immediately, but
 * they still request to have the tick method called to continue to perform duties past the execution
 * of the initial animation command.
 */
public class ActionElement {
    public enum Type {
        Play,
        PlayReverse,
        PlayLoop,
        PlayAndHold,
        SetPosition,
        Cancel,
        CancelAll,
        Delay,
        Notify,
        WaitFor,
        Blend,
        CrossFade,
        PlayInterruptive,
        PlayInterruptiveReverse,
        Show,
        Hide
    }

    private final ActionSequence mParent;
    private boolean mCompleted;
    /**
     * Counts WaitFor actions waiting on this one; while it is above zero the element is not reused
     * from the free list.
     */
    private int mRefCount;
    private float mElapsed;
    private ArrayList<AnimationHandle> mInterruptedAnims = new ArrayList<>();

    String mAnimation;
    String mOtherAnim;
    float mFArg1;
    float mFArg2;
    ActionElement mTarget;
    Runnable mNotify;

    private Type mType;

    public ActionElement(ActionSequence parent) {
        mParent = parent;
        // A fresh element is complete with no references, so it counts as available until
        // acquire() is called.
        mCompleted = true;
        mRefCount = 0;
    }

    /**
     * Completion status check.
     * This method returns true if the action has completed all of its internal tasks.
     * @return True if the action has completed, false otherwise.
     */
    public boolean isComplete() {
        return mCompleted;
    }

    /**
     * Availability status check.
     * This method is used internally to determine if an ActionElement is available to be taken
     * from the free list. This method will return true if the action is complete and has not been
     * marked as used by another action.
     * @return True if the action is available to be acquired for a different task, false otherwise.
     */
    protected boolean isAvailable() {
        return mCompleted && mRefCount == 0;
    }

    /**
     * Sets up the action for an animation command with a single numeric argument.
     * @param type The command type.
     * @param anim The name of the animation the command operates on.
     * @param arg The numeric argument of the command.
     */
    protected void acquire(final Type type, final String anim, final float arg) {
        acquire(type, anim, null, arg, 0.0f, null, null);
    }

    /**
     * Sets up the action for a command that runs a runnable.
     * @param type The command type.
     * @param notify The runnable to run.
     */
    protected void acquire(final Type type, final Runnable notify) {
        acquire(type, null, null, 0.0f, 0.0f, null, notify);
    }

    /**
     * Sets up the action for a new command and resets its internal state.
     * @param type The command type.
     * @param anim The name of the animation the command operates on.
     * @param otherAnim The name of a second animation, used by cross fades.
     * @param fArg1 The first numeric argument.
     * @param fArg2 The second numeric argument.
     * @param target The action to wait for.
     * @param notify The runnable to run.
     */
    protected void acquire(final Type type,
                           final String anim,
                           final String otherAnim,
                           final float fArg1,
                           final float fArg2,
                           final ActionElement target,
                           final Runnable notify) {
        // Resets every field, including references and interrupted animations, so nothing carries
        // over from the element's previous use.
        mType = type;
        mCompleted = false;
        mRefCount = 0;
        mElapsed = 0.0f;
        mAnimation = anim;
        mOtherAnim = otherAnim;
        mFArg1 = fArg1;
        mFArg2 = fArg2;
        mTarget = target;
        mNotify = notify;
        mInterruptedAnims.clear();
    }

    /**
     * Activates the action.
     * This method performs all of the initial tasks for the action. Internal counters are initialized
     * and all initial animation commands are fired.
     * @param animBlock The animation block this action should operate on.
     * @param target The view this action is operating on.
     * @param previous The previously activated action on the same parent.
     */
    protected void activate(final AnimationBlock animBlock,
                            final View target,
                            final ActionElement previous) {
        // Runs once, when the element becomes the head of its sequence.
        switch (mType) {
            case Play: {
                animBlock.cancelAllAnimations();

                mParent.setLastPlayedAnimation(mAnimation);

                animBlock.acquireAnimation(mAnimation).setRepeat(AnimationHandle.RepeatMode.Single);
                animBlock.acquireAnimation(mAnimation).play();
                // play() is issued before the rate is set to mFArg1 (1.0 when queued through
                // play()).
                animBlock.acquireAnimation(mAnimation).setPlaybackRate(mFArg1);
            }

            break;

            case PlayReverse: {
                animBlock.cancelAllAnimations();

                mParent.setLastPlayedAnimation(mAnimation);

                animBlock.acquireAnimation(mAnimation).setRepeat(AnimationHandle.RepeatMode.Single);
                animBlock.acquireAnimation(mAnimation).playReverse();
                animBlock.acquireAnimation(mAnimation).setPlaybackRate(mFArg1);
            }

            break;

            case PlayInterruptive: {
                playInterruptiveAnim(animBlock, false);
            }

            break;

            case PlayInterruptiveReverse: {
                playInterruptiveAnim(animBlock, true);
            }

            break;

            case PlayLoop: {
                // Disables only the previously looped or played animation, instead of cancelling
                // everything, so other animations keep running.
                if(mParent.getLastPlayedAnim() != null) {
                    animBlock.acquireAnimation(mParent.getLastPlayedAnim()).enable(false);
                }

                mParent.setLastPlayedAnimation(mAnimation);

                animBlock.acquireAnimation(mAnimation).setRepeat(AnimationHandle.RepeatMode.Repeat);
                animBlock.acquireAnimation(mAnimation).play();
            }

            break;

            case PlayAndHold: {
                // Unlike Play, this neither cancels other animations nor records the last played
                // animation.
                animBlock.acquireAnimation(mAnimation).setRepeat(AnimationHandle.RepeatMode.Single);
                animBlock.acquireAnimation(mAnimation).play();
            }

            break;

            case SetPosition: {
                animBlock.acquireAnimation(mAnimation).setPositionPct(mFArg1);
            }

            break;

            case Cancel: {
                animBlock.acquireAnimation(mAnimation).enable(false);
            }

            break;

            case CancelAll: {
                animBlock.cancelAllAnimations();
            }

            break;

            case Notify:
                if(mNotify != null) {
                    mNotify.run();
                    // Dropped after running, so the runnable runs at most once.
                    mNotify = null;
                }

                break;

            case WaitFor: {
                // Holds a reference so the target stays out of reuse while waited on; tick
                // releases it when the target completes.
                mTarget.incRef();
            }

            break;

            case Show : {
                mParent.getView().setVisibility(View.VISIBLE);
            }

            break;

            case Hide : {
                mParent.getView().setVisibility(View.GONE);
            }

            break;
        }

        // Every type is marked complete on activation. tick() decides when the element leaves the
        // queue.
        mCompleted = true;
    }

    /**
     * Updates the action.
     * This method performs all of the on-going tasks for the action. This method requests to be
     * ticked again if it has more processing to perform internally, used to keep checking if
     * an action has completed execution.
     * @param deltaTime The amount of time since the last tick.
     * @param animBlock The animation block this action operates on.
     * @return True if this action has completed and can be removed from the ActionSequence,
     * false if it wishes to continue processing.
     */
    protected boolean tick(final float deltaTime, final AnimationBlock animBlock) {
        // Accumulated across ticks; only Delay reads it.
        mElapsed += deltaTime;

        switch (mType) {
            case Play: {

                return !animBlock.acquireAnimation(mAnimation).isPlaying();
            }

            case PlayReverse: {
                return !animBlock.acquireAnimation(mAnimation).isPlaying();
            }

            case PlayInterruptive:
            case PlayInterruptiveReverse: {
                // mFArg1 is the fade time, giving weight change per unit of time. For example,
                // fade 0.5 gives rate 2, so a 0.1 tick moves a weight by 0.2.
                float blendRate = 1.0f / mFArg1;
                boolean finishedFadeOut = true;

                for(int i = 0; i < mInterruptedAnims.size(); ++i) {
                    AnimationHandle anim = mInterruptedAnims.get(i);
                    boolean done = blend(anim, blendRate, 0.0f, deltaTime);
                    finishedFadeOut = finishedFadeOut && done;

                    if(done) {
                        // A faded-out animation is disabled as soon as it reaches zero, even while
                        // the others are still fading.
                        anim.enable(false);
                    }
                }

                AnimationHandle newAnim = animBlock.acquireAnimation(mAnimation);
                boolean finishedFadeIn = blend(newAnim, blendRate, 1.0f, deltaTime);

                // Finishes only when every interrupted animation has faded out and the new one has
                // faded in and stopped playing.
                return finishedFadeOut && finishedFadeIn && !newAnim.isPlaying();
            }

            case PlayAndHold: {
                return !animBlock.acquireAnimation(mAnimation).isPlaying();
            }

            case SetPosition: {
                return true;
            }

            case Cancel: {
                return true;
            }

            case CancelAll: {
                return true;
            }

            case Delay: {
                // Strictly greater: with delay 1.0 and ticks of 0.5, elapsed goes 0.5, 1.0, 1.5,
                // so it ends on the third tick.
                return mElapsed > mFArg1;
            }

            case Notify: {
                return true;
            }

            case WaitFor: {
                // Completes once the target is complete and releases the reference taken in
                // activate().
                if(mTarget.isComplete()) {
                    mTarget.decRef();
                    return true;
                }

                return false;
            }

            case Blend: {
                AnimationHandle anim = animBlock.acquireAnimation(mAnimation);

                // A zero duration sets the weight at once and avoids dividing by zero.
                if(mFArg2 == 0.0f) {
                    anim.setWeight(mFArg1);
                    return true;
                }

                // mFArg1 is the target weight and mFArg2 the duration.
                return blend(anim, 1.0f / mFArg2, mFArg1, deltaTime);
            }

            case CrossFade: {
                boolean finishedFade;
                float blendRate = 1.0f / mFArg1;
                AnimationHandle target1 = animBlock.acquireAnimation(mAnimation);
                AnimationHandle target2 = animBlock.acquireAnimation(mOtherAnim);
                finishedFade = blend(target1, blendRate, 0.0f, deltaTime);
                // The blend call comes first, so target2 fades in on every tick even when target1
                // has not finished fading out.
                finishedFade = blend(target2, blendRate, 1.0f, deltaTime) && finishedFade;

                // A repeating animation never stops playing, so only the fade is awaited.
                if(target2.isRepeating()) {
                    return finishedFade;
                }

                return finishedFade && !target2.isPlaying();
            }

            case Show: {
                return true;
            }

            case Hide: {
                return true;
            }
        }

        // PlayLoop reaches here and leaves the queue at once; its loop keeps running until
        // cancel() stops it.
        return true;
    }

    /**
     * Cancels the action.
     * This method stops a looping animation started by the action and drops any pending
     * notification.
     * @param animBlock The animation block this action operates on.
     */
    protected void cancel(final AnimationBlock animBlock) {
        switch (mType) {
            // Only PlayLoop leaves something running that needs stopping.
            case PlayLoop: {
                AnimationHandle anim = animBlock.acquireAnimation(mAnimation);
                anim.stop();
            }
            break;

            // An activated WaitFor still holds a reference on its target until released here.
            case WaitFor: {
                if(mCompleted && mTarget != null) {
                    mTarget.decRef();
                    mTarget = null;
                }
            }
            break;
        }

        // Dropped so a cancelled Notify never runs later.
        mNotify = null;
    }

    /**
     * Acquires the action for use in a different task.
     * This method increments an internal reference counter indicating the action is part of yet another
     * ActionSequence object and should not be used to execute a new animation task.
     */
    protected void incRef() {
        ++mRefCount;
    }

    /**
     * Releases the action from use in a different task.
     * When actions are reused by other ActionSequence objects, the decrease in the reference
     * count may result in it becoming available again in the internal free list for the original
     * ActionSequence object that created it. Calling this method will decrease the internal reference
     * count allowing the ActionSequence object to have a chance at reusing it.
     */
    protected void decRef() {
        --mRefCount;
    }

    /**
     * Moves the weight of an animation toward a desired weight at the given rate.
     * @return True once the desired weight has been reached.
     */
    private boolean blend(final AnimationHandle anim,
                          final float blendRate,
                          final float desiredWeight,
                          final float deltaTime) {
        float target = anim.getWeight();

        // Moves toward desiredWeight and clamps there. For example, weight 0.2, rate 2 and dt 0.1
        // give 0.4 toward a target of 1.0.
        if(desiredWeight >= target) {
            target = Math.min(anim.getWeight() + (blendRate * deltaTime), desiredWeight);
        }
        else {
            target = Math.max(anim.getWeight() - (blendRate * deltaTime), desiredWeight);
        }

        anim.setWeight(target);

        // Exact comparison works because min and max return desiredWeight itself once it is
        // reached.
        return target == desiredWeight;
    }

    private void playInterruptiveAnim(final AnimationBlock animBlock, final boolean playReverse) {
        AnimationHandle anim;

        // Other animations that are playing are kept for fade-out. All the rest, including this
        // one, are disabled and reset to full weight.
        for(int i = 0; i < animBlock.getMarkerCount(); ++i) {
            anim = animBlock.acquireAnimation(animBlock.getMarkerName(i));
            if(!anim.getName().equals(mAnimation) && anim.isPlaying()) {
                mInterruptedAnims.add(anim);
            }
            else {
                anim.enable(false);
                anim.setWeight(1.0f);
            }
        }

        anim = animBlock.acquireAnimation(mAnimation);

        // Fades in from zero only when something is fading out; otherwise it plays at full weight
        // at once.
        if(mInterruptedAnims.size() > 0) {
            anim.setWeight(0.0f);
        }

        anim.setRepeat(AnimationHandle.RepeatMode.Single);

        if(playReverse) {
            anim.playReverse();
        }
        else {
            anim.play();
        }
    }
}
