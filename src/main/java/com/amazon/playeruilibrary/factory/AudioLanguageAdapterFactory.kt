package com.amazon.playeruilibrary.factory

import android.widget.ArrayAdapter
import com.amazon.playeruilibrary.DisplayableTrackName

/**
 * A factory for creating audio language dropdown adapters.
 * 
 * **Implementations:**
 * - `PreferredAudioTrackDropdownAdapter`: Used when preferred tracks are requested
 * - `TrackDropdownAdapter`: Used otherwise
 * 
 * @see AudioLanguageAdapterFactoryImpl The concrete implementation of this factory
 */
interface AudioLanguageAdapterFactory {
    
    /**
     * Create an appropriate audio language dropdown adapter.
     * 
     * @param shouldUsePreferredTrack Whether to create a preferred track adapter
     * @return ArrayAdapter implementation for audio language dropdown display
     */
    fun create(shouldUsePreferredTrack: Boolean): ArrayAdapter<DisplayableTrackName>
}
