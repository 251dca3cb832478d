package com.amazon.livetv.contentservice.liveevent.sync;

import android.content.Context;
import android.util.Log;

import com.amazon.livetv.contentservice.liveevent.LiveEventCardsRefreshSyncService;
import com.amazon.livetv.contentservice.liveevent.Utils.BulkChangesResult;
import com.amazon.livetv.contentservice.liveevent.Utils.TimeUtils;
import com.amazon.livetv.contentservice.liveevent.card.UiEventRowUpdater;
import com.amazon.livetv.contentservice.liveevent.model.CardRefreshRecord;
import com.amazon.livetv.contentservice.liveevent.model.GcsPreviewProgram;
import com.amazon.livetv.contentservice.liveevent.model.LiveEventProvider;
import com.amazon.livetv.contentservice.resolver.UriContract;
import com.amazon.livetv.contentservice.utils.GcsMetrics;
import com.amazon.tv.livetv.utils.JobSchedulerJobId;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * 1. Responsible for all card refreshing decisions.
 * 2. Handle two kinds of refresh goals: default periodic refresh and immediate refresh.
 *    see {@link #calculateNextSyncTime} and {@link #attemptImmediateRefresh} for details of each type
 */
public class CardSmartRefreshController {
    private final Context mContext;
    private final LiveEventProviderRegistry mLiveEventProviderRegistry;
    private final CardRefreshRecordRegistry mCardRefreshRecordRegistry;
    private final UiEventRowUpdater mUiUpdater;
    private final LiveEventRegistry mLiveEventRegistry;

    // minimum delay for a scheduled refresh job
    public static final long DEFAULT_SYNC_JOB_DELAY_OFFSET = TimeUnit.MINUTES.toMillis(1);
    /**
     * One day. This is the longest delay calculateNextSyncTime returns, and seven of these make
     * the display window.
     */
    static final long DEFAULT_PERIODIC_SYC_MILL = TimeUnit.DAYS.toMillis(1);
    // show future live events up to 7 days in advance
    static final long DEFAULT_FUTURE_AIRING_BUFFER_MILL = DEFAULT_PERIODIC_SYC_MILL * 7;
    static final long DEFAULT_SYNC_ENDING_TIME_OFFSET_IN_MILL = TimeUnit.MINUTES.toMillis(4);
    // offset added to the start time of the next not-displayed event
    static final long DEFAULT_SYNC_STARTING_TIME_OFFSET_IN_MILL = TimeUnit.HOURS.toMillis(1);

    /**
     * Every construction adds another change listener to the provider registry. Each data change
     * then runs a synchronized immediate refresh and reschedules the boundary job.
     */
    public CardSmartRefreshController(
            Context context, LiveEventProviderRegistry liveEventProviderRegistry,
            CardRefreshRecordRegistry cardRefreshRecordRegistry, UiEventRowUpdater uiUpdater,
            LiveEventRegistry liveEventRegistry) {
        this.mContext = context;
        this.mLiveEventProviderRegistry = liveEventProviderRegistry;
        this.mCardRefreshRecordRegistry = cardRefreshRecordRegistry;
        this.mUiUpdater = uiUpdater;
        liveEventProviderRegistry.addChangeListener(new LiveEventProviderRegistry.LiveEventProviderChangedListener() {
            @Override
            public void onChanged(
                    BulkChangesResult<LiveEventProvider> providerChangeResult,
                    BulkChangesResult<GcsPreviewProgram> programChangeResult) {
                Log.i("RefreshController", "Live Event data changed. Attempt an immediate refresh");
                boolean success = attemptImmediateRefresh(providerChangeResult, programChangeResult);
                // A failed refresh is retried after one minute. A successful one waits for the
                // next refresh goal. For example, a goal 3 hours away gives a job window from 3h
                // to 3h 1min.
                long nextSyncTime = success ? calculateNextSyncTime() : DEFAULT_SYNC_JOB_DELAY_OFFSET;
                LiveEventCardsRefreshSyncService.scheduleJob(
                        mContext, JobSchedulerJobId.CARDS_REFRESH_HIT_TIME_BOUNDARY_JOB_ID,
                        nextSyncTime, nextSyncTime + DEFAULT_SYNC_JOB_DELAY_OFFSET);
            }
        });
        this.mLiveEventRegistry = liveEventRegistry;
    }

    /**
     * Check cards & providers that need to refresh
     * Immediately update their UI when necessary information is available, e.g. providerRowId
     *
     * <p>
     * return boolean to indicate if this refresh succeed or not.
     * true - Success when 1. every provider has card cache and there is no update operation failed
     *                        2. Nothing to refresh, in this case there are no actual update operation happen.
     *                        3. A provider is not available yet, in this case the refresh is abandoned.
     * false - failed when error occurs(either from remove providers or update providers)
     */
    public synchronized boolean attemptImmediateRefresh(
            BulkChangesResult<LiveEventProvider> changedProviders,
            BulkChangesResult<GcsPreviewProgram> changedPrograms) {

        Log.i("RefreshController", "Start attempting immediate refresh");
        // All tracked providerIds
        // 1. providers need to remove
        // 2. providers remain
        // initialize with list of removing providerIds and then move remained ones from removingProviderIds
        Set<Long> removingProviderIds = mCardRefreshRecordRegistry.getAllExistingProviders();

        // add providers being removed
        for (LiveEventProvider removedProvider : changedProviders.getRemoved()) {
            // The removal set holds both the tracked providers and the ones reported removed.
            // Active ids are taken out below.
            removingProviderIds.add(removedProvider.getId());
        }

        // step 1: examine active providers & their cards & determine if any provider & card needs to refresh
        Set<LiveEventProvider> toRefreshProviders = new HashSet<>();
        // An active id is dropped from the removal set before any skip below. So a provider with
        // no row id, or one not yet loaded, is never cleared from the UI.
        for (long providerId : mLiveEventProviderRegistry.getAllProviderIds()) {
            // Active provider
            // Exist in both "all tracked providers" & "all active providers" -> still alive -> remove from remove list
            removingProviderIds.remove(providerId);

            LiveEventProvider provider = mLiveEventProviderRegistry.getProvider(providerId);
            if (provider == null) {
                // event provider registry is in process of syncing, so abandon this refresh
                String log = String.format(
                        "Get Null for providerId %d. "
                                + "Event provider registry is in process of syncing. Abandon current refresh.",
                        providerId);
                Log.w("RefreshController", log);
                // Returning true makes the listener schedule the normal next sync, not the
                // one-minute retry. Providers already collected are not refreshed, and no rows are
                // removed on this pass.
                return true;
             }

            if (provider.getEventRowId() == null || provider.getEventRowId().isEmpty()) {
                // Special case: if provider doesn't have rowId, we shouldn't refresh it (if there are new content).
                // Even though we know this provider have new content or have new metadata, we can't
                // show anything on the rail.
                String warnLog = String.format(
                        "Get Empty rowId for providerId %d. Skip for no available UI ",
                        providerId);
                Log.w("RefreshController", warnLog);
                continue;
            }

            // A provider-level change rebuilds the whole row, so the per-card checks are skipped.
            if (changedProviders.getAddedAndUpdated().contains(provider)) {
                // check if any of the provider-level metadata has changed
                String log = String.format("Provider %d to Update. Reason: provider-level metadata changes.", providerId);
                toRefreshProviders.add(provider);
                continue;
            }

            Set<Long> programsChangedUri = new HashSet<>();
            for (GcsPreviewProgram program : changedPrograms.getAllChanged()) {
                programsChangedUri.add(program.getId());
            }
            // check if any of the cards has changed
            List<CardRefreshRecord> cardsDisplaying = mCardRefreshRecordRegistry.getCardRefreshRecord(providerId);
            if (cardsDisplaying != null) {
                for (CardRefreshRecord cardRefreshRecord : cardsDisplaying) {
                    // One dirty or changed card is enough to rebuild the row, so the scan stops at
                    // the first hit.
                    if (cardRefreshRecord.isDirty() || programsChangedUri.contains(cardRefreshRecord.getCardContentId())) {
                        String log = String.format(
                                "Provider %d to Update. Reason: card metadata changed. changed live event id: %d",
                                providerId, cardRefreshRecord.getCardContentId());
                        toRefreshProviders.add(provider);
                        break;
                    }

                    GcsPreviewProgram event =
                            mLiveEventRegistry.getLiveEvent(
                                    UriContract.buildPreviewProgramItem(cardRefreshRecord.getCardContentId()));
                    // A displayed card whose event is gone from the registry also forces a
                    // rebuild.
                    if (event == null) {
                        String log = String.format("Provider %d to Update. Reason: displaying card being removed. changed live event id: %d",
                                providerId, cardRefreshRecord.getCardContentId());
                        toRefreshProviders.add(provider);
                        break;
                    }
                }
            }

            // check if provider should load new content
            if (toRefreshProviders.contains(provider)) continue;

            GcsPreviewProgram nextToShownEvent = getNextEventNotDisplay(providerId);
            if (nextToShownEvent == null) continue;

            // The bound is strict, so an event starting exactly 7 days from now is not loaded yet.
            // This matches the >= exclusion in extractToShowEvents.
            if (nextToShownEvent.getStartTimeInMill() < System.currentTimeMillis() + DEFAULT_FUTURE_AIRING_BUFFER_MILL) {
                // There is new content to load
                toRefreshProviders.add(provider);
                String log = String.format(
                        "Provider %d to Update. Reason: new cards to add. next start time in gcs: %s",
                        providerId, TimeUtils.toReadableTime(nextToShownEvent.getStartTimeInMill()));
            }
        }

        // No UI call is made when there is nothing to update or remove.
        if (toRefreshProviders.isEmpty() && removingProviderIds.isEmpty()) {
            Log.i("RefreshController", "Nothing to refresh. Completed");
            // Nothing to refresh
            return true;
        }

        // step 2: update UI
        boolean success = true;
        // step 2.1 empty out removed provider row
        for (long providerId : removingProviderIds) {
            // The first record's row id stands for the whole provider row.
            List<CardRefreshRecord> cardsDisplaying = mCardRefreshRecordRegistry.getCardRefreshRecord(providerId);
            if (cardsDisplaying.isEmpty()) {
                String warnLog = String.format("Removed provider %d doesn't have cards on UI", providerId);
            } else {
                String rowId = cardsDisplaying.get(0).getCardRowId();
                // &= keeps going after a failure so every row is still attempted. Any single
                // failure makes the result false, which triggers the one-minute retry.
                success &= mUiUpdater.removeEventProviderRow(rowId, providerId);
            }
        }

        // step 2.2 refresh active provider row
        for (LiveEventProvider provider : toRefreshProviders) {
            // The row is rebuilt from the full filtered event list, not only from the changed
            // cards.
            List<GcsPreviewProgram> toShowEvents = extractToShowEvents(provider);
            success &= mUiUpdater.updateEventProviderRow(toShowEvents, provider);
            // The card count is reported whether or not the row update succeeded.
            GcsMetrics.getRefreshPerProvider(provider.getDisplayName()).report(toShowEvents.size());
        }

        if (success) {
            String log = String.format("Refresh success. update rows: %d, remove rows: %d",
                    toRefreshProviders.size(), removingProviderIds.size());
            Log.i("RefreshController", log);
        }

        Log.i("RefreshController", "Complete attempting immediate refresh");
        return success;
    }

    /**
     * Invalidate UI cache & re-fetch content. Launch a forceRefreshJob to take care of this query.
     */
    public synchronized void invalidateAndRefreshAllCards() {
        // The cache is cleared before the job is scheduled. The job has no minimum delay and a
        // window of up to one minute.
        mUiUpdater.invalidateAllCardCache();
        LiveEventCardsRefreshSyncService.scheduleJob(
                mContext, JobSchedulerJobId.CARD_REFRESH_FORCE_DATA_INVALIDATION_JOB_ID,
                0, DEFAULT_SYNC_JOB_DELAY_OFFSET);
    }


    /**
     * Calculates default periodic refresh goal
     * Refresh goal means we postpone any event happen earlier than next goal to next goal
     *
     * Returns the delay in milliseconds until the next sync.
     */
    public long calculateNextSyncTime() {
        Log.i("RefreshController", "Start calculating next sync time");
        // Start one day out, then pull earlier to each provider's next undisplayed event start
        // plus one hour. Example: at 10:00, an event at 12:00 gives a goal of 13:00, which is a 3h
        // delay.
        long nextSyncTimeMill = System.currentTimeMillis() + DEFAULT_PERIODIC_SYC_MILL;
        for (long providerId : mLiveEventProviderRegistry.getAllProviderIds()) {
            LiveEventProvider provider = mLiveEventProviderRegistry.getProvider(providerId);
            // A null provider is not skipped here. getNextEventNotDisplay returns null for it, so
            // it adds Long.MAX_VALUE and has no effect on the minimum.
            if (provider != null && Strings.isNullOrEmpty(provider.getEventRowId())) {
                // Special case: provider without rowId has not shown on UI and doesn't count on refresh goal. So skip.
                continue;
            }

            GcsPreviewProgram nextToShowEvent = getNextEventNotDisplay(providerId);
            // Long.MAX_VALUE is used as is, with nothing added, so it cannot overflow and never
            // wins the min.
            long eventStartTime = (nextToShowEvent == null)
                    ? Long.MAX_VALUE
                    : nextToShowEvent.getStartTimeInMill() + DEFAULT_SYNC_STARTING_TIME_OFFSET_IN_MILL;
            nextSyncTimeMill = Math.min(nextSyncTimeMill, eventStartTime);
        }

        // The delay is zero or below when an undisplayed event started more than an hour ago.
        // Example: a start 90 minutes ago gives a goal 30 minutes ago, so the delay falls back to
        // one minute.
        long nextSyncDelay = nextSyncTimeMill - System.currentTimeMillis();
        if (nextSyncDelay <= 0) {
            // detected a card that already started but has not shown on UI
            // Add minimum offset delay time.
            Log.i("RefreshController",
                    "Detect events that already started but not properly displayed on screen!"
                            + " Schedule next refresh with minimum delay");
            nextSyncDelay = DEFAULT_SYNC_JOB_DELAY_OFFSET;
        }

        Log.i("RefreshController",
                "Complete calculating next sync time. Next estimated sync time: "
                        + TimeUtils.toReadableTime(nextSyncTimeMill));
        // This is a delay from now, not an absolute time. The log above prints the absolute goal.
        return nextSyncDelay;
    }

    /**
     * Extract the list of events that should be shown for the @param provider
     */
    List<GcsPreviewProgram> extractToShowEvents(LiveEventProvider provider) {
        List<GcsPreviewProgram> result = new ArrayList<>();
        // Keeps list order and keeps events with end > now and start < now + 7 days. Example: a
        // show that started yesterday and ends in an hour is kept. One starting in 8 days is not.
        for (String uri : provider.getEventUrisByTifOrder()) {
            GcsPreviewProgram event = mLiveEventRegistry.getLiveEvent(uri);
            if (event == null) {
                continue;
            }
            if (event.getEndTimeInMill() <= System.currentTimeMillis()) {
                continue;
            }
            if (event.getStartTimeInMill() >= System.currentTimeMillis() + DEFAULT_FUTURE_AIRING_BUFFER_MILL) {
                continue;
            }
            result.add(event);
        }
        String log = String.format(
                "Extracted %d to-show-events for provider %d",
                result.size(), provider.getId());

        return result;
    }


    /**
     * return the next event that isn't displayed on UI.
     * the returned result will determine provider update timing decision & scheduled jobs timing
     */
    GcsPreviewProgram getNextEventNotDisplay(long providerId) {
        // Content ids already on screen are excluded. A null record list means nothing is
        // displayed.
        List<CardRefreshRecord> cardsDisplaying = mCardRefreshRecordRegistry.getCardRefreshRecord(providerId);
        Set<Long> checked = new HashSet<>();
        if (cardsDisplaying != null) {
            for (CardRefreshRecord record : cardsDisplaying) {
                checked.add(record.getCardContentId());
            }
        }

        LiveEventProvider provider = mLiveEventProviderRegistry.getProvider(providerId);
        // A null return means nothing to load. Callers skip the provider and do not move the sync
        // goal for it.
        if (provider == null || !provider.hasContent()) {
            return null;
        }

        // iterate through all existed events of the provider & find the first not displayed program in the show window
        for (String eventUri : provider.getEventUrisByTifOrder()) {
            GcsPreviewProgram event = mLiveEventRegistry.getLiveEvent(eventUri);
            if (event == null) {
                // A missing event is logged and the scan moves on to the next URI.
                Log.e("RefreshController", "Skip null event! Something is wrong when handling eventUri " + eventUri);
            } else if (checked.contains(event.getId())) {
                continue;
            } else if (event.getStartTimeInMill() < System.currentTimeMillis() + DEFAULT_FUTURE_AIRING_BUFFER_MILL
                    && event.getEndTimeInMill() > System.currentTimeMillis()) {
                String log = String.format("First event that hasn't shown on UI is: %s", eventUri);

                return event;
            }
        }
        return null;
    }
}
