/*
 * Assigns the lazy program-detail use case and the metrics object straight into
 * ProgramEventViewHolder's package-visible injected fields, one static method per field.
 */
package com.amazon.tv.livetv.guide.view;

import com.amazon.tv.livetv.guide.utils.ProgramDetailUseCase;
import com.amazon.tv.livetv.metrics.CevicheMetrics;

import dagger.Lazy;

public final class ProgramEventViewHolder_MembersInjector {
  public static void injectMProgramDetailUseCase(ProgramEventViewHolder instance,
      Lazy<ProgramDetailUseCase> mProgramDetailUseCase) {
    instance.mProgramDetailUseCase = mProgramDetailUseCase;
  }

  public static void injectMCevicheMetrics(ProgramEventViewHolder instance,
      CevicheMetrics mCevicheMetrics) {
    instance.mCevicheMetrics = mCevicheMetrics;
  }
}
