package com.amazon.tv.livetv.model;

import com.amazon.tv.livetv.R;

import java.util.Comparator;

/**
 * Badge that will be shown to user in LiveTV application in mainly in SmallTileView
 * For example "LIVE", "UHD", "AD", etc.
 */
public class Badge {
    /**
     * Orders by type rank, lowest first. Types that share a rank (HD, SD and UHD; DOLBY_AUDIO and
     * DOLBY_ATMOS) compare as equal, so their relative order comes from the sort used; a stable
     * sort such as Collections.sort keeps input order. A badge with a null type throws
     * NullPointerException here.
     */
    public static final Comparator<Badge> RANK_COMPARATOR = new Comparator<Badge>() {
        @Override
        public int compare(Badge o1, Badge o2) {
            return Integer.compare(o1.getBadgeType().getRank(), o2.getBadgeType().getRank());
        }
    };

    private final BadgeType mBadgeType;

    /**
     * Enum for Badge type. For any extra badge types, just add new entry over here along with rank.
     */
    public enum BadgeType {
        // LiveTV PGM Badges
        LIVE(1, R.string.badge_live),
        NEW(2, R.string.badge_new),
        TV_RATING(3, R.string.badge_tv_rating),
        RECORDING(4, R.string.badge_cont_desc_recording),
        RECORDED_LOCK(5, R.string.mini_details_recording_locked),
        CC(6, R.string.a11y_closed_caption),
        SUB(7, R.string.a11y_sub),

        // LiveTV Network 'Quality' badges
        HD(8, R.string.a11y_hd),
        SD(8, R.string.a11y_sd),
        UHD(8, R.string.a11y_uhd),
        AUDIO_ONLY(10, R.string.a11y_audio_channel),
        AUDIO_DESCRIBED(11, R.string.a11y_audio_description),
        SIGNED_LANGUAGE(12, R.string.a11y_signed_language),
        DOLBY_AUDIO(13, R.string.a11y_dolby_audio),
        DOLBY_ATMOS(13, R.string.a11y_dolby_atmos_audio),
        TXT(14, R.string.a11y_txt),
        ADDITIONAL_AUDIO(15, R.string.a11y_additional_audio),
        NEXTGEN_TV(16, R.string.a11y_nextgen_tv),
        ENCRYPTED(17, R.string.encrypted_channel_message),
        DOLBY_VIDEO(18, R.string.a11y_dolby_vision),
        HBBTV(19, R.string.a11y_hbbtv);


        // rank of the badge
        private int mRank;
        //accessibility string
        private int mAccessibilityResourceID;

        /**
         * Constructor
         *
         * @param rank rank of badge type
         * @param accessibilityResourceID accessibility string resource of badge type
         */
        BadgeType(int rank, int accessibilityResourceID) {
            mRank = rank;
            mAccessibilityResourceID = accessibilityResourceID;
        }

        /**
         * @return rank of badge type
         */
        public int getRank() {
            return mRank;
        }

        public int getAccessibilityResourceID() {
            return mAccessibilityResourceID;
        }

    }

    /**
     * Constructor
     *
     * @param badgeType type of the badge
     */
    public Badge(BadgeType badgeType) {
        mBadgeType = badgeType;
    }

    public BadgeType getBadgeType() {
        return mBadgeType;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Badge)) {
            return false;
        }
        Badge other = (Badge) o;
        if (!other.canEqual(this)) {
            return false;
        }
        // Equality rests only on the type, so two badges of the same type are interchangeable in
        // sets and maps.
        if (mBadgeType == null ? other.mBadgeType != null : !mBadgeType.equals(other.mBadgeType)) {
            return false;
        }
        return true;
    }

    protected boolean canEqual(Object o) {
        return o instanceof Badge;
    }

    @Override
    public int hashCode() {
        // 59 + 43 for a null type mirrors the null case in equals.
        return 59 + (mBadgeType == null ? 43 : mBadgeType.hashCode());
    }

    @Override
    public String toString() {
        // Throws NullPointerException when the type is null.
        return "Badge(BadgeType=" + getBadgeType() + ", Rank=" + getBadgeType().getRank() + ")";
    }
}
