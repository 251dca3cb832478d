/*
 * Builds sorted lists of display badges for a program and its station, for a details screen and
 * two player overlays. Each public method calls small getters that return either a Badge or null,
 * and passes each result to addIfExist. addIfExist drops nulls and emits a telemetry checkpoint
 * for each badge it keeps. The list is then sorted with Badge.RANK_COMPARATOR, so the order of the
 * calls does not set the on-screen order. The rating mapper and the smart-TV device repository,
 * both passed to the constructor, decide the rating badge, the subtitle label and the HbbTV
 * support check.
 */
package com.amazon.tv.livetv.utils;

import android.util.Log;

import com.amazon.ftv.testemetry.CheckpointData;
import com.amazon.ftv.testemetry.CheckpointType;
import com.amazon.ftv.testemetry.Testemetry;
import com.amazon.livetv.contentservice.model.BaseProgram;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.tv.livetv.details.model.ProgramRecordingStatusMetadata;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;
import com.amazon.tv.livetv.dvrcontentservice.model.RecordedProgram;
import com.amazon.tv.livetv.guide.minidetails.data.model.RatingMapper;
import com.amazon.tv.livetv.model.AudioEncoding;
import com.amazon.tv.livetv.model.Badge;
import com.amazon.tv.livetv.model.RecordingBadge;
import com.amazon.tv.livetv.model.TvRatingBadge;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BadgeFactory {

    /**
     * Checkpoint type attached to every badge telemetry event that addIfExist emits.
     */
    enum BadgeTypeCheckpoint implements CheckpointType {
        KPI_BadgeView_Checkpoint,
    }

    private static final String TAG = BadgeFactory.class.getSimpleName();

    final RatingMapper ratingMapper;
    final SmartTvDeviceInfoRepository smartTvDeviceInfoRepository;

    /**
     * Package-private; BadgeFactory_Factory calls this constructor with the two injected
     * dependencies.
     */
    BadgeFactory(RatingMapper ratingMapper, SmartTvDeviceInfoRepository smartTvDeviceInfoRepository) {
        this.ratingMapper = ratingMapper;
        this.smartTvDeviceInfoRepository = smartTvDeviceInfoRepository;
    }

    /**
     * The rating and definition getters dereference program and station without a null check, so
     * both must be non-null here. A null status metadata just yields no recording badge. Closed
     * captioning is decided by the program alone, because the override flag is passed as false.
     */
    public List<Badge> getBadgesForLiveTvDetails(BaseProgram program, Station station, ProgramRecordingStatusMetadata programRecordingStatusMetadata) {
        ArrayList<Badge> badges = new ArrayList<>();
        addIfExist(badges, getTvRatingBadge(program));
        addIfExist(badges, getRecordingBadge(programRecordingStatusMetadata));
        addIfExist(badges, getRecordedLockBadge(program));
        addIfExist(badges, getHDBadge(program, station));
        addIfExist(badges, getSDBadge(program, station));
        addIfExist(badges, getUHDBadge(program, station));
        addIfExist(badges, getAudioDescribedBadge(program));
        addIfExist(badges, getSignedLanguageBadge(program));
        addIfExist(badges, getClosedCaptioningBadge(program, false));

        Collections.sort(badges, Badge.RANK_COMPARATOR);
        return badges;
    }

    public List<Badge> getBadgesForPlayerChrome(BaseProgram program, Station station,
                                                boolean isDolbyAudioSupported, AudioEncoding audioEncoding,
                                                ProgramRecordingStatusMetadata programRecordingStatusMetadata, boolean hasTeletext,
                                                boolean hasClosedCaptioning, boolean hasAdditionalAudio, boolean isDolbyVideoSupported) {
        ArrayList<Badge> badges = new ArrayList<>();
        // A null station yields an empty list. Program-based badges are added only when program is
        // non-null, but the station-based and flag-based badges are still added; the
        // closed-captioning getter accepts a null program.
        if (station != null) {
            if (program != null) {
                // LIVE and NEW badges are added only by this method, not by the second overlay or
                // the details screen.
                addIfExist(badges, getLiveBadge(program));
                addIfExist(badges, getNewBadge(program));
                addIfExist(badges, getTvRatingBadge(program));
                addIfExist(badges, getHDBadge(program, station));
                addIfExist(badges, getSDBadge(program, station));
                addIfExist(badges, getUHDBadge(program, station));
            }
            addIfExist(badges, getAudioOnlyBadge(station));
            addIfExist(badges, getDolbyAudioBadge(isDolbyAudioSupported, audioEncoding));
            addIfExist(badges, getDolbyVideobadge(isDolbyVideoSupported));
            addIfExist(badges, getRecordingBadge(programRecordingStatusMetadata));
            addIfExist(badges, getTeletextBadge(hasTeletext));
            addIfExist(badges, getClosedCaptioningBadge(program, hasClosedCaptioning));
            addIfExist(badges, getAdditionalAudioBadge(hasAdditionalAudio));
            addIfExist(badges, getNextgenTvBadge(station));
            // The encrypted badge is likewise added only by this overlay.
            addIfExist(badges, getEncryptedBadge(station));
        }

        Collections.sort(badges, Badge.RANK_COMPARATOR);
        return badges;
    }

    /**
     * Follows getBadgesForPlayerChrome but without the LIVE, NEW and encrypted badges.
     * showExtendedDetails gates the audio-described, signed-language, NEXTGEN_TV and HbbTV badges.
     */
    public List<Badge> getBadgesForPlayerTwoChrome(BaseProgram program, Station station,
                                                   boolean showExtendedDetails, boolean isDolbyAudioSupported, AudioEncoding audioEncoding,
                                                   ProgramRecordingStatusMetadata programRecordingStatusMetadata, boolean hasTeletext,
                                                   boolean hasClosedCaptioning, boolean hasAdditionalAudio, boolean isDolbyVideoSupported,
                                                   boolean isHbbTv, boolean isAudioDescribedProgramSupported) {
        ArrayList<Badge> badges = new ArrayList<>();
        if (station != null) {
            if (program != null) {
                addIfExist(badges, getTvRatingBadge(program));
                addIfExist(badges, getHDBadge(program, station));
                addIfExist(badges, getSDBadge(program, station));
                addIfExist(badges, getUHDBadge(program, station));

                if (showExtendedDetails) {
                    // On this overlay the audio-described badge also appears when the caller
                    // reports the feature as supported, even if the program itself is not flagged.
                    addIfExist(badges, getAudioDescribedBadge(program, isAudioDescribedProgramSupported));
                    addIfExist(badges, getSignedLanguageBadge(program));
                }
            }

            addIfExist(badges, getAudioOnlyBadge(station));
            addIfExist(badges, getDolbyAudioBadge(isDolbyAudioSupported, audioEncoding));
            addIfExist(badges, getDolbyVideobadge(isDolbyVideoSupported));
            addIfExist(badges, getRecordingBadge(programRecordingStatusMetadata));
            addIfExist(badges, getTeletextBadge(hasTeletext));
            addIfExist(badges, getClosedCaptioningBadge(program, hasClosedCaptioning));
            addIfExist(badges, getAdditionalAudioBadge(hasAdditionalAudio));
            // These extended badges depend only on the station and flags, so they sit outside the
            // program null check.
            if (showExtendedDetails) {
                addIfExist(badges, getNextgenTvBadge(station));
                addIfExist(badges, getHbbTVBadge(isHbbTv));
            }
        }

        Collections.sort(badges, Badge.RANK_COMPARATOR);
        return badges;
    }

    /**
     * Used to add the badge in the list if it is not null. While adding the badge, it also raises the testemetry event
     * for the KPI_BadgeView_Checkpoint event.
     *
     * @param badges   - list of the badges which has to be shown onscreen
     * @param toAppend - the badge which has to be added in the list
     */
    private void addIfExist(List<Badge> badges, Badge toAppend) {
        // Null means the getter found nothing to show; it is skipped and no telemetry event is
        // emitted.
        if (toAppend != null) {
            // try-with-resources closes the traced checkpoint handle right after the add. If
            // closing throws IOException, the badge is already in the list and only an error is
            // logged.
            try (Closeable handle = Testemetry.get()
                    .emitTracedCheckpoint(new CheckpointData<>(BadgeTypeCheckpoint.KPI_BadgeView_Checkpoint)
                            .data("Badge Type", toAppend.getBadgeType().toString()))) {
                badges.add(toAppend);
            } catch (IOException e) {
                Log.e(TAG, "Testemetry completion handle not closed", e);
            }
        }
    }

    private Badge getTvRatingBadge(BaseProgram program) {
        // The mapper is called twice with the same rating, once to test for null and once to build
        // the badge. A rating it cannot map produces no badge.
        if (ratingMapper.getVideoItemContentRating(program.getTvRating()) != null) {
            return new TvRatingBadge(ratingMapper.getVideoItemContentRating(program.getTvRating()));
        }
        return null;
    }

    private Badge getRecordingBadge(ProgramRecordingStatusMetadata programRecordingStatusMetadata) {
        // Shown only when the metadata exists, is not stale and is scheduled to record; any one
        // failing check yields null.
        return programRecordingStatusMetadata != null && !programRecordingStatusMetadata.isStale() && programRecordingStatusMetadata.isScheduledToRecord() ?
                new RecordingBadge(programRecordingStatusMetadata) : null;
    }

    private Badge getRecordedLockBadge(BaseProgram program) {
        // Only a RecordedProgram can carry the lock badge; instanceof is also false for a null
        // program, so no null check is needed.
        return program instanceof RecordedProgram && ((RecordedProgram) program).isLocked() ? new Badge(Badge.BadgeType.RECORDED_LOCK) : null;
    }

    private Badge getClosedCaptioningBadge(BaseProgram program, boolean showClosedCaptioning) {
        // Shown when either the caller's flag is set or the program reports captions. EU smart TVs
        // get the SUB type and all other devices get CC.
        return showClosedCaptioning || (program != null && program.hasClosedCaptioning()) ?
                (smartTvDeviceInfoRepository.isEUSmartTv() ? new Badge(Badge.BadgeType.SUB) : new Badge(Badge.BadgeType.CC)) : null;
    }

    /**
     * Either the program flag or the station flag is enough. Because the HD, SD and UHD getters
     * are independent, one program can receive several definition badges if several flags are set.
     */
    private Badge getHDBadge(BaseProgram program, Station station) {
        return program.isHD() || station.isHd() ? new Badge(Badge.BadgeType.HD) : null;
    }

    private Badge getSDBadge(BaseProgram program, Station station) {
        return program.isSD() || station.isSd() ? new Badge(Badge.BadgeType.SD) : null;
    }

    private Badge getUHDBadge(BaseProgram program, Station station) {
        return program.isUHD() || station.isUhd() ? new Badge(Badge.BadgeType.UHD) : null;
    }

    /**
     * Details-screen form with no feature-support override, so only the program's own flag counts.
     */
    private Badge getAudioDescribedBadge(BaseProgram program) {
        return getAudioDescribedBadge(program, false);
    }

    private Badge getAudioDescribedBadge(BaseProgram program, boolean isAudioDescribedProgramSupported) {
        return program.isAudioDescribed() || isAudioDescribedProgramSupported ? new Badge(Badge.BadgeType.AUDIO_DESCRIBED) : null;
    }

    private Badge getSignedLanguageBadge(BaseProgram program) {
        return program.hasSignedLanguage() ? new Badge(Badge.BadgeType.SIGNED_LANGUAGE) : null;
    }

    private Badge getAudioOnlyBadge(Station station) {
        return station.isAudioOnly() ? new Badge(Badge.BadgeType.AUDIO_ONLY) : null;
    }

    private Badge getDolbyAudioBadge(boolean isDolbyAudioSupported, AudioEncoding audioEncoding) {
        // Unsupported audio or an unknown encoding gives no badge. When supported, AC3 and EAC3
        // share one badge type, AC4 maps to a separate one, and any other encoding yields null.
        if (!isDolbyAudioSupported || audioEncoding == null) {
            return null;
        }
        switch (audioEncoding) {
            case AC3:
            case EAC3:
                return new Badge(Badge.BadgeType.DOLBY_AUDIO);
            case AC4:
                return new Badge(Badge.BadgeType.DOLBY_ATMOS);
            default:
                return null;
        }
    }

    private Badge getDolbyVideobadge(boolean isDolbyVideoSupported) {
        return isDolbyVideoSupported ? new Badge(Badge.BadgeType.DOLBY_VIDEO) : null;
    }

    private Badge getNewBadge(BaseProgram program) {
        return program.isNew() ? new Badge(Badge.BadgeType.NEW) : null;
    }

    private Badge getLiveBadge(BaseProgram program) {
        return program.isLive() ? new Badge(Badge.BadgeType.LIVE) : null;
    }

    private Badge getTeletextBadge(boolean hasTeletext) {
        return hasTeletext ? new Badge(Badge.BadgeType.TXT) : null;
    }

    private Badge getAdditionalAudioBadge(boolean hasAdditionalAudio) {
        return hasAdditionalAudio ? new Badge(Badge.BadgeType.ADDITIONAL_AUDIO) : null;
    }

    private Badge getNextgenTvBadge(Station station) {
        // Exact string comparison against the station's channel type; any other value gives no
        // badge.
        return station.getChannelType().equals("TYPE_ATSC3_T") ? new Badge(Badge.BadgeType.NEXTGEN_TV) : null;
    }

    private Badge getHbbTVBadge(boolean isHbbTv) {
        // Needs both the caller's flag and device support from the repository.
        return isHbbTv && smartTvDeviceInfoRepository.isHbbTvFeatureSupported() ? new Badge(Badge.BadgeType.HBBTV) : null;
    }

    private Badge getEncryptedBadge(Station station) {
        return station.isEncrypted() ? new Badge(Badge.BadgeType.ENCRYPTED) : null;
    }
}
