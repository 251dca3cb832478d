package com.amazon.tv.livetv.core

import com.amazon.tv.livetv.core.viewmodel.GuideComponent

/**
 * The components that a [GuideContainer] shows.
 */
data class GuideConfiguration(val components: List<GuideComponent>)
