/*
 * Builds ProgramLineupMonitor objects for Dagger from five providers: context, station registry,
 * lineup pusher, job scheduler and timed metric executor. Each get() call asks every provider for
 * a fresh value and hands the values to the static newInstance, which calls the monitor's
 * constructor in the same argument order. create() only wraps the providers in a new factory. The
 * factory caches nothing, so every get() produces a separate monitor. Constructing a monitor does
 * not register listeners or schedule jobs; that happens only when startMonitoring is called on the
 * result.
 */
package com.amazon.tv.livetv.cardmanagement;

import android.app.job.JobScheduler;
import android.content.Context;

import com.amazon.livetv.contentservice.executors.TimedMetricExecutor;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProgramLineupMonitor_Factory implements Factory<ProgramLineupMonitor> {
  private final Provider<Context> contextProvider;

  private final Provider<IStationRegistry> stationRegistryProvider;

  private final Provider<ProgramLineupPusher> pusherProvider;

  private final Provider<JobScheduler> jobSchedulerProvider;

  private final Provider<TimedMetricExecutor> timedMetricExecutorProvider;

  public ProgramLineupMonitor_Factory(Provider<Context> contextProvider,
      Provider<IStationRegistry> stationRegistryProvider,
      Provider<ProgramLineupPusher> pusherProvider, Provider<JobScheduler> jobSchedulerProvider,
      Provider<TimedMetricExecutor> timedMetricExecutorProvider) {
    this.contextProvider = contextProvider;
    this.stationRegistryProvider = stationRegistryProvider;
    this.pusherProvider = pusherProvider;
    this.jobSchedulerProvider = jobSchedulerProvider;
    this.timedMetricExecutorProvider = timedMetricExecutorProvider;
  }

  @Override
  public ProgramLineupMonitor get() {
    // The job scheduler value is passed through unchecked even if it is null. The monitor's
    // startMonitoring handles that case by logging and skipping scheduling, after it has still
    // registered its station listener.
    return newInstance(contextProvider.get(), stationRegistryProvider.get(), pusherProvider.get(), jobSchedulerProvider.get(), timedMetricExecutorProvider.get());
  }

  public static ProgramLineupMonitor_Factory create(Provider<Context> contextProvider,
      Provider<IStationRegistry> stationRegistryProvider,
      Provider<ProgramLineupPusher> pusherProvider, Provider<JobScheduler> jobSchedulerProvider,
      Provider<TimedMetricExecutor> timedMetricExecutorProvider) {
    return new ProgramLineupMonitor_Factory(contextProvider, stationRegistryProvider, pusherProvider, jobSchedulerProvider, timedMetricExecutorProvider);
  }

  /**
   * Usable without providers when the caller already holds all five dependencies. Argument order
   * mirrors the ProgramLineupMonitor constructor exactly.
   */
  public static ProgramLineupMonitor newInstance(Context context,
      IStationRegistry stationRegistry, ProgramLineupPusher pusher, JobScheduler jobScheduler,
      TimedMetricExecutor timedMetricExecutor) {
    return new ProgramLineupMonitor(context, stationRegistry, pusher, jobScheduler, timedMetricExecutor);
  }
}
