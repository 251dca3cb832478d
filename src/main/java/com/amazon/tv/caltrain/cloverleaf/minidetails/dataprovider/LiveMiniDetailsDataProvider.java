/*
 * Supplies the text, badges and an embedded "Up Next" scene for a live-programme mini-details
 * panel, on top of the video-item provider it extends. Callers push values through setAiringTime,
 * setAirDate, setUpNext and setContentBadgeValues. Each setter formats and stores its value, then
 * calls notifyDataChanged with the binding name, so the scene asks again through getTextSpan,
 * getDescription or getBadges. The up-next scene is bound to this same provider, so its
 * "upNextLabel" and "upNext" fields are answered by the same fields as the main scene. clearData
 * resets these local values before handing off to the parent.
 */
package com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider;

import android.content.Context;
import android.database.Observable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.widget.LinearLayout;

import com.amazon.cloverleaf.generated.scene.detailsview.LiveMiniDetailsScene;
import com.amazon.cloverleaf.generated.scene.detailsview.LiveUpNextScene;
import com.amazon.cloverleaf.scene.Node;
import com.amazon.cloverleaf.view.SceneView;
import com.amazon.cloverleafsupportlibrary.utils.SceneViewUtils;
import com.amazon.tv.livetv.R;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.BadgeController;
import com.amazon.tv.caltrain.cloverleaf.util.CloverleafUtils$LinearLayoutLayerController;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.caltrain.model.VideoItemContentRating;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.Validate;

public class LiveMiniDetailsDataProvider extends VideoItemMiniDetailsDataProvider {

    /**
     * Air-date format with full month name, day and four-digit year. It is static, so every
     * instance shares it, and its locale is read once when the class loads.
     */
    private static final SimpleDateFormat LIVE_AIR_DATE_FORMAT = new SimpleDateFormat("MMMM d, yyyy", Locale.getDefault());

    /**
     * One formatter serves both ends of the airing window. setAiringTime applies a new pattern
     * before each format call, so the pattern chosen at construction never survives the first
     * call.
     */
    private final SimpleDateFormat mLiveMinidetailAirTimeFormat;

    /**
     * True only when the item supports HD and is not SD-only. It decides both the HD badge and the
     * up-next badge's start margin.
     */
    private boolean mHasHDSupport;

    private String mAiringTime;
    private String mAirDate;
    private String mUpNext;
    private boolean mHasUpNext;
    /**
     * Up-next scene view, created in the constructor. The layout params, layer controller and
     * badge below it are built lazily by getUpNextViewBadge.
     */
    private SceneView mUpNextView;
    private LinearLayout.LayoutParams mUpNextLayoutParams;
    private CloverleafUtils$LinearLayoutLayerController mUpNextLayerController;
    private BadgeController.LayoutBadge mUpNextViewBadge;

    public LiveMiniDetailsDataProvider(final Context context, final ImageLoader viewItemImageLoader,
            final Observable lifecycleObservable) {
        // The live mini-details scene becomes the content view, and the parent constructor binds
        // this provider as its data source.
        super(context, LiveMiniDetailsScene.FromContext(context).getView(), viewItemImageLoader, lifecycleObservable);
        mLiveMinidetailAirTimeFormat = createAirTimeFormat();
        // Must run after super so that getContext has a context to return.
        createUpNextView();
    }

    public LiveMiniDetailsDataProvider(final Context context, final Observable lifecycleObservable) {
        super(context, LiveMiniDetailsScene.FromContext(context).getView(), lifecycleObservable);
        mLiveMinidetailAirTimeFormat = createAirTimeFormat();
        createUpNextView();
    }

    @Override
    public CharSequence getTextSpan(final String name, final int[] index, final Node node) {
        Validate.notNull(name, "Cannot get text when data name is null");
        switch (name) {
            case "airingTime":
                return getAiringTime();
            case "airDate":
                return getAirDate();
            case "airDateLabel":
                return getAirDateLabel();
            case "upNextLabel":
                return getUpNextLabel();
            case "upNext":
                return getUpNext();
            default:
                return super.getTextSpan(name, index, node);
        }
    }

    @Override
    public CharSequence getDescription(final String name, final int[] index, final Node node) {
        switch (name) {
            case "airingTime":
                return getAiringTime();
            case "airDate":
                return getAirDate();
            case "airDateLabel":
                return getAirDateLabel();
            case "upNextLabel":
                return getUpNextLabel();
            case "upNext":
                return getUpNext();
            default:
                return super.getDescription(name, index, node);
        }
    }

    @Override
    public void clearData() {
        mAiringTime = "";
        mAirDate = "";
        mUpNext = "";
        mHasUpNext = false;
        mHasHDSupport = false;

        super.clearData();
    }

    @Override
    public List<BadgeController.IBadge> getBadges(final String name, final int[] index) {
        final List<BadgeController.IBadge> badges = super.getBadges(name, index);
        if (getHasHDSupport()) {
            badges.add(new BadgeController.DrawableBadge(R.drawable.ic_metadata_hd, ""));
        }
        if (getHasUpNext()) {
            badges.add(getUpNextViewBadge());
        }
        return badges;
    }

    /**
     * The up-next scene reads its fields from this provider, which is why getTextSpan handles
     * "upNextLabel" and "upNext".
     */
    private void createUpNextView() {
        mUpNextView = LiveUpNextScene.FromContext(getContext()).getView();
        mUpNextView.setDataSource(this);
    }

    /**
     * Builds the badge once and reuses it. If the scene has no "upNextLabel" layer, no layout
     * params are created and the badge keeps its default layout.
     */
    protected BadgeController.LayoutBadge getUpNextViewBadge() {
        if (mUpNextViewBadge == null) {
            if (mUpNextView == null) {
                return null;
            }
            final Node upNextLayer = mUpNextView.findLayer("upNextLabel");
            if (upNextLayer != null) {
                mUpNextLayoutParams = new LinearLayout.LayoutParams((LinearLayout.LayoutParams.WRAP_CONTENT),
                        (LinearLayout.LayoutParams.WRAP_CONTENT));
                mUpNextLayerController = new CloverleafUtils$LinearLayoutLayerController();
                SceneViewUtils.AddLayerController(upNextLayer, mUpNextLayerController);
            }

            mUpNextViewBadge = new BadgeController.LayoutBadge(mUpNextView, "");
        }

        // Recomputed on every call because the flags change between items. For example, with HD
        // support but no content badges, the start margin is the controller's left margin. With
        // neither, it is 0, so the up-next badge sits flush at the start.
        if (mUpNextLayoutParams != null && mUpNextLayerController != null) {
            mUpNextLayoutParams
                    .setMarginStart(hasContentBadgesAsBoolean() || getHasHDSupport() ? mUpNextLayerController
                            .getLeftMargin() : 0);
            mUpNextViewBadge.setLayoutParams(mUpNextLayoutParams);
        }

        return mUpNextViewBadge;
    }

    @Override
    public String hasContentBadges() {
        return Boolean
                .toString(hasContentBadgesAsBoolean() || getHasHDSupport() || getHasUpNext());
    }

    /**
     * Consumes the HD and up-next flags here and passes the remaining values to the parent. For
     * example, isHdSupported=true with isSdOnly=true gives no HD badge.
     */
    public void setContentBadgeValues(final VideoItemContentRating rating, final boolean isTypeLowIntensity,
                                      final boolean isPreviouslySeason, final boolean isSdOnly, final boolean isHdSupported,
                                      final boolean hasUpNextTag, final boolean isClosedCaptioned, final boolean containsAudioDescription) {
        mHasHDSupport = isHdSupported && !isSdOnly;
        mHasUpNext = hasUpNextTag;
        // The up-next label text depends on mHasUpNext, so it is refreshed whenever the flag may
        // have changed.
        notifyDataChanged("upNextLabel");
        super.setContentBadgeValues(rating, isTypeLowIntensity, isPreviouslySeason, isSdOnly, isClosedCaptioned,
                                    containsAudioDescription);
    }

    /**
     * Needs both ends of the window; if either is null, the text is cleared. The start is
     * formatted from the "Hm"/"hm" skeleton and the end from "Hm"/"hma", so in 12-hour mode only
     * the end explicitly asks for the AM/PM field.
     */
    public void setAiringTime(final Date from, final Date to) {
        if (from != null && to != null) {
            final boolean is24HourFormat = android.text.format.DateFormat.is24HourFormat(getContext());
            String dateTimePattern = android.text.format.DateFormat
                    .getBestDateTimePattern(Locale.getDefault(), is24HourFormat ? "Hm" : "hm");
            mLiveMinidetailAirTimeFormat.applyPattern(dateTimePattern);
            final String start = mLiveMinidetailAirTimeFormat.format(from);

            dateTimePattern = android.text.format.DateFormat
                    .getBestDateTimePattern(Locale.getDefault(), is24HourFormat ? "Hm" : "hma");
            mLiveMinidetailAirTimeFormat.applyPattern(dateTimePattern);
            final String end = mLiveMinidetailAirTimeFormat.format(to);

            // The localized resource joins the formatted start and end into one string.
            mAiringTime = getContext().getString(R.string.live_mini_detail_airing_time, start, end);
        }
        else {
            mAiringTime = "";
        }
        // Notifies even when the value was cleared, so stale text is removed from the scene.
        notifyDataChanged("airingTime");
    }

    /**
     * A null date stores an empty string rather than keeping the previous item's date.
     */
    public void setAirDate(final Date airDate) {
        if (airDate != null) {
            mAirDate = LIVE_AIR_DATE_FORMAT.format(airDate);
        }
        else {
            mAirDate = "";
        }
        notifyDataChanged("airDate");
    }

    public void setUpNext(final String upNext) {
        // Null and empty input both become "", so getUpNext never returns null.
        if (!TextUtils.isEmpty(upNext)) {
            mUpNext = upNext;
        }
        else {
            mUpNext = "";
        }
        notifyDataChanged("upNext");
    }

    protected String getAiringTime() {
        // mAiringTime is null until the first setAiringTime call, and this getter maps null to "".
        return !TextUtils.isEmpty(mAiringTime) ? mAiringTime : "";
    }

    public String getAirDateLabel() {
        return getContext().getString(R.string.live_mini_detail_air_date_label);
    }

    protected String getAirDate() {
        return !TextUtils.isEmpty(mAirDate) ? mAirDate : "";
    }

    /**
     * Empty unless the up-next flag is set, so the label shows only for items tagged with an
     * up-next programme.
     */
    protected String getUpNextLabel() {
        if (getHasUpNext()) {
            return getContext().getString(R.string.live_mini_detail_up_next_label);
        }
        return "";
    }

    protected String getUpNext() {
        return !TextUtils.isEmpty(mUpNext) ? mUpNext : "";
    }

    protected boolean getHasUpNext() {
        return mHasUpNext;
    }

    public boolean getHasHDSupport() {
        return mHasHDSupport;
    }

    /**
     * Gives the formatter an initial locale-aware pattern from the "hmm" skeleton; setAiringTime
     * replaces it before any formatting.
     */
    private SimpleDateFormat createAirTimeFormat() {
        return new SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(), "hmm"), Locale.getDefault());
    }
}
