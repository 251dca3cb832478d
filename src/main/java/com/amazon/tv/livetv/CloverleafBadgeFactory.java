/*
 * Turns each Badge model into a BadgeController.IBadge for display, choosing the drawable and
 * accessibility string by the badge's type. NEW and LIVE become nine-patch text badges. TV_RATING
 * resolves its drawable from the rating, RECORDING builds a recording-status badge, and the other
 * listed types become plain drawable badges. The held Context supplies the resources for every
 * lookup.
 */
package com.amazon.tv.livetv;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.BadgeController;
import com.amazon.tv.caltrain.model.VideoItemContentRating;
import com.amazon.tv.caltrain.util.UIUtils;
import com.amazon.tv.livetv.model.Badge;
import com.amazon.tv.livetv.model.RecordingBadge;
import com.amazon.tv.livetv.model.TvRatingBadge;
import com.amazon.tv.livetv.utils.UiUtils;

public final class CloverleafBadgeFactory {
    private static final String TAG = CloverleafBadgeFactory.class.getSimpleName();
    /**
     * Used to resolve every drawable, string, color and layout; held for the factory's whole
     * lifetime.
     */
    private final Context mContext;

    public CloverleafBadgeFactory(Context context) {
        mContext = context;
    }

    /**
     * Returns null for a TV_RATING badge whose rating has no drawable, and throws
     * IllegalArgumentException for a type without a case; a null badge throws NullPointerException
     * at getBadgeType.
     */
    public BadgeController.IBadge createCloverleafBadgeView(final Badge badge) {
        switch (badge.getBadgeType()) {
            case NEW:
                // NEW and LIVE share the common text badge layout and differ only in background
                // drawable, label string and text color.
                return UiUtils.getNinePatchBadge(
                        mContext,
                        R.drawable.ic_badge_new,
                        R.string.badge_new,
                        R.color.badge_new_text_color,
                        R.layout.badge_layout_text_common
                );

            case LIVE:
                return UiUtils.getNinePatchBadge(
                        mContext,
                        R.drawable.ic_badge_live,
                        R.string.badge_live,
                        R.color.badge_live_text_color,
                        R.layout.badge_layout_text_common
                );

            case SD:
                // Drawable badges pair an icon resource with a string that serves as the badge's
                // accessible description.
                return UiUtils.getDrawableBadge(mContext, R.drawable.ic_metadata_sd, R.string.a11y_sd);

            case HD:
                return UiUtils.getDrawableBadge(mContext, R.drawable.ic_metadata_hd, R.string.a11y_hd);

            case UHD:
                return UiUtils.getDrawableBadge(mContext, R.drawable.ic_metadata_uhd, R.string.a11y_uhd);

            case TXT:
                return UiUtils.getDrawableBadge(mContext, R.drawable.badge_txt, R.string.a11y_txt);

            case SUB:
                return UiUtils.getDrawableBadge(mContext, R.drawable.badge_sub, R.string.a11y_sub);

            case CC:
                return UiUtils.getDrawableBadge(mContext, R.drawable.ic_metadata_cc, R.string.a11y_closed_captioned);

            case RECORDED_LOCK:
                return UiUtils.getDrawableBadge(mContext, R.drawable.badge_details_locked, R.string.locked);

            case TV_RATING:
                // The cast requires every TV_RATING badge to be a TvRatingBadge; any other Badge
                // subtype with this type throws ClassCastException.
                final VideoItemContentRating contentRating = ((TvRatingBadge) badge).getRating();
                final Drawable ratingDrawable = UIUtils.getDrawableForRating(contentRating,
                        mContext.getResources());
                // A rating with no mapped drawable is logged and yields null, so callers of this
                // method must handle a null badge.
                if (ratingDrawable != null) {
                    // This overload takes an already resolved Drawable and uses the rating's own
                    // localized content description.
                    return UiUtils.getDrawableBadge(ratingDrawable, contentRating.getContentDescription(mContext));
                } else {
                    Log.e(TAG, "Drawable for content rating is Null for " + contentRating.toString());
                    return null;
                }

            case DOLBY_ATMOS:
                return UiUtils.getDrawableBadge(mContext, R.drawable.ic_logo_dolby_atmos_audio, R.string.a11y_dolby_atmos_audio);

            case DOLBY_AUDIO:
                return UiUtils.getDrawableBadge(mContext, R.drawable.ic_logo_dolby_audio_32dp, R.string.a11y_dolby_audio);

            case DOLBY_VIDEO:
                return UiUtils.getDrawableBadge(mContext, R.drawable.ic_logo_dolby_vision, R.string.a11y_dolby_vision);

            case AUDIO_ONLY:
                return UiUtils.getDrawableBadge(mContext, R.drawable.audio_channel, R.string.a11y_audio_channel);

            case AUDIO_DESCRIBED:
                return UiUtils.getDrawableBadge(mContext, R.drawable.ic_metadata_audio_description, R.string.a11y_audio_described);

            case SIGNED_LANGUAGE:
                return UiUtils.getDrawableBadge(mContext, R.drawable.ic_metadata_sign_language, R.string.a11y_signed_language);

            case ADDITIONAL_AUDIO:
                return UiUtils.getDrawableBadge(mContext, R.drawable.badge_additional_audio, R.string.a11y_additional_audio);

            case RECORDING:
                // The same cast rule applies here: a RECORDING badge must be a RecordingBadge.
                final RecordingBadge recordingBadge = (RecordingBadge) badge;
                // The airing state fills the third argument, the recording state fills both the
                // fourth and the fifth, and the first and last are fixed at false; their meanings
                // are defined by UiUtils.
                return UiUtils.getRecordingDrawableBadgeStatusForProgram(
                        mContext,
                        false,
                        recordingBadge.isAiring(),
                        recordingBadge.isRecording(),
                        recordingBadge.isRecording(),
                        false);

            case NEXTGEN_TV:
                return UiUtils.getDrawableBadge(mContext, R.drawable.badge_nextgen_tv, R.string.a11y_nextgen_tv);

            case ENCRYPTED:
                return UiUtils.getDrawableBadge(mContext, R.drawable.img_badge_live_encrypted, R.string.tab_title_encrypted);

            case HBBTV:
                return UiUtils.getDrawableBadge(mContext, R.drawable.badge_hbbtv, R.string.badge_hbbtv);

            default:
                // A badge type added to the enum without a case here fails at runtime, not at
                // compile time.
                throw new IllegalArgumentException("Unexpected BadgeType encountered: " + badge.getBadgeType());
        }
    }
}
