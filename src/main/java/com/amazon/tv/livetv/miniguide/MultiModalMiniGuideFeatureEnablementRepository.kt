/*
 * Implements MiniGuideFeatureEnablementRepository with no body, relying entirely on that
 * interface's default members.
 */
package com.amazon.tv.livetv.miniguide

class MultiModalMiniGuideFeatureEnablementRepository : MiniGuideFeatureEnablementRepository
