/*
 * Declares what the current and up-next program view must offer. Because it extends
 * FeatureContainer, every implementer also accepts a visibility setting.
 */
package com.amazon.tv.livetv.view

import com.amazon.livetv.contentservice.model.ProgramAiring
import com.amazon.livetv.contentservice.provider.IInstalledProvider
import com.amazon.tv.livetv.model.LivePlaybackInfo

interface CurrentAndUpNextProgramHolder: FeatureContainer {
    fun setCurrentProgramInfo(livePlaybackInfo: LivePlaybackInfo)
    fun setUpNextProgram(program: ProgramAiring?)
    fun hasProgramDescription():Boolean
    fun reset()
    fun setCurrentProvider(provider: IInstalledProvider?)
}
