/*
 * Builds a PersonalizationPlaybackTracker bound to a caller-supplied coroutine scope.
 */
package com.amazon.tv.livetv.personalization

import kotlinx.coroutines.CoroutineScope

interface PersonalizationPlaybackTrackerFactory {
    fun create(scope: CoroutineScope): PersonalizationPlaybackTracker
}
