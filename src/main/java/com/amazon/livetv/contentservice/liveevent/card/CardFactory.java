/*
 * Builds launcher cards for live events. createLiveEventCard fills a TvLiveProgramItemTemplate
 * from the event's text, images, deeplinks, rating, badge, timing and preview source. It adds two
 * intent actions labelled with the provider's display name. It then serializes and compresses the
 * template into a Card aimed at the provider's event row. generateProviderLogoUrl picks the
 * provider logo from the provider configuration. Any failure while building is logged and rethrown
 * unchecked.
 */
package com.amazon.livetv.contentservice.liveevent.card;

import android.content.Context;
import android.util.Log;

import com.amazon.firecard.Card;
import com.amazon.firecard.ProcessingException;
import com.amazon.firecard.SerializationHelper;
import com.amazon.firecard.action.Action;
import com.amazon.firecard.action.AndroidIntentAction;
import com.amazon.firecard.card.CardTarget;
import com.amazon.firecard.card.CardType;
import com.amazon.firecard.producer.CardProducerClient;
import com.amazon.firecard.template.TvItemTemplate;
import com.amazon.firecard.template.TvLiveProgramItemTemplate;
import com.amazon.firecard.utility.Compression;
import com.amazon.tv.livetv.R;
import com.amazon.livetv.contentservice.liveevent.model.GcsPreviewProgram;
import com.amazon.livetv.contentservice.liveevent.model.LiveEventProvider;
import com.amazon.livetv.contentservice.provider.ProviderConfiguration;
import com.amazon.livetv.contentservice.sync.MsaImageModifier;
import com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating;
import com.amazon.livetv.contentservice.sync.svc.model.CxFeature;
import com.google.common.base.Strings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CardFactory {
    /**
     * toString() on a Class gives "class " plus the fully qualified name, so the tag differs from
     * the simple-name tags used elsewhere.
     */
    private static final String TAG = CardFactory.class.toString();
    /**
     * Supplies the producer id stamped on every card built here.
     */
    private final CardProducerClient mCardProducerClient;
    /**
     * Used only to resolve the localized labels of the two actions.
     */
    private final Context mContext;

    public CardFactory(CardProducerClient producerClient, Context context) {
        mCardProducerClient = producerClient;
        mContext = context;
    }

    /**
     * Create card for live event
     *
     * @param event            live event
     * @param liveEventProvider provider of the live event, used to get attributes such as target id, provider logo url
     * @param rank             rank of the card within the row
     */
    public Card createLiveEventCard(GcsPreviewProgram event, LiveEventProvider liveEventProvider, int rank) {
        // Everything from reading the event to serializing the template runs inside this try, so
        // any exception comes out as a RuntimeException.
        try {
            // The title fills both the display name and the program title, and the poster fills
            // both the main and background image.
            TvLiveProgramItemTemplate.Builder builder = new TvLiveProgramItemTemplate.Builder()
                    .withDisplayName(event.getTitle())
                    .withProgramTitle(event.getTitle())
                    .withProgramDescription(event.getDescription())
                    .withImageUrl_2(event.getPosterImgUrl())
                    .withBackgroundImageUrl(event.getPosterImgUrl())
                    .withPrimaryIntentUri(event.getPlaybackDeeplinkUri())
                    .withProviderLogoImageUrl(generateProviderLogoUrl(liveEventProvider))
                    .withExtra("upNext", event.getUpNext())
                    .withExtra("liveContentType", event.getTifType())
                    .withCommonBadgeBackgroundColor(TvLiveProgramItemTemplate.BadgeBackgroundColor.RED)
                    .withCommonBadgeTextColor(TvLiveProgramItemTemplate.BadgeTextColor.WHITE);

            // The rating is optional; with no content rating the template carries none.
            EpgTvRating tvRating = event.getContentRating();
            if (tvRating != null) {
                builder.withTvRating(tvRating.getValue());
            }
            // The interaction count extra is added only when the tif type equals 4.
            if (event.getTifType() == 4) {
                builder.withExtra("interactionCount", event.getInteractionCount());
            }

            // A live event gets the fixed "LIVE" badge; any other event shows its original air
            // date as the badge and carries that date and time as extras.
            if (event.isLive()) {
                builder.withCommonBadgeText("LIVE");
            } else {
                builder.withCommonBadgeText(event.getOriginalAirDate())
                        .withExtra("originalAirDate", event.getOriginalAirDate())
                        .withExtra("originalAirTime", event.getOriginalAirTime());
            }

            // Program and badge times are set only for scheduled events, though the card expiry
            // below always uses getEndTimeInMill.
            if (event.isScheduledEvent()) {
                builder.withStartTimeMillSec(event.getStartTimeInMill())
                .withEndTimeMillSec(event.getEndTimeInMill())
                .withCommonBadgeStartTimeMillSec(event.getStartTimeInMill())
                .withCommonBadgeEndTimeMillSec(event.getEndTimeInMill());
            }

            // A TV-view preview wins over a clip. Both read getPreviewVideoUri, so the same URI
            // becomes a channel URI or a playback URL depending on which check passes. If neither
            // check passes, no preview is set.
            if (event.supportTvViewPreview()) {
                builder.withTvViewChannelUri(event.getPreviewVideoUri())
                        .withTvViewProviderId(event.getPreviewInputId());
            } else if (event.supportPreviewVideoClip()) {
                builder.withPreviewPlaybackUrl(event.getPreviewVideoUri())
                        .isPreviewPlaybackUrlPreferred(true);
            }

            // placeholder intent action; the deeplink is carried in the action extra
            String actionIntentAction = "dummy_intent_action";

            //add primary option for card
            String primaryString = Strings.isNullOrEmpty(liveEventProvider.getDisplayName())
                    ? mContext.getResources().getString(R.string.live_event_card_primary_option_default_name)
                    : mContext.getResources()
                    .getString(R.string.live_event_card_primary_option_name, liveEventProvider.getDisplayName());

            // This action carries the event's playback deeplink; its label falls back to the
            // default string when the display name is null or empty, else it is formatted with
            // that name.
            final AndroidIntentAction primaryAction = new AndroidIntentAction.Builder(actionIntentAction, AndroidIntentAction.LaunchMode.ACTIVITY, primaryString)
                    .withExtra("deepLinkExtraKey", event.getPlaybackDeeplinkUri())
                    .build();
            builder.withPrimaryAction(primaryAction);

            //add action collection for card
            final List<Action> actionCollection = new ArrayList<>();
            // The secondary action list starts with the primary action, so it always holds two
            // actions.
            actionCollection.add(primaryAction);
            String secondaryString = Strings.isNullOrEmpty(liveEventProvider.getDisplayName())
                    ? mContext.getResources().getString(R.string.live_event_card_secondary_option_default_name)
                    : mContext.getResources()
                    .getString(R.string.live_event_card_secondary_option_name, liveEventProvider.getDisplayName());

            // The second action opens the provider's app deeplink rather than the event.
            actionCollection.add(new AndroidIntentAction.Builder(actionIntentAction, AndroidIntentAction.LaunchMode.ACTIVITY, secondaryString)
                    .withExtra("deepLinkExtraKey", liveEventProvider.getAppDeeplinkUri())
                    .build());

            builder.withPrimaryAction(primaryAction).withSecondaryActions(actionCollection);

            // The target path joins the row id with the event id as a string, so the same event in
            // the same row always maps to the same target.
            String targetPath = CardTarget.createTargetPath(liveEventProvider.getEventRowId(), event.getId()+"");

            // The card is grouped as an item card and expires at the event's end time; rank is its
            // position as passed by the caller.
            return new Card.Builder(
                    mCardProducerClient.getProducerId(),
                    targetPath,
                    liveEventProvider.getEventRowId(),
                    serializeTemplate(builder.build()),
                    rank)
                    .withGroupId(CardType.ITEM.getTypeString())
                    .withExpiry(event.getEndTimeInMill())
                    .build();
        } catch (Exception e) {
            Log.e(TAG, "Error happened while trying to create card for " + event, e);
            // Wrapping lets callers such as UiEventRowUpdater catch one failure type and mark the
            // provider dirty.
            throw new RuntimeException(e);
        }
    }

    /**
     * Checks run in a fixed order: no configuration gives null, a blacklisted badging feature
     * gives null even when a URL exists, then an explicit logo URL is used, then a logo id is
     * turned into an image URL, and otherwise null is returned.
     */
    private String generateProviderLogoUrl(LiveEventProvider liveEventProvider) {
        ProviderConfiguration providerConfiguration = liveEventProvider.getConfiguration();
        if(providerConfiguration == null){
            // without a configuration no provider logo is populated
            return null;
        }
        if (providerConfiguration.getBlacklistedFeatures().contains(CxFeature.NON_GRACENOTE_PROVIDER_BADGING)) {
            //override any logo URLs returned when server side indicates to blacklist provider logo at app surfaces
            return null;
        }
        String logoUrl = providerConfiguration.getLogoUrl();
        if (logoUrl != null) {
            return logoUrl;
        }

        String alphaLogoId = providerConfiguration.getLogoId();
        if (alphaLogoId != null) {
            final String baseInstructionCode = "https://m.media-amazon.com/images/I/31vc31+zc5L.png";
            // The logo id becomes a transparency instruction that is applied to the base image URL
            // above.
            final String transparencyFilter = MsaImageModifier.buildMSAInstructionForLogoWithTransparency(alphaLogoId);
            return MsaImageModifier.buildUrlWithImageCode(baseInstructionCode, transparencyFilter);
        }

        return null;
    }

    /**
     * The template is written to a JSON string and compressed; those bytes become the card's
     * payload.
     */
    private byte[] serializeTemplate(TvItemTemplate itemTemplate) throws IOException, ProcessingException {
        // compress the serialized template
        String json = new SerializationHelper().writeObjectAsString(itemTemplate);
        return Compression.compress(json);
    }
}
