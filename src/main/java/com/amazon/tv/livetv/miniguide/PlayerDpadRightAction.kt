package com.amazon.tv.livetv.miniguide

/**
 * Provides the action to take when DPAD right is pressed in the player.
 * It always launches the Mini Guide.
 */
class PlayerDpadRightAction(private val miniGuideFeatureEnablementRepository: MiniGuideFeatureEnablementRepository) {
    /**
     * Always LAUNCH_MINI_GUIDE, computed once on first read.
     */
    val dpadRightAction by lazy {
        DpadRightActionType.LAUNCH_MINI_GUIDE
    }
}
