/*
 * Builds a station's program lineup and writes it to a launcher content provider, one
 * ContentValues row per airing, with display fields and DVR action flags. pushProgramsForStation
 * covers the window from now to LINEUP_LENGTH_MILLIS later. When LDS enablement is off it fetches
 * that window through Hub sync requests; when it is on it reads airings from
 * ProgramAiringRepository and converts them. It then replaces the station's rows with a delete
 * followed by bulkInsert. If nothing usable comes back, a single placeholder row for the current
 * half hour is written instead. When the profiles provider is installed, favourite status is
 * inserted there separately; otherwise it is put into each row.
 */
package com.amazon.tv.livetv.cardmanagement;

import amazon.media.tv.dvr.rule.filter.TvProgramFilter;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.amazon.tv.livetv.R;
import com.amazon.livetv.contentservice.Response;
import com.amazon.livetv.contentservice.model.BaseModel;
import com.amazon.livetv.contentservice.model.JavaUri;
import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.model.ProgramEvent;
import com.amazon.livetv.contentservice.model.ProgramEventList;
import com.amazon.livetv.contentservice.provider.IInstalledProvider;
import com.amazon.livetv.contentservice.provider.ProviderManager;
import com.amazon.livetv.contentservice.resolver.DownloadRequest;
import com.amazon.livetv.contentservice.resolver.Hub;
import com.amazon.livetv.contentservice.resolver.UriContract;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentservice.sync.MsaImageModifier;
import com.amazon.livetv.contentservice.sync.ProgramManager;
import com.amazon.livetv.contentservice.sync.svc.model.CxFeature;
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry;
import com.amazon.livetv.livedeviceservice.shadowmode.cardmanagement.repository.ProgramAiringRepository;
import com.amazon.livetv.livedeviceservice.utility.LDSEnablementUseCase;
import com.amazon.livetv.livedeviceservice.utility.ProgramsDataHelper;
import com.amazon.tv.livetv.cardmanagement.utils.LiveTvItemTemplateUtil;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;
import com.amazon.tv.livetv.dvrcontentservice.cardschedule.ScheduleRecordingManager;
import com.amazon.tv.livetv.dvrcontentservice.model.RecordingRuleModel;
import com.amazon.tv.livetv.dvrcontentservice.utils.DvrUtils;
import com.amazon.tv.livetv.dvrcontentservice.utils.RecordingRuleUtils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;

import lombok.Builder;
import lombok.Value;
import lombok.experimental.Accessors;

import org.apache.commons.lang.StringUtils;

public class ProgramLineupPusher {
    private static final String TAG = "ProgramLineupPusher";
    private static final String TAG_OPERATION_RESULT = "ProgramLineupOpRes";
    /**
     * Authority of the profiles provider. Whether it is installed sets mProfilesSupported, and
     * favourite status is inserted under it.
     */
    private static final String PROFILE_CONTENT_PROVIDER_AUTHORITY = "com.amazon.tv.launcher.livetv.profiles";
    /**
     * Used only by clearProgramsForStation; pushes write to the URI built by
     * LiveTvItemTemplateUtil.buildUpdateUri instead.
     */
    private static final String PROGRAM_CONTENT_PROVIDER_AUTHORITY = "com.amazon.tv.launcher.livetv";
    /**
     * Path segment that replaces the profile id "device" in favourite URIs.
     */
    private static final String PROFILE_GLOBAL_PROFILE_VALUE = "global";
    /**
     * Base image URL that getProviderLogoUrl combines with an image instruction when a provider
     * has only a logo id.
     */
    private static final String PROVIDER_LOGO_BACKGROUND = "https://m.media-amazon.com/images/I/31vc31+zc5L.png";

    private final Hub mHub;
    private final Context mContext;
    private final ProgramManager mProgramManager;
    private final ProviderManager mProviderManager;
    private final IProviderRegistry mProviderRegistry;
    /**
     * Computed once in the constructor, so a profiles provider installed later is not seen by this
     * instance.
     */
    private final boolean mProfilesSupported;
    private final ProgramAiringRepository mProgramAiringRepository;
    private final LDSEnablementUseCase mLDSEnablementUseCase;
    private final LiveTvItemTemplateUtil mLiveTvItemTemplateUtil;
    private final SmartTvDeviceInfoRepository mDeviceInfo;
    private final ProgramsDataHelper mProgramsDataHelper;

    public ProgramLineupPusher(final Hub hub,
                               final Context context,
                               final ProgramManager programManager,
                               final ProviderManager providerManager,
                               final IProviderRegistry providerRegistry,
                               final ProgramAiringRepository programAiringRepository,
                               final LDSEnablementUseCase ldsEnablementUseCase,
                               final LiveTvItemTemplateUtil liveTvItemTemplateUtil,
                               final SmartTvDeviceInfoRepository deviceInfo,
                               final ProgramsDataHelper programsDataHelper) {
        mHub = hub;
        mContext = context;
        mProgramManager = programManager;
        mProviderManager = providerManager;
        mProviderRegistry = providerRegistry;
        mProgramAiringRepository = programAiringRepository;
        mLDSEnablementUseCase = ldsEnablementUseCase;
        mLiveTvItemTemplateUtil = liveTvItemTemplateUtil;
        mDeviceInfo = deviceInfo;

        // resolveContentProvider returns null when no installed provider has this authority, which
        // leaves profiles unsupported.
        mProfilesSupported = mContext.getPackageManager()
                                     .resolveContentProvider(PROFILE_CONTENT_PROVIDER_AUTHORITY, 0) != null;
        mProgramsDataHelper = programsDataHelper;
    }

    /**
     * Same as the two-argument overload with DownloadRequest.DEFAULT.
     */
    public ProgramLineupOperationResult pushProgramsForStation(final Station station) {
        return pushProgramsForStation(station, DownloadRequest.DEFAULT);
    }

    /**
     * Fetches, converts and replaces the station's rows, blocking the caller until done. The
     * returned result always reports success and sends no change notification; the caller does
     * that through notifyChanges.
     */
    public ProgramLineupOperationResult pushProgramsForStation(
            final Station station, final DownloadRequest downloadRequest) {

        final long startTime = System.currentTimeMillis();
        // The fetch window starts at the current wall-clock time and spans
        // ProgramLineupMonitor.LINEUP_LENGTH_MILLIS.
        final long endTime = startTime + ProgramLineupMonitor.LINEUP_LENGTH_MILLIS;

        // Kept so the returned result notifies through the same resolver and URI that were
        // written.
        final ContentResolver contentResolver = mContext.getContentResolver();
        final Uri uri = mLiveTvItemTemplateUtil.buildUpdateUri(station);

        final ContentValues[] contentValues;
        // The LDS enablement flag picks the data source: Hub sync requests when it is off, the
        // local repository when it is on.
        if (!mLDSEnablementUseCase.isEnabled()) {
            // One sync request for the whole lineup; it yields null on any failure, which falls
            // through to the placeholder row.
            final ProgramEventList stationProgramLineup = this.<ProgramEventList>resolveGCSSync(
                    station.buildProgramLineupUri(startTime, endTime, downloadRequest));

            if (stationProgramLineup != null && stationProgramLineup.getProgramEvents().size() != 0) {
                final int numEntries = stationProgramLineup.getProgramEvents().size();
                // Sized for every event, though skipped events leave unused slots at the end. For
                // example, 5 events with 2 unresolvable airings give idx 3, and Arrays.copyOf
                // trims the array to length 3.
                final ContentValues[] lineupValues = new ContentValues[numEntries];
                int idx = 0;
                for (final ProgramEvent programEvent : stationProgramLineup.getProgramEvents()) {
                    ProgramAiring programAiring = programEvent.getProgramAiring();
                    // An event without an embedded airing costs one extra sync request to its
                    // program URI, and this happens inside the loop.
                    if (programAiring == null) {
                        programAiring = this.<ProgramAiring>resolveGCSSync(programEvent.getProgramUri());
                    }

                    if (programAiring == null) {
                        Log.w(TAG, "Skipping because program airing is null");
                        continue;
                    }

                    lineupValues[idx] = getContentValuesForProgram(programAiring, station);
                    ++idx;
                }
                // When every event was skipped, the placeholder row is used, so this branch never
                // hands bulkInsert an empty array.
                contentValues = idx == 0
                        ? new ContentValues[]{getDefaultContentValues(station)}
                        : Arrays.copyOf(lineupValues, idx);
            }
            else {
                Log.e(TAG, "Couldn't get program list for station " + station.getDisplayName());
                contentValues = new ContentValues[]{getDefaultContentValues(station)};
            }
        }
        else {
            // Fully qualified because this ProgramAiring type shares its simple name with the
            // imported content-service ProgramAiring.
            List<com.amazon.livetv.livedeviceservice.model.ProgramAiring> programSlots;
            // For stations where isAmazonEnhanced is true, airings are looked up by getAmazonId;
            // for others, by the TIF channel id as a string.
            if (station.isAmazonEnhanced()) {
                try {
                    // runBlocking calls the suspend repository method on the current thread. An
                    // interrupt leaves programSlots null, which leads to the placeholder row;
                    // other exceptions propagate to the caller.
                    programSlots = BuildersKt.runBlocking(
                            EmptyCoroutineContext.INSTANCE, (scope, continuation) -> mProgramAiringRepository.getProgramAiringsByStationCatalogId(
                                    station.getProfileId(), station.getAmazonId(),
                                    startTime, endTime, null,
                                    continuation));
                } catch (final InterruptedException e) {
                    Log.e(TAG, "Error while fetching program airing for station : " +
                            station.getUid(), e);
                    programSlots = null;
                }
            }
            else {
                try {
                    programSlots = BuildersKt.runBlocking(
                            EmptyCoroutineContext.INSTANCE, (scope, continuation) -> mProgramAiringRepository.getProgramAiringsByTifId(
                            station.getProfileId(),
                            String.valueOf(station.getTifChannelId()),
                            null,
                            startTime,
                            endTime,
                            null,
                            continuation));
                } catch (final InterruptedException e) {
                    Log.e(TAG, "Error while fetching program airing for station : " +
                            station.getUid(), e);
                    programSlots = null;
                }
            }

            // Unlike the Hub branch, no entry is skipped here, so every slot of the array is
            // filled.
            if (programSlots != null && !programSlots.isEmpty()) {
                final int numEntries = programSlots.size();
                contentValues = new ContentValues[numEntries];
                int idx = 0;
                for (final com.amazon.livetv.livedeviceservice.model.ProgramAiring programAiring: programSlots) {
                    // The lineup URI is built from the station uid and this airing's own start and
                    // end, and becomes the converted airing's URI.
                    final String uriString = UriContract.buildStationProgramLineup(
                            station.getUid(),
                            programAiring.getProgram().getStartTime().toEpochMilli(),
                            programAiring.getProgram().getEndTime().toEpochMilli(),
                            null);
                    // The converter matches the lookup used above, so the enhanced or TIF form of
                    // the airing is built consistently.
                    if (station.isAmazonEnhanced()) {
                        contentValues[idx] = getContentValuesForProgram(
                                mProgramsDataHelper.buildGcsProgramAiring(
                                        new JavaUri(uriString),
                                        programAiring.getProgram(),
                                        programAiring.getStation()),
                                station);
                    }
                    else {
                        contentValues[idx] = getContentValuesForProgram(
                                mProgramsDataHelper.buildTifProgramAiring(
                                        new JavaUri(uriString),
                                        programAiring.getProgram(),
                                        programAiring.getStation()),
                                station);
                    }
                    idx++;
                }
            }
            else {
                contentValues = new ContentValues[]{getDefaultContentValues(station)};
            }
        }

        // Deleting first clears rows from the previous push, so programs that fell out of the
        // window are not left beside the new ones.
        mContext.getContentResolver().delete(uri, null, null);
        mContext.getContentResolver().bulkInsert(uri, contentValues);
        // With profiles supported, rows carry no favorite column, so the status is written to the
        // profiles provider instead.
        if (mProfilesSupported) {
            pushFavoriteStatusForStation(station);
        }

        Log.i(TAG, "Finished pushing " + contentValues.length + " programs for station " + station.getUid());
        return new ProgramLineupOperationResult(contentResolver, uri, true);
    }

    private void pushFavoriteStatusForStation(final Station station) {
        final Uri uri = new Uri.Builder().authority(PROFILE_CONTENT_PROVIDER_AUTHORITY)
                .scheme("content")
                .appendPath(station.getUidWithPrefix())
                .appendPath(transformProfileId(station.getProfileId()))
                .build();
        final ContentValues contentValues = getContentValuesForProfile(station);
        mContext.getContentResolver().insert(uri, contentValues);
    }

    /**
     * Only the exact string "device" is mapped; any other value, including null, is returned
     * unchanged.
     */
    private String transformProfileId(final String originalProfileId) {
        return "device".equals(originalProfileId) ? PROFILE_GLOBAL_PROFILE_VALUE : originalProfileId;
    }

    /**
     * Removes the station's rows under the program authority path. No change notification is sent
     * here, unlike the optional notifyChanges after a push.
     */
    public void clearProgramsForStation(final Station station) {
        final Uri uri = new Uri.Builder().authority(PROGRAM_CONTENT_PROVIDER_AUTHORITY)
                                         .scheme("content").path(station.getUidWithPrefix()).build();

        mContext.getContentResolver().delete(uri, null, null);
    }

    /**
     * Sends a one-item sync request and looks only at the first result. It returns null when the
     * request failed, returned no results, or the result is an error. The cast to T is unchecked,
     * so the caller's type argument must match what the URI resolves to.
     */
    private <T extends BaseModel> T resolveGCSSync(final String uri) {
        final Response response = mHub.syncRequest(Collections.<String>singletonList(uri));
        if (response.hasSucceeded() && response.getResults().size() > 0 && !response.getResults().get(0).isError()) {
            return (T) response.getResults().get(0);
        }
        else {
            return null;
        }
    }

    private ContentValues getContentValuesForProfile(final Station station) {
        // Capacity 1 because only the favorite flag is stored.
        final ContentValues contentValues = new ContentValues(1);
        contentValues.put("favorite", station.isFavorite());
        return contentValues;
    }

    // Sometimes, when we get a station with no programs attached, we still need to display something
    // This function returns a ContentValues Object constructed from only the available data.
    private ContentValues getDefaultContentValues(final Station station) {
        final ContentValues contentValues = new ContentValues();
        final Calendar calendarStartTime = Calendar.getInstance();
        calendarStartTime.setTime(new Date());
        calendarStartTime.set(Calendar.SECOND, 0);
        calendarStartTime.set(Calendar.MILLISECOND, 0);

        // Rounds the current time down to the half hour. For example, 14:47:23 gives 14:30:00 to
        // 15:00:00, and 14:12:05 gives 14:00:00 to 14:30:00.
        if (calendarStartTime.get(Calendar.MINUTE) < 30) {
            calendarStartTime.set(Calendar.MINUTE, 0);
        }
        else {
            calendarStartTime.set(Calendar.MINUTE, 30);
        }
        final long startTime = calendarStartTime.getTimeInMillis();
        final long endTime = startTime + TimeUnit.MINUTES.toMillis(30);

        contentValues.put(
                "backgroundImage",
                mLiveTvItemTemplateUtil.getMSAProviderBadgeBackgroundImageUrl(station, null, mProviderManager));
        contentValues.put("providerLogoUrl", getProviderLogoUrl(station));
        // A null airing is passed, so the image comes from station data alone.
        contentValues.put("image", mLiveTvItemTemplateUtil.getImageUrl(null, station));
        contentValues.put("badgeLogo", station.getAvailableLogoUrl());
        contentValues.put("startTime", startTime);
        contentValues.put("endTime", endTime);
        contentValues.put("description",
                mContext.getString(R.string.no_programming_available));
        // The placeholder uses staleTime "0" while program rows use Long.MAX_VALUE, both as
        // strings, so the two kinds of row differ in this column.
        contentValues.put("staleTime", Long.toString(0));

        // The flag is put only when the device check and the input-id check both pass; otherwise
        // the key is absent rather than false.
        if (mDeviceInfo.isEuApacProtonDevice() && ProviderManager.isProtonInputId(station.getPlaybackInputId())) {
            Log.i(TAG, "For proton EUAPAC devices setting hideAddToFavtorite flag");
            contentValues.put("hideAddToFavorites", true);
        }
        // Rows carry favourite status only when there is no profiles provider to hold it.
        if (!mProfilesSupported) {
            contentValues.put("favorite", station.isFavorite());
        }
        return contentValues;
    }

    /**
     * Builds one program row. The DVR flags come from getRecordingStatus; the images and provider
     * logo depend on both the airing and the station.
     */
    private ContentValues getContentValuesForProgram(final ProgramAiring programAiring, final Station station) {
        final ContentValues contentValues = new ContentValues();
        final RecordingStatus recordingStatus = getRecordingStatus(programAiring, station);
        contentValues.put("showRecord", recordingStatus.showRecord());
        contentValues.put("showRecordSeries", recordingStatus.showRecordSeries());
        contentValues.put("showRecordingOptions", recordingStatus.showRecordingOptions());
        contentValues.put("showCancelRecording", recordingStatus.showCancelRecording());
        contentValues.put("showRecordingBadge", recordingStatus.showRecordingBadge());
        contentValues.put("showScheduledRecordingBadge", recordingStatus.showScheduledRecordingBadge());
        contentValues.put("image", mLiveTvItemTemplateUtil.getImageUrl(programAiring, station));
        contentValues.put("title", programAiring.getTitle());
        contentValues.put("subtitle", programAiring.getSubtitle());
        contentValues.put("description", getProgramDescription(programAiring));
        contentValues.put("backgroundImage",
                mLiveTvItemTemplateUtil.getMSAProviderBadgeBackgroundImageUrl(station, programAiring, mProviderManager));
        contentValues.put("startTime", programAiring.getStartTime());
        contentValues.put("endTime", programAiring.getEndTime());
        // When the airing has no TV rating, the column is stored as null.
        contentValues.put("rating", programAiring.getTvRating() != null ? programAiring.getTvRating().getValue() : null);
        contentValues.put("hasCC", programAiring.hasClosedCaptioning());
        contentValues.put("isLive", programAiring.isLive());
        contentValues.put("isNew", programAiring.isNew());
        // A row is marked HD if either the airing or the station reports HD.
        contentValues.put("isHD", programAiring.isHD() || station.isHd());
        contentValues.put("badgeLogo", station.getAvailableLogoUrl());
        contentValues.put("providerLogoUrl", getProviderLogoUrl(station));
        contentValues.put("isAudioDescribed", programAiring.isAudioDescribed());
        contentValues.put("isSigned", programAiring.hasSignedLanguage());
        if (mDeviceInfo.isEuApacProtonDevice() && ProviderManager.isProtonInputId(station.getPlaybackInputId())) {
            Log.i(TAG, "For proton EUAPAC devices setting hideAddToFavtorite flag");
            contentValues.put("hideAddToFavorites", true);
        }
        contentValues.put("staleTime", Long.toString(Long.MAX_VALUE));

        if (!mProfilesSupported) {
            contentValues.put("favorite", station.isFavorite());
        }

        return contentValues;
    }

    /**
     * Order of preference: null for enhanced stations, or when no provider is registered for the
     * playback input id, or when the NON_GRACENOTE_PROVIDER_BADGING feature is off. Otherwise the
     * provider's logo URL, then an image URL built from its logo id, and null when it has neither.
     */
    private String getProviderLogoUrl(final Station station) {
        // Amazon-enhanced stations get no provider logo
        if (station.isAmazonEnhanced()) {
            return null;
        }

        final String inputId = station.getPlaybackInputId();
        final IInstalledProvider installedProvider = mProviderRegistry.getProvider(inputId);
        if (installedProvider == null) {
            Log.w(TAG, String.format("InstalledProvider for inputId (%s) is null. Station package: %s",
                    inputId, station.getPackageName()));
            return null;
        }
        else if (!installedProvider.isFeatureEnabled(CxFeature.NON_GRACENOTE_PROVIDER_BADGING)) {
            return null;
        }

        final String logoUrl = installedProvider.getLogoUrl();
        if (logoUrl != null) {
            return logoUrl;
        }

        final String logoId = installedProvider.getLogoId();
        if (logoId != null) {
            // The logo id is turned into an image instruction with transparency and applied to the
            // fixed background URL.
            return MsaImageModifier.buildUrlWithImageCode(
                    PROVIDER_LOGO_BACKGROUND,
                    MsaImageModifier.buildMSAInstructionForLogoWithTransparency(logoId));
        }

        return null;
    }

    /**
     * The device checks choose the text. When isEUSmartTv holds, short and long descriptions are
     * joined with a space: "Short" and "Long" give "Short Long". Otherwise isFunaiEpgEnabled picks
     * the short description, and failing both the plain description is used.
     */
    private String getProgramDescription(final ProgramAiring programAiring) {
        // return shortDescription and longDescription on EU smart TVs
        if (mDeviceInfo.isEUSmartTv()) {
            return String.format("%s %s", programAiring.getShortDescription(), programAiring.getLongDescription());
        }
        return mDeviceInfo.isFunaiEpgEnabled() ? programAiring.getShortDescription() : programAiring.getDescription();
    }

    /*
     * Works out which DVR actions and badges the program card shows. Only recordable,
     * Amazon-enhanced stations get any:
     * - with a scheduled recording: "Cancel recording" plus the in-progress or the scheduled
     *   badge; "Options" when its recording rule has a known type, and "Record series" too when
     *   the single rule can be converted into a series rule.
     * - without one: "Record", unless a series rule already exists for the show.
     */
    private RecordingStatus getRecordingStatus(final ProgramAiring programAiring, final Station station) {
        // A builder with no flags set produces a status with all six flags false.
        RecordingStatus.RecordingStatusBuilder recordingStatusBuilder =
                new RecordingStatus.RecordingStatusBuilder();

        // Returning here gives all six flags false, so the card shows no DVR actions or badges.
        if (!DvrUtils.canRecord(station.getPlaybackInputId(), mContext) || !station.isAmazonEnhanced()) {
            return recordingStatusBuilder.build();
        }

        Log.v(TAG, "getRecordingStatus program title: " + programAiring.getTitle()
                + "program id: " + programAiring.getProgramId());

        // The lookup is keyed by playback input id, TIF channel id as a string, and the airing's
        // start and end times; null means no recording is scheduled for that slot.
        ScheduleRecordingManager.ScheduleRecordingData scheduleRecordingData =
                ScheduleRecordingManager.getScheduleRecordingData(
                        mContext,
                        station.getPlaybackInputId(),
                        Long.toString(station.getTifChannelId()),
                        programAiring.getStartTime(),
                        programAiring.getEndTime());

        if (scheduleRecordingData != null) {
            // Found a scheduled recording for the current program
            final boolean isRecording = DvrUtils.isRecording(programAiring,
                    scheduleRecordingData.getTifChannelId());

            String recordingRuleId = scheduleRecordingData.getRecordingRuleId();
            final String recordedProgramId = scheduleRecordingData.getProgramId();
            // An empty or null rule id skips the rule checks, so neither "Options" nor "Record
            // series" is offered, though "Cancel recording" still is.
            if (StringUtils.isNotEmpty(recordingRuleId)) {
                final RecordingRuleModel recordingRuleModel =
                        RecordingRuleUtils.getRecordingRuleById(
                                recordingRuleId, mContext);
                // A rule whose type cannot be determined, for example one that could not be
                // loaded, also yields no "Options".
                if (RecordingRuleUtils.getRecordingRuleType(recordingRuleModel) != null) {
                    TvProgramFilter.Type type = TvProgramFilter.Type.TV_SHOW;
                    // There is an existing recording rule for the current program. A single rule
                    // may still be convertible into a series one; "Options" is shown either way.
                    if (RecordingRuleUtils.canConvertSingleToSeriesRecording(
                            mProgramManager.getBaseProgramFromAmzId(recordedProgramId), recordingRuleModel)) {
                        recordingStatusBuilder.showRecordSeries(true);
                    }
                    recordingStatusBuilder.showRecordingOptions(true);
                }
            }

            Log.v(TAG,"Has a scheduled recording for the program " + programAiring.getTitle());

            recordingStatusBuilder.showCancelRecording(true);
            // Exactly one of the two badges is set, chosen by whether recording is currently in
            // progress.
            if (!isRecording) {
                recordingStatusBuilder.showScheduledRecordingBadge(true);
            } else {
                recordingStatusBuilder.showRecordingBadge(true);
            }

        } else if (!RecordingRuleUtils
                .hasSeriesRuleForShowId(mContext, programAiring.getShowId())) {
            // No scheduled recording found & no matching series recording rules either, can show
            // "Record" recording option.
            recordingStatusBuilder.showRecord(true);
        }

        return recordingStatusBuilder.build();
    }

    /**
     * Keeps the resolver and URI from a push so the change notification can be sent later,
     * separately from the write.
     */
    public static class ProgramLineupOperationResult {
        private final ContentResolver mContentResolver;
        private final Uri mUri;
        private final boolean mIsSucessful;

        private ProgramLineupOperationResult(final ContentResolver contentResolver, final Uri uri, final boolean isSuccessful) {
            mContentResolver = contentResolver;
            mUri = uri;
            mIsSucessful = isSuccessful;
        }

        /**
         * Sends notifyChange for the pushed URI with no observer to exclude, so every registered
         * observer of it is told.
         */
        public void notifyChanges() {
            mContentResolver.notifyChange(mUri, null);
            Log.i(TAG_OPERATION_RESULT, "Completed notifying change");
        }

        public boolean isSuccessful() {
            return mIsSucessful;
        }
    }

    /**
     * Lombok generates the private final fields, the constructor and a builder. Fluent accessors
     * with the "m" prefix removed give calls such as showRecord(), and any flag left unset in the
     * builder is false.
     */
    @Value
    @Builder
    @Accessors(fluent = true, prefix = "m")
    private static final class RecordingStatus {
        boolean mShowRecord;
        boolean mShowRecordSeries;
        boolean mShowRecordingOptions;
        boolean mShowCancelRecording;
        boolean mShowRecordingBadge;
        boolean mShowScheduledRecordingBadge;
    }
}
