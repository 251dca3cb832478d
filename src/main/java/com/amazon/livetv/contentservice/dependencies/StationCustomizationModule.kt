package com.amazon.livetv.contentservice.dependencies

import dagger.Module

/**
 * Binds of the content service graph; DaggerContentServiceComponent holds them.
 */
@Module
abstract class StationCustomizationModule
