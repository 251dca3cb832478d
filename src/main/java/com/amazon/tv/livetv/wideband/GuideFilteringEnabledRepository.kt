/*
 * Exposes whether guide filtering is on as a boolean state that always holds a current value.
 */
package com.amazon.tv.livetv.wideband

import kotlinx.coroutines.flow.StateFlow

interface GuideFilteringEnabledRepository {
    val isEnabled: StateFlow<Boolean>
}
