/*
 * Supplies a video item's mini-details values to a Cloverleaf scene, which asks for them by data
 * name. getTextSpan, getDescription and getBadges switch on that name and pass unknown names to
 * the superclass. Each value is stored in a field, with -1, null or an empty string meaning
 * absent, and the getters turn absent values into an empty string. Setters store values and then
 * call notifyDataChanged with the matching data names so bound nodes refetch. clearData puts every
 * field back to its absent value before the superclass clears its own state, so a provider can be
 * reused for another item.
 */
package com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Observable;
import android.text.TextUtils;

import com.amazon.cloverleaf.scene.Node;
import com.amazon.cloverleaf.view.SceneView;
import com.amazon.tv.livetv.R;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.BadgeController;
import com.amazon.tv.caltrain.cloverleaf.util.BadgeUtils;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.caltrain.model.VideoItemContentRating;
import com.amazon.tv.caltrain.util.UIUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.Validate;

public class VideoItemMiniDetailsDataProvider extends MiniDetailsDataProvider
{
    /**
     * Kinds of entitlement badge, each paired with a string key.
     */
    public enum EntitlementBadgeType {
        BADGE_TYPE_UNENTITLED("unentitled"),
        BADGE_TYPE_ENTITLED_GREEN("entitled_green"),
        BADGE_TYPE_ENTITLED_PINK("entitled_pink");

        private final String mValue;

        EntitlementBadgeType(String value)
        {
            mValue = value;
        }
    }

    /**
     * How many lines the description may show; getValue gives the number that
     * getDescriptionLineCount renders as text.
     */
    public enum DescriptionLineCount {
        ZERO (0),
        ONE (1),
        TWO (2);

        private final Integer mValue;

        DescriptionLineCount(Integer value)
        {
           mValue = value;
        }

        public Integer getValue()
        {
            return mValue;
        }
    }

    /**
     * Content-badge flags; each true flag adds one drawable badge in buildContentBadges and makes
     * hasContentBadgesAsBoolean true.
     */
    private VideoItemContentRating mContentRating;
    private boolean mHasXrayData;
    private boolean mHasSubtitles;
    private boolean mHasUHDSupport;
    private boolean mIsAudioDescribed;
    private boolean mHasSignedLanguage;
    private boolean mHasDolbyVisionSupport;

    /**
     * Absent values use sentinels: -1 for the ints and Integers, null for the objects and an empty
     * string for the text, as set in clearData.
     */
    private String mImdbRating;
    private Integer mAmazonRating;
    private Integer mAmazonRatingCount;
    private Date mReleaseDate;
    private int mReleaseYear;
    private int mRuntime;
    private int mRuntimeSecs;
    private CharSequence mEntitlementText;
    private EntitlementBadgeType mEntitlementBadgeType;
    private DescriptionLineCount mDescriptionLineCount;

    /**
     * Line count applied when a description is set through the plain setDescription override.
     */
    private static final DescriptionLineCount DEFAULT_DESCRIPTION_LINE_COUNT = DescriptionLineCount.TWO;

    public VideoItemMiniDetailsDataProvider(Context context, SceneView view, Observable lifecycleObservable)
    {
        super(context, view, lifecycleObservable);
    }

    public VideoItemMiniDetailsDataProvider(Context context, SceneView view, ImageLoader imageLoader, Observable lifecycleObservable)
    {
        super(context, view, imageLoader, lifecycleObservable);
    }

    /**
     * Maps a scene data name to its formatted text; null names fail fast through Validate, which
     * throws NullPointerException with the given message.
     */
    @Override
    public CharSequence getTextSpan(String name, int[] key, Node node)
    {
        Validate.notNull(name, "Cannot get text when data name is null");

        switch (name) {
            case "descriptionLineCount":
                return getDescriptionLineCount();
            case "amazonRating":
                return getAmazonRating();
            case "amazonRatingCount":
                return getAmazonRatingCount();
            case "imdbRating":
                return getImdbRating();
            case "releaseDate":
                return getReleaseDate();
            case "releaseYear":
                return getReleaseYear();
            case "release":
                return getRelease();
            case "runtime":
                return getRuntime();
            case "hasContentBadges":
                return hasContentBadges();
            default:
                return super.getTextSpan(name, key, node);

        }

    }

    /**
     * Gives spoken accessibility text, which differs from the visible text for ratings and
     * runtime; the release year reads the same as it displays.
     */
    @Override
    public CharSequence getDescription(String name, int[] key, Node node)
    {
        switch (name) {
            case "imdbRating":
                return UIUtils.getIMBDRatingContentDescription(mImdbRating, getContext(), "");
            case "amazonRatingCount":
                return UIUtils.getAmazonRatingContentDescription(mAmazonRating, mAmazonRatingCount, getContext(), "");
            case "releaseYear":
                return getReleaseYear();
            case "runtime":
                return UIUtils.getRuntimeContentDescription(mRuntime, getContext());
            default:
                return super.getDescription(name, key, node);
        }
    }

    /**
     * Returns a new list each call and never null; an unrecognised name gives an empty list, so no
     * badges show.
     */
    @Override
    @SuppressLint("PrivateResource")
    public List<BadgeController.IBadge> getBadges(String name, int[] key)
    {
        List<BadgeController.IBadge> badges = new ArrayList<>();

        switch (name) {
            case "entitlementStatus":
                badges = buildEntitlementStatusBadge();
                break;
            case "contentBadges":
                badges = buildContentBadges();
                break;
            default:
                break;
        }

        return badges;
    }

    /**
     * Badges are added in a fixed order: rating, X-Ray, closed captions, audio description, sign
     * language, UHD and then Dolby Vision. The rating badge is skipped when BadgeUtils returns no
     * badge for the rating.
     */
    private List<BadgeController.IBadge> buildContentBadges()
    {
        List<BadgeController.IBadge> contentBadgesList = new ArrayList<>();

        VideoItemContentRating contentRating = getContentRating();
        if (contentRating != null) {
            BadgeController.IBadge ratingBadge = BadgeUtils.getRatingBadge(getContext(), contentRating);
            if (ratingBadge != null) {
                contentBadgesList.add(ratingBadge);
            }
        }

        if (getHasXrayData()) {
            contentBadgesList.add(new BadgeController.DrawableBadge(R.drawable.ic_metadata_xray,
                    getContext().getString(R.string.a11y_xray)));
        }

        if (getHasSubtitles()) {
            contentBadgesList.add(new BadgeController.DrawableBadge(R.drawable.ic_metadata_cc,
                    getContext().getString(R.string.a11y_closed_captioned)));
        }

        if (isAudioDescribed()) {
            contentBadgesList.add(new BadgeController.DrawableBadge(R.drawable.ic_metadata_audio_description,
                    getContext().getString(R.string.a11y_audio_described)));
        }

        if (hasSignedLanguage()) {
            contentBadgesList.add(new BadgeController.DrawableBadge(R.drawable.ic_metadata_sign_language,
                    getContext().getString(R.string.a11y_signed_language)));
        }

        if (getHasUHDSupport()) {
            // The UHD badge is the only one built with an empty accessibility label.
            contentBadgesList.add(new BadgeController.DrawableBadge(R.drawable.ic_metadata_uhd, ""));
        }

        if (getHasDolbyVisionSupport()) {
            contentBadgesList.add(new BadgeController.DrawableBadge(R.drawable.ic_metadata_dv,
                    getContext().getString(R.string.a11y_dv)));
        }

        return contentBadgesList;
    }

    /**
     * Gives at most one badge, built by BadgeUtils from the entitlement text.
     */
    private List<BadgeController.IBadge> buildEntitlementStatusBadge()
    {
        List<BadgeController.IBadge> entitlementStatusBadge = new ArrayList<>();

        CharSequence entitlementText = getEntitlementText();
        if (entitlementText != null) {
            BadgeController.IBadge ratingBadge = BadgeUtils.getEntitlementStatusBadge(getContext(), entitlementText);
            if (ratingBadge != null) {
                entitlementStatusBadge.add(ratingBadge);
            }
        }

        return entitlementStatusBadge;
    }

    // True if there is at least one content badge should be displayed
    protected boolean hasContentBadgesAsBoolean()
    {
        // When adding a new content badge type, keep these conditions in step with
        // buildContentBadges.
        return getContentRating() != null ||
                getHasXrayData() ||
                getHasSubtitles() ||
                isAudioDescribed() ||
                hasSignedLanguage() ||
                getHasUHDSupport() ||
                getHasDolbyVisionSupport();
    }

    @Override
    public void clearData()
    {
        // Chained assignment autoboxes -1 into both Integer fields; the rating getters treat -1
        // and null alike.
        mAmazonRatingCount = mAmazonRating = -1;
        mImdbRating = "";
        mEntitlementText = "";

        mContentRating = null;
        mReleaseDate = null;
        mDescriptionLineCount = null;
        mEntitlementBadgeType = null;

        mReleaseYear = -1;
        mRuntime = -1;
        mRuntimeSecs = -1;
        mHasXrayData = false;
        mHasSubtitles = false;
        mIsAudioDescribed = false;
        mHasSignedLanguage = false;
        mHasUHDSupport = false;
        mHasDolbyVisionSupport = false;

        // The subclass fields are cleared first and the superclass runs last.
        super.clearData();
    }

    /**
     * Sends both notifications because the badge list and the hasContentBadges flag both depend on
     * these values.
     */
    public void setContentBadgeValues(VideoItemContentRating rating, boolean hasXray, boolean hasSubtitles, boolean hasUHDSupport, boolean hasAudioDescription, boolean hasSignedLanguage)
    {
        mContentRating = rating;
        mHasXrayData = hasXray;
        mHasSubtitles = hasSubtitles;
        mHasUHDSupport = hasUHDSupport;
        mIsAudioDescribed = hasAudioDescription;
        mHasSignedLanguage = hasSignedLanguage;

        notifyDataChanged("contentBadges");
        notifyDataChanged("hasContentBadges");
    }

    /**
     * Routes every plain description through the variable-line path, so the description line count
     * becomes TWO.
     */
    @Override
    public void setDescription(String description) {
        setVariableLineDescription(description, DEFAULT_DESCRIPTION_LINE_COUNT);
    }

    public void setVariableLineDescription(String description, DescriptionLineCount lineCount)
    {
        // The count is stored before the description, so it is already in place when the
        // superclass stores the text; the extra notification refreshes nodes bound to the line
        // count.
        mDescriptionLineCount = lineCount;
        super.setDescription(description);
        notifyDataChanged("descriptionLineCount");
    }

    /**
     * Null covers fields never cleared since construction; -1 is the value clearData sets. For
     * example 4 gives "4", and -1 gives "".
     */
    protected String getAmazonRating()
    {
        return (mAmazonRating == null || mAmazonRating == -1) ?
                "" :
                String.valueOf(mAmazonRating);
    }

    protected String getAmazonRatingCount()
    {
        // The count is formatted into a localized string resource; null or -1 gives an empty
        // string.
        return (mAmazonRatingCount == null || mAmazonRatingCount == -1) ?
                "" :
                String.format(getContext().getString(R.string.mini_detail_amazon_rating), mAmazonRatingCount);
    }

    protected String getImdbRating()
    {
        // Null and empty both count as no IMDb rating, which is the state after clearData.
        return (!TextUtils.isEmpty(mImdbRating)) ?
                String.format(getContext().getString(R.string.mini_detail_imdb_rating), mImdbRating) :
                "";
    }

    public VideoItemContentRating getContentRating()
    {
        return mContentRating;
    }

    protected CharSequence getReleaseDate()
    {
        return UIUtils.getLocalDateString(mReleaseDate);
    }

    /**
     * The "release" data name currently shows the same text as releaseYear.
     */
    protected String getRelease()
    {
        return getReleaseYear();
    }

    protected String getReleaseYear()
    {
        if (mReleaseYear != -1) {
            return String.valueOf(mReleaseYear);
        }
        return "";
    }

    /**
     * mRuntime wins whenever it is set; mRuntimeSecs is used only when mRuntime is -1, and is
     * formatted through the overload that takes an extra false flag. With both at -1 the result is
     * "".
     */
    protected String getRuntime()
    {
        if (mRuntime != -1) {
            StringBuilder builder = new StringBuilder();
            UIUtils.getDurationString(builder, mRuntime, getContext());
            return builder.toString();
        } else if (mRuntimeSecs != -1) {
            StringBuilder builder = new StringBuilder();
            UIUtils.getDurationString(builder, mRuntimeSecs, getContext(), false);
            return builder.toString();
        }
        return "";
    }

    public boolean getHasXrayData()
    {
        return mHasXrayData;
    }

    public boolean getHasSubtitles()
    {
        return mHasSubtitles;
    }

    public boolean getHasUHDSupport()
    {
        return mHasUHDSupport;
    }

    public boolean isAudioDescribed() { return mIsAudioDescribed; }

    public boolean hasSignedLanguage() { return mHasSignedLanguage; }

    public boolean getHasDolbyVisionSupport()
    {
        return mHasDolbyVisionSupport;
    }

    /**
     * For example TWO renders as "2"; no count, as after clearData, renders as "".
     */
    protected String getDescriptionLineCount()
    {
        return mDescriptionLineCount != null ?
                String.valueOf(mDescriptionLineCount.getValue()) :
                "";
    }

    /**
     * Null and empty text both give "", so callers never get null.
     */
    protected CharSequence getEntitlementText()
    {
        if (!TextUtils.isEmpty(mEntitlementText)) {
            return mEntitlementText;
        } else {
            return "";
        }
    }

    // Always throws a NullPointerException
    public String hasContentBadges()
    {
        throw null;
    }
}
