/*
 * Resolves a background image URL for whatever item the mini details show and hands it to a
 * listener on the UI thread. The lookup runs on the timed metric executor and dispatches on the
 * item's runtime type. For programs and stations it builds a logo instruction from the provider
 * manager's logo ID and merges it into the chosen image URL. Program and station images fall back
 * to a default picked by the simplified CX flag and by whether the content is audio only.
 */
package com.amazon.tv.livetv.guide.minidetails;

import android.os.Handler;

import com.amazon.kso.blackbird.service.ads.miniDetails.CustomAdMiniDetails;
import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.executors.TaskName;
import com.amazon.livetv.contentservice.executors.TimedMetricExecutor;
import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentservice.sync.MsaImageModifier;
import com.amazon.livetv.contentservice.utils.WtfWrapper;
import com.amazon.tv.caltrain.cloverleaf.background.BackgroundImageUrlSource;
import com.amazon.tv.livetv.guide.minidetails.model.ProgramLineup;
import com.amazon.tv.livetv.wideband.SimplifiedCxRepository;

public class LiveItemBackgroundImageUrlSource extends BackgroundImageUrlSource {
    private final TimedMetricExecutor mTimedMetricExecutor;
    private final Handler mUiThreadHandler;
    private final WtfWrapper mWtfWrapper;
    private final SimplifiedCxRepository mSimplifiedCxRepository;

    public LiveItemBackgroundImageUrlSource(
            TimedMetricExecutor timedMetricExecutor,
            Handler uiThreadHandler,
            WtfWrapper wtfWrapper,
            SimplifiedCxRepository simplifiedCxRepository) {
        mTimedMetricExecutor = timedMetricExecutor;
        mUiThreadHandler = uiThreadHandler;
        mWtfWrapper = wtfWrapper;
        mSimplifiedCxRepository = simplifiedCxRepository;
    }

    @Override
    public void getBackGroundImage(Object backgroundUrlType, UrlListener listener) {
        mTimedMetricExecutor.executeWithMetrics(TaskName.MiniDetailsGetBackgroundImage.INSTANCE,
                () -> {
                    String url = getBackgroundImageUrl(backgroundUrlType);

                    // The URL, which may be null, is posted to the UI handler, so the listener is
                    // never called on the executor thread.
                    mUiThreadHandler.post(() -> {
                        listener.onAvailable(url);
                    });
                }
        );
    }

    /**
     * For example, a ProgramLineup whose focused airing is null yields null, and an unrecognised
     * type is reported through the WTF wrapper and also yields null.
     */
    private String getBackgroundImageUrl(Object backgroundUrlType) {
        String backgroundImageUrl = null;

        if (backgroundUrlType instanceof ProgramLineup) {
            ProgramLineup programLineup = ((ProgramLineup) backgroundUrlType);
            ProgramAiring programAiring = programLineup.getFocused();
            // The lineup's audio-only flag matters only when the focused airing has neither a
            // background nor a poster image.
            boolean isAudioOnly = programLineup.isAudioOnlyProgram();
            if (programAiring != null) {
                String logoInstruction = MsaImageModifier.buildMSAInstructionForLogo(
                        ContentServiceComponent.INSTANCE.get().providerManager()
                                .getLogoId(programAiring.getStationPlaybackInputId()));
                backgroundImageUrl = getImageUrlWithFallback(programAiring,
                        logoInstruction, isAudioOnly);
            }
        } else if (backgroundUrlType instanceof ProgramAiring) {
            ProgramAiring programAiring = (ProgramAiring) backgroundUrlType;
            String logoInstruction = MsaImageModifier.buildMSAInstructionForLogo(
                    ContentServiceComponent.INSTANCE.get().providerManager()
                            .getLogoId(programAiring.getStationPlaybackInputId()));
            // A bare airing is always treated as not audio only, so when simplified CX is on its
            // fallback is the video image.
            backgroundImageUrl = getImageUrlWithFallback(programAiring, logoInstruction, false);
        } else if (backgroundUrlType instanceof CustomAdMiniDetails) {
            CustomAdMiniDetails customAdMiniDetails = (CustomAdMiniDetails) backgroundUrlType;
            // Ad images are used as given, with no logo instruction.
            backgroundImageUrl = customAdMiniDetails.getImageUrl();
        } else if (backgroundUrlType instanceof Station) {
            Station station = (Station) backgroundUrlType;
            String logoInstruction = MsaImageModifier.buildMSAInstructionForLogo(
                    ContentServiceComponent.INSTANCE.get().providerManager()
                            .getLogoId(station.getPlaybackInputId()));
            // Passing no airing forces the fallback image, with the station's own audio-only flag
            // choosing between the two simplified CX images.
            backgroundImageUrl = getImageUrlWithFallback(null, logoInstruction,
                    station.isAudioOnly()) ;
        } else {
            mWtfWrapper.wtf(null, "Unexpected class object is passed:" + backgroundUrlType);
        }
        return backgroundImageUrl;
    }

    /**
     * Precedence is the airing's background image, then its poster, then the fallback; the first
     * non-null URL wins and gets the logo instruction.
     */
    private String getImageUrlWithFallback(ProgramAiring programAiring, String logoInstruction,
            boolean isAudioOnly) {
        if (programAiring != null) {
            if (programAiring.getBackgroundImageUrl() != null) {
                return MsaImageModifier.buildUrlWithImageCode(programAiring.getBackgroundImageUrl(),
                        logoInstruction);
            } else if (programAiring.getPosterImageUrl() != null) {
                return MsaImageModifier.buildUrlWithImageCode(programAiring.getPosterImageUrl(),
                        logoInstruction);
            }
        }
        return getFallbackProgramAiringUrl(isAudioOnly, logoInstruction);
    }

    private String getFallbackProgramAiringUrl(boolean isAudioOnly, String logoInstruction) {
        // With simplified CX on, audio-only items get one generic image and everything else gets
        // another; with it off, one default image is used regardless of audio.
        if (mSimplifiedCxRepository.isEnabledForSimplifiedCx().getValue()) {
            if (isAudioOnly) {
                return MsaImageModifier.buildUrlWithImageCode("https://m" +
                                ".media-amazon.com/images/G/01/live/Wideband_RadioSource.png",
                        logoInstruction);
            }

            return MsaImageModifier.buildUrlWithImageCode("https://m" +
                            ".media-amazon.com/images/G/01/live/Wideband_VideoSource.png",
                    logoInstruction);
        }

        return  MsaImageModifier.buildUrlWithImageCode("https://m.media-amazon" +
                        ".com/images/G/01/ims-msa-images/c/e/c//" +
                        "36789462432.png",
                logoInstruction);
    }

    /**
     * Nothing is tracked per listener, so a cancelled request still posts its URL when the
     * executor task finishes.
     */
    @Override
    public void onRequestCancelled(UrlListener listener) {
    }
}
