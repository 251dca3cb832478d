package com.amazon.livetv.contentservice.dependencies

import dagger.Module

/**
 * Groups the modules whose providers the content service graph uses.
 */
@Module(includes = [ContentServiceModule::class, RouterModule::class])
abstract class AppModule
