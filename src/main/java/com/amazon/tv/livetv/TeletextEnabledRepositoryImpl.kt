/*
 * Keeps the teletext flag in memory, starting disabled; collectors see an emission only when the
 * value actually changes.
 */
package com.amazon.tv.livetv

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class TeletextEnabledRepositoryImpl : TeletextEnabledRepository {
  private val _isEnabled = MutableStateFlow(false)

  override val isEnabled: StateFlow<Boolean> = _isEnabled

  override fun setEnabled(enabled: Boolean) {
    _isEnabled.value = enabled
  }
}
