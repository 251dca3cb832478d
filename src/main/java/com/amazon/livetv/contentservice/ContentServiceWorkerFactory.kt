/*
 * Lets WorkManager build ExternalRecentUpdateWorker through its own factory, while other worker
 * classes fall back to the delegating base behaviour.
 */
package com.amazon.livetv.contentservice

import androidx.work.DelegatingWorkerFactory

import com.amazon.livetv.contentservice.sync.ExternalRecentUpdateWorker
import com.amazon.livetv.contentservice.sync.ExternalRecentUpdater

import dagger.Lazy

/**
 * Provides factories used in content-service Worker instantiation
 */
class ContentServiceWorkerFactory internal constructor(
  externalRecentUpdater: Lazy<ExternalRecentUpdater>
) : DelegatingWorkerFactory() {
  init {
    addFactory(ExternalRecentUpdateWorker.Factory(externalRecentUpdater))
  }
}
