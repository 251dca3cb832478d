/*
 * Static setters that write a MetricRepository, a CevicheMetrics and a lazily created
 * ProgramDetailUseCase straight into ProgramEventViewHolder's package-visible @Inject fields. Each
 * call overwrites the field without any check.
 */
package com.amazon.tv.livetv.guide.stationlist.v1.ui.view;

import com.amazon.tv.livetv.guide.utils.ProgramDetailUseCase;
import com.amazon.tv.livetv.metrics.CevicheMetrics;
import com.amazon.tv.livetv.metrics.repository.MetricRepository;

import dagger.Lazy;

public final class ProgramEventViewHolder_MembersInjector {
  public static void injectMetricsRepository(ProgramEventViewHolder instance, 
      MetricRepository metricRepository) {
    instance.metricsRepository = metricRepository;
  }

  public static void injectMCevicheMetrics(ProgramEventViewHolder instance, 
      CevicheMetrics mCevicheMetrics) {
    instance.mCevicheMetrics = mCevicheMetrics;
  }

  public static void injectMProgramDetailUseCase(ProgramEventViewHolder instance, 
      Lazy<ProgramDetailUseCase> mProgramDetailUseCase) {
    instance.mProgramDetailUseCase = mProgramDetailUseCase;
  }
}
