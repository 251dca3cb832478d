/*
 * Dagger Factory that builds a RecordedProgramManager from four injected providers: the context,
 * the recorded-program data parser, the program manager and the station registry. create only
 * stores the providers. get resolves each provider when it is called and passes the four values to
 * newInstance, which calls the RecordedProgramManager constructor directly.
 */
package com.amazon.tv.livetv.dvrcontentservice.cardsrecorded;

import amazon.media.tv.dvr.parser.TvRecordedProgramDataParser;

import android.content.Context;

import com.amazon.livetv.contentservice.sync.ProgramManager;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecordedProgramManager_Factory implements Factory<RecordedProgramManager> {
  private final Provider<Context> contextProvider;

  private final Provider<TvRecordedProgramDataParser> tvRecordedProgramDataParserProvider;

  private final Provider<ProgramManager> programManagerProvider;

  private final Provider<IStationRegistry> stationRegistryProvider;

  public RecordedProgramManager_Factory(
      Provider<Context> contextProvider,
      Provider<TvRecordedProgramDataParser> tvRecordedProgramDataParserProvider,
      Provider<ProgramManager> programManagerProvider,
      Provider<IStationRegistry> stationRegistryProvider) {
    this.contextProvider = contextProvider;
    this.tvRecordedProgramDataParserProvider = tvRecordedProgramDataParserProvider;
    this.programManagerProvider = programManagerProvider;
    this.stationRegistryProvider = stationRegistryProvider;
  }

  @Override
  public RecordedProgramManager get() {
    // Builds a new manager on every call and caches nothing here. Each provider's get() runs each
    // time, so whether dependencies are shared between managers depends on how those providers are
    // scoped.
    return newInstance(
        contextProvider.get(),
        tvRecordedProgramDataParserProvider.get(),
        programManagerProvider.get(),
        stationRegistryProvider.get());
  }

  /**
   * Static entry point that only wraps the providers; nothing is resolved until get() runs.
   */
  public static RecordedProgramManager_Factory create(
      Provider<Context> contextProvider,
      Provider<TvRecordedProgramDataParser> tvRecordedProgramDataParserProvider,
      Provider<ProgramManager> programManagerProvider,
      Provider<IStationRegistry> stationRegistryProvider) {
    return new RecordedProgramManager_Factory(
        contextProvider,
        tvRecordedProgramDataParserProvider,
        programManagerProvider,
        stationRegistryProvider);
  }

  /**
   * Lets code that already holds the four dependencies construct the manager without providers.
   * The argument order must match the RecordedProgramManager constructor.
   */
  public static RecordedProgramManager newInstance(
      Context context,
      TvRecordedProgramDataParser tvRecordedProgramDataParser,
      ProgramManager programManager,
      IStationRegistry stationRegistry) {
    return new RecordedProgramManager(
        context, tvRecordedProgramDataParser, programManager, stationRegistry);
  }
}
