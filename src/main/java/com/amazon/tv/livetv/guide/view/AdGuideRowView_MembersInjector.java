/*
 * Sets the guide filtering repository on an AdGuideRowView by writing the given value straight
 * into its mGuideFilteringEnabledRepository field.
 */
package com.amazon.tv.livetv.guide.view;

import com.amazon.tv.livetv.wideband.GuideFilteringEnabledRepository;

public final class AdGuideRowView_MembersInjector {
    public static void injectMGuideFilteringEnabledRepository(AdGuideRowView instance, GuideFilteringEnabledRepository guideFilteringEnabledRepository) {
        instance.mGuideFilteringEnabledRepository = guideFilteringEnabledRepository;
    }
}
