/*
 * Assigns a supplied metrics object straight into the OnNowRowAdapter's package-visible
 * mCevicheMetrics field.
 */
package com.amazon.tv.livetv.onnow;

import com.amazon.tv.livetv.metrics.CevicheMetrics;

public final class OnNowRowAdapter_MembersInjector {
    public static void injectMCevicheMetrics(OnNowRowAdapter instance, CevicheMetrics mCevicheMetrics) {
        instance.mCevicheMetrics = mCevicheMetrics;
    }
}
