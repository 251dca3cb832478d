package com.amazon.playeruilibrary.factory

import android.content.Context
import android.widget.ArrayAdapter
import com.amazon.playeruilibrary.DisplayableTrackName
import com.amazon.playeruilibrary.adapter.PreferredAudioTrackDropdownAdapter
import com.amazon.playeruilibrary.adapter.TrackDropdownAdapter

/**
 * Factory for creating audio language dropdown adapters.
 * 
 * **Adapter Selection:**
 * - When `shouldUsePreferredTrack` is true: Returns PreferredAudioTrackDropdownAdapter
 * - When `shouldUsePreferredTrack` is false: Returns TrackDropdownAdapter
 * 
 * @see PreferredAudioTrackDropdownAdapter For preferred track display
 * @see TrackDropdownAdapter For uniform track display
 */
class AudioLanguageAdapterFactoryImpl(
    private val context: Context,
) : AudioLanguageAdapterFactory {

    /**
     * Create an appropriate audio language dropdown adapter.
     * 
     * - true: PreferredAudioTrackDropdownAdapter
     * - false: TrackDropdownAdapter
     * 
     * @param shouldUsePreferredTrack Whether to create a preferred track adapter
     * @return ArrayAdapter implementation for audio language dropdown display
     */
    override fun create(shouldUsePreferredTrack: Boolean): ArrayAdapter<DisplayableTrackName> {
        // A new adapter is built on every call and nothing is cached, so each call gets a separate
        // adapter bound to the factory's context.
        return if (shouldUsePreferredTrack) {
            PreferredAudioTrackDropdownAdapter(context)
        } else {
            TrackDropdownAdapter(context)
        }
    }
}
