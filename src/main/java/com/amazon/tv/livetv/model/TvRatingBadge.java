/*
 * Badge of the TV rating type that carries a content rating and equals another badge only when
 * both have the exact same class, equal base badges and the same rating reference.
 */
package com.amazon.tv.livetv.model;

import com.amazon.tv.caltrain.model.VideoItemContentRating;

import java.util.Objects;

public class TvRatingBadge extends Badge {
    private final VideoItemContentRating mRating;

    public TvRatingBadge(VideoItemContentRating rating) {
        super(BadgeType.TV_RATING);

        mRating = rating;
    }

    public VideoItemContentRating getRating() {
        return mRating;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        TvRatingBadge that = (TvRatingBadge) o;
        return mRating == that.mRating;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), mRating);
    }
}
