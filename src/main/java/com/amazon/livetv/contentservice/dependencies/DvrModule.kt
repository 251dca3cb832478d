package com.amazon.livetv.contentservice.dependencies

import amazon.media.tv.dvr.parser.TvRecordedProgramDataParser

import android.os.Handler
import android.os.HandlerThread

import com.amazon.livetv.contentservice.HandlerFactory

import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * This module is used to manage DVR module's components and dependencies.
 */
@Module
abstract class DvrModule {

    companion object {

        /**
         * Factory for [Handler] for Dvr Module.
         *
         * @return [Handler] that can be injected.
         */
        @Provides
        @Singleton
        @JvmStatic
        fun dvrHandler(): Handler {
            // @Singleton keeps this to one named HandlerThread per component. Building the
            // component again creates another thread rather than reusing this one.
            val dvrHandlerThread =
                HandlerThread("gcs-dvr-thread", Thread.NORM_PRIORITY)
            return HandlerFactory.createHandlerWithThread(dvrHandlerThread)
        }

        @Provides
        @Singleton
        @JvmStatic
        fun tvRecordedProgramDataParser(): TvRecordedProgramDataParser {
            return TvRecordedProgramDataParser()
        }
    }
}
