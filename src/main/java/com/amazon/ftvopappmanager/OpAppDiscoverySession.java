/*
 * Keeps a discovery session ID that invalidateSession resets to zero while holding the object's
 * lock.
 */
package com.amazon.ftvopappmanager;

class OpAppDiscoverySession {
    private static final String TAG = OpAppDiscoverySession.class.getSimpleName();

    private long sessionId = 0;

    synchronized void invalidateSession() {
        sessionId = 0;
        DebugUtils$Log.d(TAG, "invalidateSession()");
    }

}
