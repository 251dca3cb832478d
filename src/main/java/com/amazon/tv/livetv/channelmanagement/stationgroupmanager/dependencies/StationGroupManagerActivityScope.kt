package com.amazon.tv.livetv.channelmanagement.stationgroupmanager.dependencies

import javax.inject.Scope

/** One instance per StationGroupManagerComponent graph. */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class StationGroupManagerActivityScope
