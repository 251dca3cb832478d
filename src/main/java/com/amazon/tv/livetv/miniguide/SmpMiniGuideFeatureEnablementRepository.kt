package com.amazon.tv.livetv.miniguide

/**
 * Determines whether a particular feature is enabled or not in the Mini Guide.
 */
class SmpMiniGuideFeatureEnablementRepository : MiniGuideFeatureEnablementRepository
