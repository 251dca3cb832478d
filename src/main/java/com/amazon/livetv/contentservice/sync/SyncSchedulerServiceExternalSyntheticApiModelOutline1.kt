/*
 * Declares one empty class, visible only within this module, holding no state or logic.
 */
package com.amazon.livetv.contentservice.sync

internal class SyncSchedulerServiceExternalSyntheticApiModelOutline1
