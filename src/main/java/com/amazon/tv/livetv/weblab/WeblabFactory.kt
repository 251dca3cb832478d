/*
 * Collects the app's weblab experiment objects into one list that callers can work through. The
 * constructor receives 23 experiments, each stored in a private field with no other use in this
 * class. getWeblabList combines those fields with one experiment that is referenced directly
 * instead of injected. To register a new experiment, add both a constructor parameter and a list
 * entry. If the entry is left out, the experiment is still built and injected but no caller of the
 * list will see it. Construction is the only setup step, so the method can be called any number of
 * times after it.
 */
package com.amazon.tv.livetv.weblab

import com.amazon.tv.livetv.weblab.experiments.AddChannelsEnablementWeblab
import com.amazon.tv.livetv.weblab.experiments.AlexaCapabilitySyncWeblab
import com.amazon.tv.livetv.weblab.experiments.AutoCropEpgStationLogoWeblab
import com.amazon.tv.livetv.weblab.experiments.ChannelManagerTwo7ABetaWeblab
import com.amazon.tv.livetv.weblab.experiments.ChannelManagerTwo7ASMPWeblab
import com.amazon.tv.livetv.weblab.experiments.ChannelManagerTwo7ASmartTvWeblab
import com.amazon.tv.livetv.weblab.experiments.FireTvLiveDeviceServicePrimaryWeblab
import com.amazon.tv.livetv.weblab.experiments.FireTvLiveDeviceServiceShadowModeWeblab
import com.amazon.tv.livetv.weblab.experiments.LivePlayerTwoFTVEWeblab
import com.amazon.tv.livetv.weblab.experiments.LivePlayerTwoSMPWeblab
import com.amazon.tv.livetv.weblab.experiments.LiveWelcomeExperienceWeblab
import com.amazon.tv.livetv.weblab.experiments.Null200ResponseWeblab
import com.amazon.tv.livetv.weblab.experiments.PersonalizationPlaybackEventWeblab
import com.amazon.tv.livetv.weblab.experiments.PreferenceReportWeblab
import com.amazon.tv.livetv.weblab.experiments.RecommendationRowBetaWeblab
import com.amazon.tv.livetv.weblab.experiments.RecommendationRowExpansionBetaWeblab
import com.amazon.tv.livetv.weblab.experiments.RecommendationRowExpansionFTVEWeblab
import com.amazon.tv.livetv.weblab.experiments.RecommendationRowExpansionSMPWeblab
import com.amazon.tv.livetv.weblab.experiments.RecommendationRowFTVEWeblab
import com.amazon.tv.livetv.weblab.experiments.RecommendationRowSMPWeblab
import com.amazon.tv.livetv.weblab.experiments.SkipNonLiveUserGuideSyncWeblab
import com.amazon.tv.livetv.weblab.experiments.SmartPrefetchStationSync
import com.amazon.tv.livetv.weblab.experiments.StationHashV2Weblab
import com.amazon.tv.livetv.weblab.experiments.StorageWTFWeblab

/**
 * Factory class responsible for providing all Weblabs to be used in the app.
 */
class WeblabFactory(private val alexaCapabilitySyncWeblab: AlexaCapabilitySyncWeblab,
                    private val storageWTFWeblab: StorageWTFWeblab,
                    private val null200ResponseWeblab: Null200ResponseWeblab,
                    private val stationHashV2Weblab: StationHashV2Weblab,
                    private val preferenceReportWeblab: PreferenceReportWeblab,
                    private val channelManagerTwo7ABetaWeblab: ChannelManagerTwo7ABetaWeblab,
                    private val channelManagerTwo7AFTVEWeblab: ChannelManagerTwo7ASmartTvWeblab,
                    private val channelManagerTwo7ASMPWeblab: ChannelManagerTwo7ASMPWeblab,
                    private val livePlayerTwoFTVEWeblab: LivePlayerTwoFTVEWeblab,
                    private val livePlayerTwoSMPWeblab: LivePlayerTwoSMPWeblab,
                    private val recommendationRowBetaWeblab: RecommendationRowBetaWeblab,
                    private val recommendationRowFTVEWeblab: RecommendationRowFTVEWeblab,
                    private val recommendationRowSMPWeblab: RecommendationRowSMPWeblab,
                    private val skipNonLiveUserGuideSyncWeblab: SkipNonLiveUserGuideSyncWeblab,
                    private val recommendationRowExpansionBetaWeblab: RecommendationRowExpansionBetaWeblab,
                    private val recommendationRowExpansionFTVEWeblab: RecommendationRowExpansionFTVEWeblab,
                    private val recommendationRowExpansionSMPWeblab: RecommendationRowExpansionSMPWeblab,
                    private val fireTvLiveDeviceServiceShadowModeWeblab: FireTvLiveDeviceServiceShadowModeWeblab,
                    private val fireTvLiveDeviceServicePrimaryWeblab: FireTvLiveDeviceServicePrimaryWeblab,
                    private val autoCropEpgStationLogoWeblab: AutoCropEpgStationLogoWeblab,
                    private val smartPrefetchStationSync: SmartPrefetchStationSync,
                    private val personalizationPlaybackEventWeblab: PersonalizationPlaybackEventWeblab,
                    private val addChannelsEnablementWeblab: AddChannelsEnablementWeblab) {

    // Builds a fresh read-only List on every call with listOf, so callers cannot add to or remove
    // from the factory's set through the result. Every entry must be a subtype of Weblab for this
    // to compile, which means each injected type and the directly referenced object all implement
    // or extend it. The result has 24 entries: the one direct object plus the 23 constructor
    // fields. No filtering or deduplication happens here. If two parameters receive the same
    // instance, that instance appears twice in the list.
    fun getWeblabList(): List<Weblab> {
        // LiveWelcomeExperienceWeblab is used as a value by its type name alone. In Kotlin that
        // means it is an object declaration or has a companion object, so it needs no constructor
        // parameter and the same instance is returned by every factory. It comes first, and the
        // remaining entries follow the constructor's parameter order. Any caller that depends on
        // position would break if either ordering changed.
        return listOf(LiveWelcomeExperienceWeblab,
                alexaCapabilitySyncWeblab,
                storageWTFWeblab,
                null200ResponseWeblab,
                stationHashV2Weblab,
                preferenceReportWeblab,
                channelManagerTwo7ABetaWeblab,
                channelManagerTwo7AFTVEWeblab,
                channelManagerTwo7ASMPWeblab,
                livePlayerTwoFTVEWeblab,
                livePlayerTwoSMPWeblab,
                recommendationRowBetaWeblab,
                recommendationRowFTVEWeblab,
                recommendationRowSMPWeblab,
                skipNonLiveUserGuideSyncWeblab,
                recommendationRowExpansionBetaWeblab,
                recommendationRowExpansionFTVEWeblab,
                recommendationRowExpansionSMPWeblab,
                fireTvLiveDeviceServiceShadowModeWeblab,
                fireTvLiveDeviceServicePrimaryWeblab,
                autoCropEpgStationLogoWeblab,
                smartPrefetchStationSync,
                personalizationPlaybackEventWeblab,
                addChannelsEnablementWeblab)
    }
}
