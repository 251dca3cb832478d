package com.amazon.tv.livetv.channelmanagement.dependencies

import javax.inject.Scope

/** One instance per ChannelManagementComponent graph. */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class LiveTvScope
