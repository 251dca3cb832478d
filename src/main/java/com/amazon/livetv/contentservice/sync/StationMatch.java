/*
 * Holds one TIF station's match result as an immutable value. Lombok generates a builder, an
 * all-arguments constructor, getters, toString, equals and hashCode over all ten fields. Two
 * matches are equal only when every field, including the sets and the ranking map, is equal.
 */
package com.amazon.livetv.contentservice.sync;

import com.amazon.livetv.contentservice.sync.svc.enums.EpgStationAttribute;
import com.amazon.livetv.contentservice.sync.svc.model.RankingOption;

import java.util.List;
import java.util.Map;
import java.util.Set;

@lombok.Builder
@lombok.ToString
@lombok.EqualsAndHashCode
@lombok.AllArgsConstructor
public final class StationMatch
{
	/** The TIF station's name. */
	@lombok.Getter private final String mName;
	
	/** The TIF station's ID. */
	@lombok.Getter private final long mTifId;
	
	/** The matched Amazon station's ID. */
	@lombok.Getter private final String mAmazonId;

	@lombok.Getter private final String mLogoUrl;

	@lombok.Getter private final String mAffiliateCallsign;

	@lombok.Getter private final String mPreferredDisplayName;

	/**
	 * Primitive long, so a builder that never sets it yields 0, as with mTifId. Unset object
	 * fields yield null.
	 */
	@lombok.Getter private final long mMetadataExpirationTime;

	@lombok.Getter private final Set<EpgStationAttribute> mAttributes;

	@lombok.Getter private final Set<String> mGenres;

	/**
	 * Stored as given, keyed by string, with a list of ranking options per key.
	 */
	@lombok.Getter private final Map<String, List<RankingOption>> mRankingOptions;
}
