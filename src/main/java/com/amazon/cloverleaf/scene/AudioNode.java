/*
 * Plays one sound clip through the SoundPool shared via AudioCoordinator while the node is active,
 * and uses the node's evaluated opacity as the playback volume. The clip id is fetched from the
 * resource cache at construction, keyed by the node's content value. Activation changes call play
 * or stop, and mWasActive guards both, so repeated activation neither starts a second stream nor
 * stops the same one twice.
 */
package com.amazon.cloverleaf.scene;

import Cloverleaf.Data.SceneNode;

import android.media.SoundPool;

import com.amazon.cloverleaf.animation.eval.AnimationContext;
import com.amazon.cloverleaf.audio.AudioCoordinator;
import com.amazon.cloverleaf.resource.ResourceCache;
import com.amazon.cloverleaf.util.ResourceVisitor;

public class AudioNode extends Node
{
    public AudioNode(SceneNode dataRep, GroupNode parent, AnimationContext context, ResourceCache resCache)
    {
        super(dataRep, parent, context);
        inflate(resCache);
    }

    @Override
	protected void onOpacityEvaluated(float opacity)
    {
        // Volume is sent only while a stream plays and only when it changed; e.g. opacity 0.5
        // after play sets both channels to 0.5 once, and later frames still at 0.5 skip the call.
        if (wasPlaying() && opacity != mLastVolume)
        {
            SoundPool pool = AudioCoordinator.instance().getSoundPool();
            pool.setVolume(mStreamId, opacity, opacity);
            mLastVolume = opacity;
        }
    }

    @Override
    protected void activeStateChanged(boolean active)
    {
        super.activeStateChanged(active);
        if (active)
			play();
		else if (!active)
			stop();
    }

    public void play()
    {
        if (!mWasActive)
        {
            mWasActive = true;
            // Matches the full volume passed to play, so the first opacity below 1.0 is always
            // applied.
            mLastVolume = 1.0f;
            SoundPool pool = AudioCoordinator.instance().getSoundPool();
            // SoundPool arguments are left and right volume, priority 0, loop 0 (play once) and
            // rate 1.0; the returned stream id is kept for setVolume and stop.
            mStreamId = pool.play(mClipId, 1.0f, 1.0f, 0, 0, 1.0f);
        }
    }

    public void stop()
    {
        if (mWasActive)
        {
            mWasActive = false;
            SoundPool pool = AudioCoordinator.instance().getSoundPool();
            pool.stop(mStreamId);
        }
    }

    public boolean wasPlaying()
    {
        return mWasActive;
    }

    @Override
    public void visitResources(ResourceVisitor visitor)
    {
        super.visitResources(visitor);
        visitor.onAudio(getDataNode().content(sCachedContent).value(), 0, 0);
    }

    private void inflate(ResourceCache resCache)
    {

        mClipId = resCache.getAudioResource(getDataNode().content(sCachedContent).value());
    }

    private int mClipId = 0;
    private int mStreamId = 0;
    private float mLastVolume = 0.0f;
    private boolean mWasActive = false;

}
