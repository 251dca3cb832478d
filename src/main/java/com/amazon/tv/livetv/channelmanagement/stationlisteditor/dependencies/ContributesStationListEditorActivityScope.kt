package com.amazon.tv.livetv.channelmanagement.stationlisteditor.dependencies

import javax.inject.Qualifier

/** The station list editor's main-thread CoroutineScope. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ContributesStationListEditorActivityScope
