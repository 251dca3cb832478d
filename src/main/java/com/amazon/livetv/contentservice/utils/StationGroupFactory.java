/*
 * Builds StationGroup lists for the live TV guide from the station and provider registries: a
 * favorites group, one group per installed provider, and on request a tag, genre or basic
 * HD/TV/audio group. Each builder walks its candidate stations and drops nulls, unentitled
 * stations when isXray is set, and stations that StationTagUtil.shouldFilter rejects. It collects
 * the kept stations and their URIs in matching order. allHidden stays true unless some kept
 * station is visible, so an empty group reports true. Genre groups come from the LDS registry when
 * LDS is enabled, and otherwise from current programs plus station genre metadata.
 */
package com.amazon.livetv.contentservice.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;

import com.amazon.tv.livetv.R;
import com.amazon.livetv.contentservice.cache.GenreManager;
import com.amazon.livetv.contentservice.db.ContractUtils;
import com.amazon.livetv.contentservice.model.StationGroup;
import com.amazon.livetv.contentservice.model.StationGroupRequest;
import com.amazon.livetv.contentservice.model.StationTag;
import com.amazon.livetv.contentservice.model.StationTagTranslator;
import com.amazon.livetv.contentservice.provider.IInstalledProvider;
import com.amazon.livetv.contentservice.provider.ProviderManager;
import com.amazon.livetv.contentservice.resolver.ProgramSearch;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentservice.station.StationComparator;
import com.amazon.livetv.contentservice.sync.svc.EpgGenreTranslator;
import com.amazon.livetv.contentservice.sync.svc.enums.EpgGenres;
import com.amazon.livetv.contentservice.sync.svc.model.RankingOption;
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;
import com.amazon.livetv.livedeviceservice.registries.LdsStationRegistry;
import com.amazon.livetv.livedeviceservice.utility.LDSEnablementUseCase;
import com.amazon.livetv.livedeviceservice.utility.ProviderDrawableRetriever;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StationGroupFactory {

	/**
	 * All collaborators are injected through the constructor and never reassigned, and the class
	 * holds no other state, so each build call reads the registries afresh.
	 */
	private final EpgGenreTranslator mGenreTranslator;
	private final IProviderRegistry mProviderRegistry;
	private final IStationRegistry mStationRegistry;
	private final ProgramSearch mProgramSearch;
	private final Context mContext;
	private final StationTagTranslator mStationTagTranslator;
	private final ProviderDrawableRetriever mProviderDrawableRetriever;
	private final LDSEnablementUseCase mLdsEnablementUseCase;
	private final LdsStationRegistry mLdsStationRegistry;

	public StationGroupFactory(Context context,
			IProviderRegistry providerRegistry,
			IStationRegistry stationRegistry,
			ProgramSearch programSearch, EpgGenreTranslator genreTranslator, StationTagTranslator stationTagTranslator, ProviderDrawableRetriever providerDrawableRetriever,
			LDSEnablementUseCase ldsEnablementUseCase,
			LdsStationRegistry ldsStationRegistry) {
		mContext = context;
		mProviderRegistry = providerRegistry;
		mStationRegistry = stationRegistry;
		this.mProgramSearch = programSearch;
		this.mGenreTranslator = genreTranslator;
		this.mStationTagTranslator = stationTagTranslator;
		this.mProviderDrawableRetriever = providerDrawableRetriever;
		mLdsEnablementUseCase = ldsEnablementUseCase;
		mLdsStationRegistry = ldsStationRegistry;

	}

	/**
	 * The favorites group always comes first and is built with empty tag sets instead of the
	 * caller's, with isXray and sortProvider off; the provider groups follow in registry order.
	 */
	public List<StationGroup> buildDefaultStationGroupList(Set<StationTag> allTags,Set<StationTag> excludeFilteringTags)
			throws UnsupportedEncodingException {
		List<StationGroup> stationGroups = new ArrayList<>();
		stationGroups.add(buildTagStationGroup(StationTag.FAVORITE, new HashSet<>(), new HashSet<>(), false, false));
		stationGroups.addAll(buildProviderStationGroups(allTags,excludeFilteringTags));
		return stationGroups;
	}

  /**
   * Dispatches on the request's group type and reads the request id as a provider id, a StationTag
   * value, an EpgGenres constant name or a basic filter tag such as BASIC:HD. For GENRE,
   * Enum.valueOf throws IllegalArgumentException when the id names no constant. Any other group
   * type throws UnsupportedEncodingException.
   */
  public StationGroup buildStationGroupForRequest(StationGroupRequest request, Set<StationTag> stationTags, Set<StationTag> excludeFilteringTags, boolean isXray, boolean sortProvider)
			throws UnsupportedEncodingException {
		switch (request.getGroupType()) {
			case STATION_SOURCE:
				return buildProviderStationGroup(mProviderRegistry.getProvider(request.getId()), stationTags,excludeFilteringTags, isXray);
			case TAG:
				return buildTagStationGroup(StationTag.fromValue(request.getId()), stationTags,excludeFilteringTags, isXray, sortProvider);
			case GENRE:
				return buildGenreStationGroup(EpgGenres.valueOf(request.getId()), stationTags,excludeFilteringTags, isXray, sortProvider);
			case GUIDE_FILTERED:
				return buildFilterStationGroup(request.getId(), stationTags,excludeFilteringTags, isXray, sortProvider);
			default:
				throw new UnsupportedEncodingException("Unsupported station group request");
		}
	}

  private StationGroup buildTagStationGroup(StationTag tag, Set<StationTag> allTags,Set<StationTag> excludeFilteringTags, boolean isXray, boolean sortProvider) {
		// Copied into a new list because the sorts below reorder it in place.
		List<Station> stations = new ArrayList<>(mStationRegistry.getStations());

    if (sortProvider) {
      Collections.sort(stations, StationComparator.PROVIDER_COMPARATOR);
    }

		// Collections.sort is stable, so when both sorts run, the favorite sort keeps provider
		// order among stations that the favorite comparator ranks equal.
		if (tag == StationTag.FAVORITE) {
			Collections.sort(stations, StationComparator.PRIORITIZE_FAVORITE_COMPARATOR);
		}

		List<String> stationUris = new ArrayList<>();
		List<Station> stationsWithTag = new ArrayList<>();
		boolean allHidden = true;
		for (Station station : stations) {

			if (station == null) {
				continue;
			}
			if (isXray && station.isUnentitled()) {
				continue;
			}
			// A station joins the group only if it carries the requested tag and passes
			// shouldFilter; the station and its URI are added together so both lists stay
			// index-aligned.
			if (station.getTags().contains(tag) && !StationTagUtil.shouldFilter(station, allTags,excludeFilteringTags)) {
				stationsWithTag.add(station);
				stationUris.add(station.getUri());
				// allHidden turns false at the first kept station that is visible, and the
				// short-circuit then skips further isHiddenOrDeleted lookups.
				if (allHidden && !station.isHiddenOrDeleted(mProviderRegistry)) {
					allHidden = false;
				}
			}
		}
    // The group title is the localized string for the tag's resource, and the tag's value serves
    // as the group id.
    return new StationGroup(mContext.getString(mStationTagTranslator.getStringRes(tag)), stationsWithTag, stationUris, StationGroup.GroupType.TAG, tag.getValue(),
				allHidden, null, sortProvider);
	}

	private StationGroup buildGenreStationGroup(EpgGenres epgGenreId, Set<StationTag> allTags,Set<StationTag> excludeFilteringTags, boolean isXray, boolean sortProvider)
			throws UnsupportedEncodingException {
		String tag = epgGenreId.getValue();
		// A HashSet keeps a station only once, even when it is found by both scans or by several
		// programs; the set loses order, which is why the list is sorted below.
		Set<Station> matchingStations = new HashSet<>();
		List<String> stationUris = new ArrayList<>();
		List<Station> stations = new ArrayList<>();

		// With LDS enabled, the genre lookup is handed entirely to the LDS registry and both local
		// scans are skipped.
		if(mLdsEnablementUseCase.isEnabled()) {
			matchingStations.addAll(mLdsStationRegistry.getStationsByGenre(epgGenreId));
		} else {
			// Get list of stations that has programs airing right now of the tag genre
			// This list is for determining which stations live tv has with program matching the
			// selected genre playing now. We currently have no way to get this from stations table
			// So we need to query programs airing right now then find the matching stations
			long now = System.currentTimeMillis();
			StringBuilder queryBuilder = new StringBuilder();
			List<String> args = new ArrayList();
			// Selects programs airing at this instant, with both bounds strict: with now = 1000, a
			// program from 900 to 1100 matches, while one from 1000 to 1100 does not.
			queryBuilder.append("start_time < ?");
			args.add(Long.toString(now));
			queryBuilder.append(" AND ").append("end_time > ? ");
			args.add(Long.toString(now));
			String whereClause = queryBuilder.toString();
			String[] whereArgs = args.toArray(new String[args.size()]);
			Cursor c = mProgramSearch.queryGcsWithGenres(whereClause, whereArgs);
			if(c != null) {
				try {
					while (c.moveToNext()) {
						// Rows with a null genres column are skipped; otherwise the decoded CSV
						// list must contain the genre value exactly.
						if (!c.isNull(c.getColumnIndex("genres"))) {
							List<String> programGenres = ContractUtils.decodeFromCsv(c.getString(c.getColumnIndex("genres")));
							if (programGenres.contains(tag)) {
								String stationUri = c.getString(c.getColumnIndex("amz_station_id"));
								// One amz_station_id can map to several registry stations, and all
								// of them are added.
								matchingStations.addAll(mStationRegistry.getByAmzId(stationUri));
							}
						}
					}
				} finally {
					// Closing in finally releases the cursor even if decoding or a registry lookup
					// throws.
					c.close();
				}
			}

			// Get list of stations that have a program filed for this genre
			for(Station station : mStationRegistry.getStations()) {
				boolean match = false;
				Map<String, List<RankingOption>> rankingOptions = station.getRankingOptions();
				// A station with no ranking options falls back to an empty list; a map with no
				// genre key yields null, which the next check treats as no match.
				final List<RankingOption> rankingOptionGenres = (rankingOptions != null) ? rankingOptions.get("genre") : Collections.emptyList();
				if (rankingOptionGenres != null) {
					for (RankingOption rankingOptionGenre : rankingOptionGenres) {
						if (tag.equals(rankingOptionGenre.getId())) {
							match = true;
							break;
						}
					}
				}
				// A station matches on any one of three sources: a ranking option whose id equals
				// the genre value, the catalog-normalized genre in its genres, or the lower-cased
				// value in its provider genres.
				if(match ||
						station.getGenres().contains(GenreManager.normalizeToCatalogGenre(tag)) ||
						station.getProviderGenres().contains(tag.toLowerCase()) ) {
					matchingStations.add(station);
				}
			}
		}
        List<Station> stationListStation = new ArrayList<>(matchingStations);
		if(sortProvider) {
      Collections.sort(stationListStation, StationComparator.PROVIDER_COMPARATOR);
		}
		// The favorite sort always runs last, while the provider sort runs only on request;
		// because the sort is stable, provider order survives among stations ranked equal.
		Collections.sort(stationListStation, StationComparator.PRIORITIZE_FAVORITE_COMPARATOR);
		boolean allHidden = true;
		for (Station station : stationListStation) {
			if(isXray && station.isUnentitled()) {
				continue;
			}
			if (StationTagUtil.shouldFilter(station, allTags, excludeFilteringTags)) {
				continue;
			}
			stationUris.add(station.getUri());
			stations.add(station);

			if (allHidden && !station.isHiddenOrDeleted(mProviderRegistry)) {
				allHidden = false;
			}
		}
		Integer stringRes = mGenreTranslator.getStringRes(epgGenreId);
		// A missing or -1 resource id throws IllegalArgumentException after all the station work
		// is done, so an untranslatable genre never yields a group.
		if (stringRes != null && stringRes != -1) {
      return new StationGroup(mContext.getString(stringRes), stations, stationUris, StationGroup.GroupType.GENRE, tag, allHidden,
					null, sortProvider);
		} else {
			throw new IllegalArgumentException(String.format("Genre value %s does not have a valid string resource!", tag));
		}
	}

	private StationGroup buildFilterStationGroup(String tag, Set<StationTag> allTags,Set<StationTag> excludeFilteringTags, boolean isXray, boolean sortProvider) {
	    List<Station> filterdStationList = new ArrayList<>();
	    List<String> stationGroupUris = new ArrayList<>();
	    List<Station> stationGroupStationList = new ArrayList<>();
		// Candidates come from each installed provider's station URI list, in provider order; the
		// registry lookup can return null entries, which are skipped.
		for(IInstalledProvider provider : mProviderRegistry.getAllProviders()) {
			List<String> allUris = provider.getStationUris();
			List<Station> providerStations = mStationRegistry.getByUris(allUris);
			for (Station station : providerStations) {
			    if (station == null){
			        continue;
                }
				if(shouldIncludeStation(tag, station)) {
					filterdStationList.add(station);
				}
			}
		}

		// Unlike tag and genre groups, no favorite sort is applied here, so the order is provider
		// iteration order unless sortProvider re-sorts it.
		if(sortProvider) {
			Collections.sort(filterdStationList, StationComparator.PROVIDER_COMPARATOR);
		}

		boolean allHidden = true;
		for (Station station : filterdStationList) {
			if(isXray && station.isUnentitled()) {
				continue;
			}
			if (StationTagUtil.shouldFilter(station, allTags, excludeFilteringTags)){
				continue;
			}
			stationGroupStationList.add(station);
			stationGroupUris.add(station.getUri());
			if (allHidden && !station.isHiddenOrDeleted(mProviderRegistry)) {
				allHidden = false;
			}
		}
        // A tag outside the three basic filters gets the literal name Unknown;
        // shouldIncludeStation rejects every station for it, so the group is empty and allHidden
        // stays true.
        final String stationGroupName = getStationGroupName(tag);

      return new StationGroup(stationGroupName, stationGroupStationList, stationGroupUris, StationGroup.GroupType.GUIDE_FILTERED, tag,
              allHidden, null, sortProvider);
	}

	private List<StationGroup> buildProviderStationGroups(Set<StationTag> allTags,Set<StationTag> excludeFilteringTags) {
		List<StationGroup> providerGroups = new ArrayList<>();
		for (IInstalledProvider provider : mProviderRegistry.getAllProviders()) {
			// Default provider groups are always built with isXray false, so unentitled stations
			// stay in.
			providerGroups.add(buildProviderStationGroup(provider, allTags, excludeFilteringTags,false));
		}
		return providerGroups;
	}

	private StationGroup buildProviderStationGroup(IInstalledProvider provider, Set<StationTag> allTags, Set<StationTag> excludeFilteringTags,boolean isXray) {
		List<String> allUris = provider.getStationUris();
		List<String> stationUris = new ArrayList<>();
		List<Station> stations = new ArrayList<>();
		boolean allHidden = true;
		// Stations keep the order in which getByUris returns them for the provider's URI list; no
		// sort is applied to provider groups.
		for (Station station : mStationRegistry.getByUris(allUris)) {
			if (station == null) {
				continue;
			}
				if(isXray && station.isUnentitled()) {
					continue;
				}
			if (StationTagUtil.shouldFilter(station, allTags, excludeFilteringTags)){
				continue;
			}
            // Skip non-browsable stations on inputs that support the browsable flag
			if (ProviderManager.isBrowsableSupported(station.getPlaybackInputId()) && !station.isBrowsable()) {
                continue;
            }
			stationUris.add(station.getUri());
			stations.add(station);
			if (allHidden && !station.isHiddenOrDeleted(mProviderRegistry)) {
				allHidden = false;
			}
		}

		// The banner is preferred and the icon is the fallback; if neither exists, the group is
		// built with a null image.
		Drawable providerImage = mProviderDrawableRetriever.getBanner(mContext, provider.getProviderId());
		if (providerImage == null) {
			providerImage = mProviderDrawableRetriever.getIcon(mContext, provider.getProviderId());
		}

		// This constructor takes the image and banner URL in place of the sortProvider flag, and
		// the provider id serves as the group id.
		return new StationGroup(provider.getProviderName(), stations, stationUris, StationGroup.GroupType.STATION_SOURCE, provider.getProviderId(), allHidden,
				providerImage, provider.getProviderBannerUrl());
	}

	private boolean shouldIncludeStation(String tag, Station station) {
		// Because && binds tighter than ||, each tag is paired with its own predicate: BASIC:HD
		// keeps a station only when isHd is true, and any other tag keeps nothing.
		return "BASIC:HD".equals(tag) && station.isHd() ||
				"BASIC:AUDIO".equals(tag) && station.isAudioOnly() ||
				"BASIC:TV".equals(tag) && station.isVideoAudio();
	}

	private String getStationGroupName(String tag) {
      // A switch on a String throws NullPointerException when the tag is null.
      switch (tag) {
          case "BASIC:HD":
              return mContext.getString(R.string.station_group_header_hd);
          case "BASIC:TV":
              return mContext.getString(R.string.station_group_header_tv);
          case "BASIC:AUDIO":
              return mContext.getString(R.string.station_group_header_audio);
      }
      return "Unknown";
    }
}
