/*
 * Assigns a supplied metrics object straight into the PlayerOnNowFragment's mCevicheMetrics field.
 */
package com.amazon.tv.livetv.onnow;

import com.amazon.tv.livetv.metrics.CevicheMetrics;

public final class PlayerOnNowFragment_MembersInjector {
    public static void injectMCevicheMetrics(PlayerOnNowFragment instance, CevicheMetrics mCevicheMetrics) {
        instance.mCevicheMetrics = mCevicheMetrics;
    }
}
