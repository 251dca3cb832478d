/*
 * Listens for broadcast intents with a "channelNumber" string extra and republishes each non-empty
 * value on a shared flow for collectors.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.amazon.tv.livetv.utils.logInfo

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** Data source for numeric user input from the remote. */
class RemoteNumberInputDataSource : BroadcastReceiver() {
  /**
   * Replay of 1 with DROP_OLDEST keeps only the latest number, so late collectors still see it and
   * tryEmit never fails.
   */
  private val _remoteNumberInput: MutableSharedFlow<String> = MutableSharedFlow(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
  val remoteNumberInput: SharedFlow<String> = _remoteNumberInput.asSharedFlow()

  override fun onReceive(context: Context, intent: Intent) {
    val channelNumber = intent.getStringExtra("channelNumber")
    logInfo { "Received: [$channelNumber]" }
    // A missing extra (null) or an empty string is logged but not emitted.
    if (!channelNumber.isNullOrEmpty()) {
      _remoteNumberInput.tryEmit(channelNumber)
    }
  }
}
