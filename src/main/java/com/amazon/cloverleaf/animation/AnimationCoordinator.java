/*
 * Drives every animation from Android's Choreographer frame callback. Handles, action sequences
 * and hosts register through the queue methods, which also make sure one frame callback is
 * pending. Each frame, doFrame turns the frame time into elapsed seconds, and tick advances
 * sequences, then handles, lets every host evaluate, fires handle callbacks, and finally drops
 * finished sequences, idle handles and hosts with no active handle. It keeps posting itself while
 * anything stays registered.
 */
package com.amazon.cloverleaf.animation;

import android.view.Choreographer;

import com.amazon.cloverleaf.util.CloverleafTraceUtils;

import java.util.ArrayList;

/**
 * Coordinates an array of active animations.
 * The coordinator is a singleton.
 */
public class AnimationCoordinator implements Choreographer.FrameCallback {
    public enum Params {
        NoChoreographer(0x01);

        public final int Value;

        Params(int val) {
            Value = val;
        }
    }

    /**
     * Shared by every AnimationBlock and AnimationHandle through getInstance.
     */
    private static AnimationCoordinator s_instance = new AnimationCoordinator();
    /**
     * Compared against elapsed seconds in doFrame; at 0 every frame ticks.
     */
    private float mFrameLimitMs = 0.0f;
    private ArrayList<AnimationHandle> m_activeAnims;
    private ArrayList<AnimationHost> m_activeHosts;
    private ArrayList<ActionSequence> m_activeSequences;
    /**
     * True while a frame callback is pending, so queueCoordinator posts at most one.
     */
    private boolean m_queued = false;
    /**
     * 0 means no frame has been seen since the coordinator was last queued.
     */
    private long m_lastFrame = 0;
    private int m_params = 0;

    public AnimationCoordinator() {
        m_activeAnims = new ArrayList<>();
        m_activeHosts = new ArrayList<>();
        m_activeSequences = new ArrayList<>();
    }

    public static AnimationCoordinator getInstance() {
        return s_instance;
    }

    public void queueAnimation(AnimationHandle anim) {
        queueCoordinator();

        if (!m_activeAnims.contains(anim)) {
            m_activeAnims.add(anim);
        }

        // The host is added before queuePausedAnimations runs; that call re-enters queueAnimation,
        // and the contains check then stops further recursion.
        if (!m_activeHosts.contains(anim.getHost())) {
            m_activeHosts.add(anim.getHost());
            anim.getHost().getBlock().queuePausedAnimations();
        }
    }

    public void queueSequence(ActionSequence seq) {
        queueCoordinator();

        if (!m_activeSequences.contains(seq)) {
            m_activeSequences.add(seq);
        }
    }

    public void queueHost(AnimationHost host) {
        queueCoordinator();

        if (!m_activeHosts.contains(host)) {
            m_activeHosts.add(host);
            host.getBlock().queuePausedAnimations();
        }
    }

    /**
     * Resetting m_lastFrame makes the first frame after a restart tick with zero elapsed time
     * instead of the whole idle gap.
     */
    private void queueCoordinator() {
        if (!m_queued) {
            m_lastFrame = 0;
            Choreographer.getInstance().postFrameCallback(this);
            m_queued = true;
        }
    }

    public void removeAnimation(AnimationHandle anim) {
        m_activeAnims.remove(anim);
    }

    // Called by Android's Animation timing subsystem. this is the heartbeat for all animations
    @Override
    public void doFrame(long frameTimeNanos) {
        try {
            CloverleafTraceUtils.traceBegin("DoFrame" , 1);
            {
                // Example: two frames 16,666,667 ns apart give 0 s on the first and about 0.0167 s
                // on the second.
                if (m_lastFrame == 0)
                    m_lastFrame = frameTimeNanos;

                long timeDelta = frameTimeNanos - m_lastFrame;
                float secondsElapsed = ((float) timeDelta) / 1000000.0f / 1000.0f;
                // Clamped so a frame time behind m_lastFrame never plays backwards.
                secondsElapsed = Math.max(secondsElapsed, 0.0f);

                // When the limit skips a tick, m_lastFrame is kept, so the skipped time carries
                // into the next frame.
                if (secondsElapsed >= mFrameLimitMs) {
                    m_lastFrame = frameTimeNanos;
                    tick(secondsElapsed);
                }

                if (isActive()) {
                    // With NoChoreographer set in m_params, no new callback is posted, yet
                    // m_queued stays true, so queue calls will not post one either.
                    if ((m_params & Params.NoChoreographer.Value) != Params.NoChoreographer.Value)
                        Choreographer.getInstance().postFrameCallback(this);
                    m_queued = true;
                } else {
                    m_queued = false;
                }
            }
        }
        finally {
            CloverleafTraceUtils.traceEnd(1);
        }
    }

    /**
     * Order matters: handles queue their frames before hosts evaluate them, and callbacks fire
     * only after evaluation.
     */
    public void tick(float deltaTime) {
        for (int i = 0; i < m_activeSequences.size(); i++) {
            m_activeSequences.get(i).tick(deltaTime);
        }

        for (int i = 0; i < m_activeAnims.size(); i++) {
            m_activeAnims.get(i).tick(deltaTime);
        }

        CloverleafTraceUtils.traceBegin("evaluateAnimations" , 1);
        for (int i = 0; i < m_activeHosts.size(); i++) {
            AnimationHost host = m_activeHosts.get(i);
            host.evaluateAnimations();
        }
        CloverleafTraceUtils.traceEnd(1);

        // The index advances only when nothing is removed, so a removal does not skip the next
        // entry. Paused handles stay while their block still has an active handle, so their frame
        // keeps being queued.
        for (int i = 0; i < m_activeAnims.size(); ) {
            AnimationHandle anim = m_activeAnims.get(i);

            anim.dispatchAnimationCallback();

            if (anim.isPaused() && !anim.shouldStayAlive()) {
                removeAnimation(anim);
            } else if (anim.isStopped()) {
                removeAnimation(anim);
            } else {
                i++;
            }
        }

        for (int i = 0; i < m_activeSequences.size(); ) {
            if (m_activeSequences.get(i).isComplete()) {
                m_activeSequences.remove(i);
            } else {
                i++;
            }
        }

        // A host stays registered only while its block has a Playing or TickOnce handle.
        for (int i = 0; i < m_activeHosts.size() ; ) {
            AnimationHost host = m_activeHosts.get(i);

            if (!host.getBlock().hasPlayingAnimations()) {
                m_activeHosts.remove(i);
            } else {
                i++;
            }
        }
    }

    private boolean isActive() {
        return (m_activeAnims.size() > 0 || m_activeSequences.size() > 0 || m_activeHosts.size() > 0);
    }
}
