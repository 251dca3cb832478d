package com.amazon.livetv.contentservice.utils;

import amazon.media.tv.dvr.rule.filter.TvProgramFilter;

import java.util.HashMap;
import java.util.Map;

/**
 * Utilities to transform program type
 */
public enum ProgramType {
	/**
	 * Episode content
	 */
	EPISODE("amazon.live.item-type.episode", TvProgramFilter.Type.TV_EPISODE),
	/**
	 * Season content
	 */
	SEASON("amazon.live.item-type.season", TvProgramFilter.Type.TV_SEASON),
	/**
	 * Show content
	 */
	SHOW("amazon.live.item-type.show", TvProgramFilter.Type.TV_SHOW),
	/**
	 * Movie content
	 */
	MOVIE("amazon.live.item-type.movie", TvProgramFilter.Type.MOVIE),
	/**
	 * TV special content, recorded like a movie
	 */
	TV_SPECIAL("amazon.live.item-type.tv-special", TvProgramFilter.Type.MOVIE),
	/**
	 * Unknown content
	 */
	UNKNOWN("amazon.live.item-type.unknown", TvProgramFilter.Type.NONE);

	private final String mLiveTypeId;
	private final TvProgramFilter.Type mRecordingType;
	/**
	 * TV_SPECIAL and MOVIE both map to MOVIE, so the recording type cannot be mapped back to a
	 * single ProgramType.
	 */
	private ProgramType(String liveTypeId, TvProgramFilter.Type programFilterType ) {
		this.mLiveTypeId = liveTypeId;
		this.mRecordingType = programFilterType;

	}

	public String getLiveTypeId() {
		return this.mLiveTypeId;
	}

	public TvProgramFilter.Type getRecordingType() {
		return this.mRecordingType;
	}
	/**
	 * The static block runs after all constants exist, so values() is complete. Live type ids must
	 * be unique, or a later constant replaces an earlier one in the map.
	 */
	private static final Map<String, ProgramType> ID_TYPE_MAP = new HashMap<>();

	static {
		for (ProgramType programType : ProgramType.values()) {
			ID_TYPE_MAP.put(programType.mLiveTypeId, programType);
		}
	}

	/**
	 * @param liveProgramTypeId -- id corresponding to LCS program type
	 * @return programType, UNKNOWN if the id is not known
	 */
	public static ProgramType getProgramType(String liveProgramTypeId) {
		// A null or unknown id falls back to UNKNOWN. HashMap accepts a null key in lookups.
		return ID_TYPE_MAP.containsKey(liveProgramTypeId) ? ID_TYPE_MAP.get(liveProgramTypeId) : UNKNOWN;
	}

	/**
	 *
	 * @param programType the program type to look up
	 * @return programId corresponding to this program
	 */
	public static String getLiveProgramTypeId(ProgramType programType) {
		// A null programType throws NullPointerException.
		return programType.mLiveTypeId;
	}
}
