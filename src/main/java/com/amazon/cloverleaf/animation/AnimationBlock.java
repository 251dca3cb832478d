/*
 * Keeps the marker list of one scene and a growing pool of AnimationHandle objects that play those
 * markers on a single host. setScene copies each marker and its name so handles can look up start,
 * duration and name by index, and acquireAnimation hands out a handle per marker name, reusing a
 * free one or adding a new one. The cancel, flush and reload methods walk the whole pool. Paused
 * handles are pushed to the shared AnimationCoordinator when the host becomes active.
 */
package com.amazon.cloverleaf.animation;

import Cloverleaf.Data.AnimationData;
import Cloverleaf.Data.AnimationMarker;
import Cloverleaf.Data.Scene;

import android.util.Log;

import java.util.ArrayList;

/**
 * One block corresponds to one scene, and will have handles for each animation
 * It spawns handles dynamically as-needed. 
 */
public class AnimationBlock {
	/**
	 * Parallel to m_markerNames: the same index gives a marker and its name.
	 */
	private ArrayList<AnimationMarker> m_markers = new ArrayList<AnimationMarker>();
	private ArrayList<String> m_markerNames = new ArrayList<String>();
	private ArrayList<AnimationHandle> m_animHandles = new ArrayList<AnimationHandle>();
	private Scene m_scene;
	private final AnimationHost m_host;
	private AnimationCoordinator m_coordinator = AnimationCoordinator.getInstance();


	public AnimationBlock(AnimationHost host) {
		m_host = host;
		initHandles(m_host);
	}

	/**
	 * Starts the pool with eight handles; acquireAnimation appends more when no handle matches or
	 * is free.
	 */
	private void initHandles(AnimationHost host) {
		for (int i = 0; i < 8; i++) {
			m_animHandles.add(new AnimationHandle(host));
		}
	}

	/**
	 * Must run before any lookup by index or getFramerate, since m_scene starts null. Handles keep
	 * their marker index across a call, so the same index may now point at a different marker.
	 */
	public void setScene(Scene scene) {
		m_scene = scene;

		m_markers.clear();
		m_markerNames.clear();
		AnimationData data = m_scene.animations();
		for (int i = 0; i < data.markersLength(); i++) {
			AnimationMarker marker = data.markers(i);
			m_markers.add(marker);
			m_markerNames.add(marker.name());
		}
	}

	public int getMarkerCount() {
		return m_markers.size();
	}
	
	/**
	 * Only the upper bound is checked; an index at or past the end gives "Invalid", the same name
	 * a handle gets from acquire when no marker matched.
	 */
	public String getMarkerName(int index) {
		if (index >= m_markerNames.size())
			return "Invalid";
		else
			return m_markerNames.get(index);
	}

	/**
	 * Duration is in scene frames: AnimationHandle divides it by getFramerate, so 60 at 30 fps is
	 * 2 seconds.
	 */
	public float getMarkerDuration(int index) {
		if (index >= m_markers.size()) {
			return 0.0f;
		}
		return m_markers.get(index).duration();
	}

	public float getMarkerStart(int index) {
		if (index >= m_markers.size()) {
			return 0.0f;
		}
		return m_markers.get(index).start();
	}

	public float getFramerate() {
		return m_scene.framerate();
	}

	/**
	 * Finds the marker index by name; if none matches, markerIdx ends equal to the marker count.
	 */
	public AnimationHandle acquireAnimation(String name) {
		int markerIdx;

		for (markerIdx = 0; markerIdx < m_markerNames.size(); markerIdx++)
			if (m_markerNames.get(markerIdx).equals(name)) {
				break;
			}

		if (markerIdx == m_markerNames.size()) {
			Log.e("Cloverleaf", "Unable to find marker " + name + " in scene " + m_scene.name());
		}

		// Handles are checked in pool order and the first that matches wins. A handle already
		// named name is returned even if in use. For an unknown name, a handle already holding
		// that out-of-range index is returned. Otherwise the first free handle is acquired.
		for (int i = 0; i < m_animHandles.size(); i++) {

			AnimationHandle handle = m_animHandles.get(i);

			if (handle.getName().equals(name)) {
				return handle;
			}

			if ((markerIdx >= m_markerNames.size()) && (handle.getMarkerIdx() == markerIdx)) {
				return handle; //repeat return if we don't have an animation name
			}

			if (!handle.isInUse()) {
				handle.acquire(markerIdx);
				// enable(true) moves a fresh handle to TickOnce, so its first frame is queued once
				// before it pauses.
				handle.enable(true);
				return handle;
			}
		}

		// No handle matched or was free: grow the pool by one.
		AnimationHandle handle = new AnimationHandle(m_host);
		m_animHandles.add(handle);

		handle.acquire(markerIdx);
		handle.enable(true);
		return handle;
	}
	
	public void cancelAllLoopingAnimations()
	{
		for (int i = 0; i < m_animHandles.size(); i++) {

			AnimationHandle handle = m_animHandles.get(i);
			
			// Only Playing or TickOnce handles count as active, so paused looping handles are left
			// alone.
			if (handle.isActive() && handle.isRepeating())
			{
				handle.enable(false);
			}
		}		
	}

	public void cancelAllAnimations()
	{
		for (int i = 0; i < m_animHandles.size(); i++) {
			AnimationHandle handle = m_animHandles.get(i);
			handle.enable(false);
		}		
	}	

	/**
	 * Called by the coordinator when this host is first queued, so paused handles keep sending
	 * their frame while the host evaluates.
	 */
	protected void queuePausedAnimations()
	{
		for (int i = 0; i < m_animHandles.size(); i++) {

			AnimationHandle handle = m_animHandles.get(i);
			
			if (handle.isInUse() && handle.isPaused())
			{
				m_coordinator.queueAnimation(handle);
			}
		}
	}
	
	public boolean hasPlayingAnimations()
	{
		for (int i = 0; i < m_animHandles.size(); i++) {

			AnimationHandle handle = m_animHandles.get(i);

			if (handle.isActive())
			{
				return true;
			}
		}

		return false;
	}
	
	/**
	 * Arrays are indexed by pool slot and must have at least as many entries as the pool; slots of
	 * handles not in use are left untouched. Positions are saved as fractions of the duration, so
	 * 1.5 s of 3 s becomes 0.5.
	 */
	public void preReload(String[] names, float[] positions) {
		for (int i = 0; i < m_animHandles.size(); i++) {
			AnimationHandle handle = m_animHandles.get(i);
			if (handle.isInUse()) {
				float pos = handle.getPosition() / handle.getDuration();
				positions[i] = pos;

				names[i] = handle.getName();
			}
		}
	}

	/**
	 * Expects the arrays from preReload after setScene has loaded the new scene. Each fraction is
	 * scaled by the new marker's length: 0.5 of a 120-frame marker at 30 fps gives 2.0 s. A name
	 * missing from the new scene stops its handle.
	 */
	public void postReload(String[] names, float[] positions) {
		for (int i = 0; i < m_animHandles.size(); i++) {
			AnimationHandle handle = m_animHandles.get(i);
			if (handle.isInUse()) {
				int markerIdx;

				for (markerIdx = 0; markerIdx < m_markerNames.size(); markerIdx++)
					if (m_markerNames.get(markerIdx).equals(names[i])) {
						break;
					}

				if (markerIdx == m_markerNames.size()) {
					Log.e("Cloverleaf", "Unable to find marker " + names[i] + " in scene " + m_scene.name());
					handle.stop();
					continue;
				}

				float newPosition = positions[i] * getMarkerDuration(markerIdx) / getFramerate();
				handle.setMarkerIdx(markerIdx);
				handle.internalSetPosition(newPosition);
				if (!handle.isStopped()) { //we only want to tick a handle if it is playing or paused.  otherwise, we leave it stopped.
					handle.forceTick();
				}
			}
		}
	}

	/**
	 * Ticks active handles with zero time so they re-queue their current frame, then has the host
	 * evaluate at once instead of waiting for the coordinator.
	 */
	public void flush() {
		for (AnimationHandle handle : m_animHandles) {
			if (handle.isActive()) {
				handle.tick(0.0f);
			}
		}

		m_host.evaluateAnimations();
	}
	
	/**
	 * Queuing the host makes the coordinator evaluate it on the next frame, even with no playing
	 * animation.
	 */
	public void tickOnce()
	{
		m_coordinator.queueHost(m_host);
	}
}
