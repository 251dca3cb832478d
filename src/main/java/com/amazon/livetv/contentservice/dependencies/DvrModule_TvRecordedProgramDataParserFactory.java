/*
 * Exposes DvrModule.tvRecordedProgramDataParser() to Dagger as a Factory; the factory holds no
 * state, so create() returns the single instance kept in InstanceHolder.
 */
package com.amazon.livetv.contentservice.dependencies;

import amazon.media.tv.dvr.parser.TvRecordedProgramDataParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class DvrModule_TvRecordedProgramDataParserFactory implements Factory<TvRecordedProgramDataParser> {
  @Override
  public TvRecordedProgramDataParser get() {
    // Nothing is cached here, and each get() asks the module again, so
    // DvrModule.tvRecordedProgramDataParser() alone decides whether one parser is reused.
    return tvRecordedProgramDataParser();
  }

  public static DvrModule_TvRecordedProgramDataParserFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TvRecordedProgramDataParser tvRecordedProgramDataParser() {
    return Preconditions.checkNotNullFromProvides(DvrModule.tvRecordedProgramDataParser());
  }

  private static final class InstanceHolder {
    private static final DvrModule_TvRecordedProgramDataParserFactory INSTANCE = new DvrModule_TvRecordedProgramDataParserFactory();
  }
}
