package com.amazon.tv.livetv.cardmanagement

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent
import com.amazon.livetv.contentservice.sync.Invalidator
import javax.inject.Inject

/** Listens to TIF program refresh events.
 *
 * When a refresh event occurs [Invalidator] invalidates the On-Now card content, debounced.
 */
public class VewdTifProgramRefreshReceiver : BroadcastReceiver() {
  @Inject
  lateinit var invalidator: Invalidator

  override fun onReceive(
    context: Context,
    intent: Intent,
  ) {
    // Android creates receivers itself, so injection must run here before invalidator is read;
    // otherwise the lateinit access throws.
    ContentServiceComponent.get().inject(this)
    invalidator.invalidateDebounced("vewd/on-now/program/card-update")
  }
}
