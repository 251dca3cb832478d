package com.amazon.tv.livetv.cardmanagement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.android.amazonprofile.Profile;
import com.amazon.firecard.card.CardTarget;
import com.amazon.firecard.producer.CardProducerClient;
import com.amazon.firecard.producer.CardProducerClientException;
import com.amazon.livetv.contentservice.Utils;
import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.profile.AmazonProfileDataSource;
import com.amazon.livetv.contentservice.resolver.Hub;
import com.amazon.livetv.contentservice.resolver.UriContract;
import com.amazon.livetv.contentservice.station.StationId;
import com.amazon.livetv.contentservice.station.TifStationId;
import com.amazon.livetv.contentservice.station.UniqueStationId;
import com.amazon.livetv.contentservice.utils.GcsMetrics;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * This broadcast receiver handles intents asking to remove cards from the recents rows.
 */
public class RemoveRecentCardReceiver extends BroadcastReceiver {

    /**
     * All four fields are filled by injection at the start of each onReceive; the Lazy ones create
     * their object on first get.
     */
    Lazy<CardProducerClient> mCardProducerClientLazy;
    AmazonProfileDataSource mAmazonProfileDataSource;
    Lazy<Hub> mHubLazy;
    ExecutorService mExecutor;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // A manifest-declared receiver gets a fresh instance per broadcast, so injection has to
        // happen inside each onReceive.
        ContentServiceComponent.INSTANCE.get().inject(this);
        Log.i("RemoveRecentCardRx", "Received remove recent card event");
        if ("com.amazon.tv.launcher.intent.action.REMOVE_FROM_RECENT".equals(intent.getAction())
                || "com.amazon.tv.launcher.intent.action.REMOVE_FROM_TARGET_LIST_INTENT"
                .equals(intent.getAction())) {
            // goAsync keeps the broadcast pending after onReceive returns; finish must be called
            // once, which the finally block guarantees.
            final PendingResult result = goAsync();
            mExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        Profile activeProfile = mAmazonProfileDataSource.getActiveProfile();
                        // Without an active profile there is no profile id to build target paths,
                        // so nothing is removed; the finally block still finishes the result.
                        if (activeProfile == null) {
                            return;
                        }
                        // The card id extra holds a list of card ids, not a single one.
                        ArrayList<String> cardIds = intent.getStringArrayListExtra(
                                "com.amazon.tv.launcher.intent.extra.CARD_ID");
                        // A missing or empty list is treated as an invalid intent and counted in a
                        // metric instead of being processed.
                        if (cardIds != null && !cardIds.isEmpty()) {
                            Log.i("RemoveRecentCardRx", "Removing card from recent, cardIds : "
                                    + cardIds);
                            try {
                                // Tune times are reset before cards are deleted; if delete throws
                                // CardProducerClientException, the reset has already been sent and
                                // notifyRecentChange is skipped.
                                resetLastTuneTimeForRemovedStationCardIds(cardIds);
                                deleteRecentStationsFromAllRecentRows(cardIds,
                                        activeProfile.getProfileId());
                                notifyRecentChange(context);
                            } catch (CardProducerClientException e) {
                                Log.e("RemoveRecentCardRx", "Exception when trying to remove card: "
                                        + e);
                            }
                        } else {
                            Log.e("RemoveRecentCardRx", "Received invalid intent without a card id!");
                            GcsMetrics.getInvalidRemoveRecentCardMetric().report();
                        }
                    } finally {
                        // Runs on every path, including the early return and any runtime
                        // exception, so the broadcast is always completed.
                        result.finish();
                    }
                }
            });
        }
    }

    private void notifyRecentChange(final Context context) {
        // Double-brace initialization creates an anonymous Intent subclass whose instance
        // initializer adds the livetv category.
        Intent intent = new Intent("com.amazon.tv.launcher.intent.action.CARDS_UPDATED"){{
            addCategory("com.amazon.tv.livetv");
        }};
        intent.putExtra("com.amazon.tv.cardflow.intent.extra.CDA_TARGET", "livetv @@ recents");
        // Only receivers holding RECEIVE_CARDS_INTENT get this broadcast.
        context.sendBroadcast(
                intent,
                "com.amazon.tv.launcher.permission.RECEIVE_CARDS_INTENT");
    }

    /**
     * Maps each card id to the card paths to delete. An id with an extractable station id yields
     * two paths, one under TARGET_HOME_RECENTS and one under "livetv @@ recents". Any other id is
     * passed through unchanged, so three ids where two carry stations give five paths.
     */
    private void deleteRecentStationsFromAllRecentRows(List<String> cardIds, String profileId)
            throws CardProducerClientException {
        List<String> cdaCardIdsToRemove = new ArrayList<>();
        for (String cardId : cardIds) {
            StationId stationId = Utils.extractStationIdFromCdaCardId(cardId);
            if (stationId != null) {
                cdaCardIdsToRemove.add(CardTarget.createTargetPath(CardTarget.TARGET_HOME_RECENTS,
                        stationId.toString(), profileId));
                cdaCardIdsToRemove.add(CardTarget.createTargetPath(
                        "livetv @@ recents", stationId.toString(), profileId));
            } else {
                cdaCardIdsToRemove.add(cardId);
            }
        }

        // All paths go to the client in one delete call.
        mCardProducerClientLazy.get().delete(cdaCardIdsToRemove);
    }

    /**
     * Builds one reset-tune URI, with a time of 0, for each station id that is either a
     * UniqueStationId or a TifStationId. Ids of other StationId types, and card ids without a
     * station, add nothing.
     */
    private void resetLastTuneTimeForRemovedStationCardIds(List<String> cardIds) {
        List<String> uris = new ArrayList<>();
        List<StationId> stationIds = new ArrayList<>();
        for (String cardId : cardIds) {
            StationId stationId = Utils.extractStationIdFromCdaCardId(cardId);
            if (stationId != null) {
                stationIds.add(stationId);
            }
        }
        for (StationId stationId : stationIds) {
            if (stationId instanceof UniqueStationId) {
                uris.add(UriContract.buildUriResetTunedUid(stationId.getId(), 0L));
            } else if (stationId instanceof TifStationId) {
                uris.add(UriContract.buildUriResetTunedTifId(stationId.getId(), 0L));
            }
        }
        // Avoids a hub call when no card named a supported station.
        if (!uris.isEmpty()) {
            mHubLazy.get().syncRequest(uris);
        }
    }
}
