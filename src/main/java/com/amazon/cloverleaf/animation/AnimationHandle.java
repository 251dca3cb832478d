/*
 * Plays one scene marker for a host, tracking position in seconds, weight, rate and repeat mode.
 * State moves between Playing, Paused, TickOnce and Stopped through setState, which registers the
 * handle with the coordinator whenever it starts moving. Each coordinator tick advances a Playing
 * handle, wraps or clamps it at the marker ends, and sends the host a weighted frame number.
 * dispatchAnimationCallback then reports progress and completion.
 */
package com.amazon.cloverleaf.animation;

import com.amazon.cloverleaf.util.MathUtils;

public class AnimationHandle {
    public enum RepeatMode {
        Single,
        Repeat
    }

    /**
     * TickOnce sends the current frame for one tick and then becomes Paused.
     */
    private enum State {
        Playing,
        Paused,
        TickOnce,
        Stopped
    }

    /**
     * Index into the block's marker list; an out-of-range value reads as start 0, duration 0 and
     * name "Invalid".
     */
    private int m_markerIdx = 0;
    private boolean m_inUse = false;
    private State m_state = State.Stopped;
    private float m_position = 0.0f;
    private float m_weight = 1.0f;
    private float m_rate = 1.0f;
    private RepeatMode m_repeat = RepeatMode.Single;
    private String m_name = "";
    /**
     * Set in tick and consumed by dispatchAnimationCallback, which clears both.
     */
    private boolean m_wasComplete = false;
    private boolean m_wasTicked = false;
    private AnimationCoordinator m_coordinator = AnimationCoordinator.getInstance();

    private AnimationHost m_host;


    public AnimationHandle(AnimationHost host) {
        m_host = host;
    }

    // control funcs
    public void play() {
        m_position = 0.0f;
        setPlaybackRate(1.0f);
        setState(State.Playing);
    }

    /**
     * Starts at the end and runs backwards; tick reports completion when the position drops below
     * 0.
     */
    public void playReverse() {
        m_position = getDuration();
        setPlaybackRate(-1.0f);
        setState(State.Playing);
    }

    /**
     * Forcing a tick makes a paused or stopped handle send the new frame once.
     */
    public void setPosition(float position) {
        m_position = position;

        forceTick();
    }

    /**
     * Sets the position without queuing a frame; postReload uses it and decides separately whether
     * to tick.
     */
    void internalSetPosition(float position)
    {
        m_position = position;
    }

    /**
     * pct is a fraction, so 0.5 of a 2 s marker seeks to 1 s.
     */
    public void setPositionPct(float pct) {
        float position = pct * getDuration();
        setPosition(position);
    }

    public void setWeight(float weight) {
        m_weight = weight;
    }

    public void setRepeat(RepeatMode repeat) {
        m_repeat = repeat;
    }

    public boolean isRepeating() {
        return m_repeat == RepeatMode.Repeat;
    }

    public void setPlaybackRate(float rate) {
        m_rate = rate;
    }

    public void stop() {
        setState(State.Stopped);

        m_position = 0.0f;
    }

    /**
     * Enabling from Stopped or Playing goes through TickOnce first, so the current frame is shown
     * once.
     */
    public void enable(boolean enable) {
        if (enable)
            setState(State.Paused);
        else
            setState(State.Stopped);
    }

    // getters
    public float getPosition() {
        return m_position;
    }

    public float getWeight() {
        return m_weight;
    }

    /**
     * Marker length in frames over scene framerate: 60 frames at 30 fps is 2 s.
     */
    public float getDuration() {
        return m_host.getBlock().getMarkerDuration(m_markerIdx) / m_host.getBlock().getFramerate();
    }

    public String getName() {
        return m_name;
    }

    public boolean isPlaying() {
        return m_state == State.Playing;
    }

    public boolean isPaused() {
        return m_state == State.Paused;
    }

    public boolean isStopped() {
        return m_state == State.Stopped;
    }

    void setMarkerIdx(int idx) {
        m_markerIdx = idx;
        m_name = m_host.getBlock().getMarkerName(m_markerIdx);
    }

    int getMarkerIdx() {
        return m_markerIdx;
    }

    /**
     * Playing and TickOnce are already ticked, so they are left as they are.
     */
    public void forceTick() {
        if (m_state != State.Playing && m_state != State.TickOnce) {
            if (m_state == State.Paused || m_state == State.Stopped) {
                setState(State.TickOnce);
            } else {
                throw new RuntimeException("Trying to force a tick on an animation that isn't playing!");
            }
        }
    }

    /**
     * Keeps a paused handle registered while its block has any active handle.
     */
    protected boolean shouldStayAlive()
    {
        return m_host.getBlock().hasPlayingAnimations();
    }

    public void tick(float deltaTime) {
        AnimationBlock block = m_host.getBlock();
        float sceneSpeed = block.getFramerate();
        float duration = block.getMarkerDuration(m_markerIdx) / sceneSpeed;

        boolean complete = false;

        // Playing has no break, so after moving it falls into the shared case that queues the
        // frame.
        switch (m_state) {
            case Playing:
                float newPos = m_position + deltaTime * m_rate;

                // Example with duration 2 s: at 1.9 s, delta 0.2 and rate 1 give 2.1. Repeat wraps
                // to 0.1 and Single holds at 2; both mark completion.
                if (newPos > duration) //current pointer passed end of loop
                {
                    if (m_repeat == RepeatMode.Repeat) {
                        newPos = newPos - duration;
                        newPos = MathUtils.Clamp(newPos, 0, duration);
                    } else {
                        newPos = duration;
                    }

                    complete = true;
                }
                else if (newPos < 0.0f) //current pointer passed start of loop
                {
                    if (m_repeat == RepeatMode.Repeat) {
                        newPos = newPos + duration;
                        newPos = MathUtils.Clamp(newPos, 0, duration);
                    } else {
                        newPos = 0.0f;
                    }

                    complete = true;
                }

                m_wasComplete = complete;
                m_position = newPos;

            case TickOnce:
            case Paused:				
                m_wasTicked = true;


                // The host gets a frame number, marker start plus seconds times framerate: start
                // 100 and 0.5 s at 30 fps give frame 115.
                float offsetToMarkerStart = block.getMarkerStart(m_markerIdx);

                m_host.queueFrame(offsetToMarkerStart + m_position * sceneSpeed, m_weight);
                break;
            default:
                break;
        }

        if (m_state == State.TickOnce) {
            setState(State.Paused);
        }

        // Pausing from Playing lands in TickOnce, so the end frame is queued once more on the next
        // tick before the handle settles in Paused.
        if (complete && m_repeat == RepeatMode.Single) {
            setState(State.Paused);
        }
    }

    /**
     * Resets playback settings but not state; callers follow with enable(true).
     */
    public void acquire(int markerIdx) {
        m_markerIdx = markerIdx;
        m_name = m_host.getBlock().getMarkerName(m_markerIdx);
        m_inUse = true;

        m_position = 0.0f;
        m_weight = 1.0f;
        m_rate = 1.0f;
        m_repeat = RepeatMode.Single;
    }

    public boolean isActive() {
        return m_state != State.Stopped && m_state != State.Paused;
    }

    public boolean isInUse() {
        return m_inUse;
    }

    public AnimationHost getHost() {
        return m_host;
    }

    /**
     * Any change from Paused or Stopped into Playing or TickOnce queues the handle with the
     * coordinator, which is how a handle gets ticked at all.
     */
    private void setState(State newState) {
        if (newState == m_state)
            return;

        // Pausing from Playing or Stopped goes through TickOnce, so one more frame is queued.
        if (newState == State.Paused) {
            if (m_state != State.Paused && m_state != State.TickOnce) {
                newState = State.TickOnce;
            }
        }

        boolean stateWillAjust = newState == State.Playing || newState == State.TickOnce;
        boolean stateIsAdjust = m_state == State.Playing || m_state == State.TickOnce;
        boolean transition = !stateIsAdjust && stateWillAjust;

        if (transition) {
            m_coordinator.queueAnimation(this);
        }

        m_state = newState;
    }

    /**
     * Does nothing unless tick ran since the last call; completion is reported together with
     * progress for the same tick.
     */
    protected void dispatchAnimationCallback() {
        if (m_wasTicked) {
            m_host.animationProgress(m_name, m_position, getDuration());

            if (m_wasComplete) {
                m_host.animationComplete(getName(), m_repeat == RepeatMode.Repeat);
            }

            m_wasTicked = false;
            m_wasComplete = false;
        }
    }
}
