package com.amazon.cloverleaf.animation;

import android.view.View;

import java.util.ArrayList;

/**
 * A custom animation sequence.
 * Action sequences represent a single element in an AnimationCoordinator queue. Actions can be
 * added and removed to represent a custom sequence of events for animations. Actions can be short
 * or longer in duration such as animating one or more views. ActionSequence
 * objects are implemented as a FIFO queue.
 */
public class ActionSequence {
    /**
     * mActions is the FIFO queue whose head is the active action. mFreeList holds finished
     * elements for reuse.
     */
    private final ArrayList<ActionElement> mActions = new ArrayList<>();
    private final ArrayList<ActionElement> mFreeList = new ArrayList<>();
    private final AnimationBlock mAnims;
    private final View mView;

    /**
     * Set when an action is added to an empty queue; the head is then activated on the next tick.
     */
    private boolean mFirstTick;
    private final AnimationCoordinator mCoordinator;

    private String mLastPlayedAnim;

    /**
     * Constructor.
     * Constructs the ActionSequence.
     * @param anims The AnimationBlock to perform actions on.
     * @param view The View object to perform actions on.
     */
    public ActionSequence(final AnimationBlock anims, final View view) {
        this(anims, view, AnimationCoordinator.getInstance());
    }

    /**
     * Constructor.
     * Constructs the ActionSequence with a specific AnimationCoordinator.
     * @param anims The AnmiationBlock to perform actions on.
     * @param view The View object to perform actions on.
     * @param coordinator An animation coordinator to use to provide a tick.
     */
    public ActionSequence(final AnimationBlock anims, final View view, final AnimationCoordinator coordinator) {
        mAnims = anims;
        mView = view;
        mCoordinator = coordinator;
    }

    protected View getView() { return mView; }

    /**
     * Queue action to play a named animation.
     * Queues an action to play a named animation at normal speed and loop count.
     * @param anim The name of an animation to play.
     * @return The current ActionSequence object, useful for nested queueing of actions.
     */
    public ActionSequence play(final String anim) {
        ActionElement action = getNextFreeAction();

        action.acquire(ActionElement.Type.Play, anim, 1.0f);

        return this;
    }


    /**
     * Cancels all queued actions and queues an animation that fades out the playing ones.
     * @param anim The name of an animation to play.
     * @param fadeTime The time used to fade between the animations.
     * @return The current ActionSequence object, useful for nested queueing of actions.
     */
    public ActionSequence playInterruptive(final String anim, final float fadeTime) {
        // Cancelling first leaves the queue empty, so the interruptive action becomes the head and
        // the sequence is queued with the coordinator again.
        cancelAllActions();
        ActionElement action = getNextFreeAction();
        action.acquire(ActionElement.Type.PlayInterruptive, anim, fadeTime);

        return this;
    }

    /**
     * Queues a notification action which calls the runnable passed in when the action executes.
     * The runnable will run when the action is activated.
     * @param when A runnable object to execute when the action is taken from the queue.
     * @return The current ActionSequence object, useful for nested queueing of actions.
     */
    public ActionSequence notify(final Runnable when) {
        // A null runnable queues nothing.
        if(when != null) {
            ActionElement action = getNextFreeAction();

            action.acquire(ActionElement.Type.Notify, when);
        }

        return this;
    }

    /**
     * Cancels all queued actions.
     * This method will cancel all actions currently in the action sequence queue.
     */
    public void cancelAllActions() {
        while(mActions.size() > 0) {
            // Passing false runs cancel() on each removed action.
            completeCurrentAction(false);
        }
    }


    /**
     * Called to update the ActionSequence.
     * This method is called to update all pending actions in the ActionSequence.
     * @param deltaTime Time since the last tick call.
     */
    protected void tick(float deltaTime) {
        if(mActions.isEmpty()) {
            return;
        }

        boolean unblock = true;
        ActionElement lastAction = null;

        if(mFirstTick) {
            // The first head has no previous action.
            mActions.get(0).activate(mAnims, mView, null);
            mFirstTick = false;
        }

        // Completes and activates as many actions as finish within this one tick.
        while(unblock && (!mActions.isEmpty())) {
            unblock = false;
            if(mActions.size() > 0) {
                lastAction = mActions.get(0);
                if(lastAction.tick(deltaTime, mAnims)) {
                    unblock = true;
                }
            }

            if(unblock) {
                completeCurrentAction(true);
                unblock = false;

                if(mActions.size() > 0) {
                    mActions.get(0).activate(mAnims, mView, lastAction);
                    unblock = true;
                    // actions activated within this tick get no elapsed time
                    deltaTime = 0.0f;
                }
            }
        }
    }

    private void completeCurrentAction(final boolean processed) {
        if(mActions.size() > 0) {
            ActionElement current = mActions.remove(0);
            if(!processed) {
                current.cancel(mAnims);
            }

            // Both finished and cancelled elements are kept for reuse, but a WaitFor may still
            // hold a reference to them.
            mFreeList.add(current);
        }
    }

    /**
     * Gets the complete status of the ActionSequence.
     * Returns true if there are no more pending actions in the ActionSequence queue.
     * @return True if all actions have be completed, false otherwise.
     */
    protected boolean isComplete() {
        return (mActions.size() == 0) ? true : false;
    }

    private ActionElement getNextFreeAction() {
        int count;

        ActionElement action = null;

        // Only elements that are complete and not waited on are reused; otherwise a new element is
        // created.
        if(mFreeList.size() > 0) {
            count = mFreeList.size();
            while(count > 0) {
                --count;
                ActionElement checkAction = mFreeList.get(count);
                if(checkAction.isAvailable()) {
                    mFreeList.remove(count);
                    action = checkAction;
                }
            }
        }

        if(action == null) {
            action = new ActionElement(this);
        }

        // Each time the queue goes from empty to non-empty, the sequence is registered with the
        // coordinator again and the head is activated on the next tick.
        if(mActions.size() == 0) {
            mCoordinator.queueSequence(this);
            mFirstTick = true;
        }

        // Added before the caller's acquire(), which marks it incomplete.
        mActions.add(action);

        return action;
    }

    protected String getLastPlayedAnim() { return mLastPlayedAnim; }

    protected void setLastPlayedAnimation(final String anim) {
        mLastPlayedAnim = anim;
    }
}
