/*
 * Declares an interface with no members, so implementations must provide nothing.
 */
package com.amazon.tv.livetv.miniguide

interface MiniGuideFeatureEnablementRepository
