/*
 * Holds an observable teletext on/off state, with a setter to change it.
 */
package com.amazon.tv.livetv

import kotlinx.coroutines.flow.StateFlow

interface TeletextEnabledRepository {
  val isEnabled: StateFlow<Boolean>
  fun setEnabled(enabled: Boolean)
}
