/*
 * Converts in both directions between this service's model types and the live device SDK's IPC
 * interfaces. Outbound, extension functions on ILiveDeviceClient turn station lists, filters,
 * customizations, pages and program windows into SDK objects by calling the client's factory and
 * builder methods. They recurse where one model nests another, such as filters inside station
 * lists and station refs inside filters. Inbound, extension functions on SDK station, group,
 * program, airing and rank interfaces copy their fields into local data classes. The array
 * variants keep element order. No state is kept between calls.
 */
package com.amazon.livetv.livedeviceservice.model

import com.amazon.livedevicesdk.client.ILiveDeviceClient
import com.amazon.livedevicesdk.client.model.customization.ICatalogCustomization
import com.amazon.livedevicesdk.client.model.customization.IStationCustomizationBuilder
import com.amazon.livedevicesdk.client.model.customization.IStationGroupCustomizationBuilder
import com.amazon.livedevicesdk.client.model.program.IProgram
import com.amazon.livedevicesdk.client.model.program.IProgramAiring
import com.amazon.livedevicesdk.client.model.program.IProgramWindow
import com.amazon.livedevicesdk.client.model.station.IStation
import com.amazon.livedevicesdk.client.model.station.IStationFilter
import com.amazon.livedevicesdk.client.model.station.IStationFilterBuilder
import com.amazon.livedevicesdk.client.model.station.IStationList
import com.amazon.livedevicesdk.client.model.station.IStationPage
import com.amazon.livedevicesdk.client.model.station.IStationPagingRef
import com.amazon.livedevicesdk.client.model.station.IStationRank
import com.amazon.livedevicesdk.client.model.station.IStationRef
import com.amazon.livedevicesdk.client.model.stationgroup.IStationGroup
import com.amazon.livedevicesdk.client.model.stationgroup.IStationGroupFilter
import com.amazon.livedevicesdk.client.model.stationgroup.IStationGroupKey
import java.time.Instant

/**
 * Converts each filter through toIPCStationFilter in list order; an empty list yields an empty
 * array.
 */
fun ILiveDeviceClient.toIPCStationFilterList(stationFilters: List<StationFilter>): Array<IStationFilter> {
    return stationFilters.map { toIPCStationFilter(it) }.toTypedArray()
}
/**
 * Maps each StationList variant to its own client factory call. Variants that carry a filter
 * convert it first, and Explicit converts every station ref in order. The when has no else branch,
 * so a new StationList variant will not compile until a branch is added here.
 */
fun ILiveDeviceClient.toIPCStationList(stationList: StationList): IStationList {
    return when(stationList) {
        is StationList.All -> getAllStationList(toIPCStationFilter(stationList.filter))
        is StationList.Group -> makeGroupStationList(stationList.groupId, stationList.sort, toIPCStationFilter(stationList.filter))
        is StationList.Recents -> getRecentsStationList(toIPCStationFilter(stationList.filter))
        is StationList.OnNowRow -> makeOnNowRowStationList()
        is StationList.RecentsRow -> makeRecentsRowStationList()
        is StationList.GenreRow -> makeGenreRowStationList(stationList.genre)
        is StationList.ProviderRow -> makeProviderRowStationList(stationList.packageId, stationList.qualifierId?:"")
        is StationList.Explicit -> makeExplicitStationList(stationList.stationRefs.map { toIPCStationRef(this, it) }.toTypedArray())
    }
}

fun ILiveDeviceClient.toIPCCatalogSortCustomization(categorySortCustomization: UserCustomization.CategorySortCustomization): ICatalogCustomization {
    // The groupIds list is turned into an array in its existing order for the client call.
    return makeCategorySortCustomization(categorySortCustomization.category, categorySortCustomization.groupIds.toTypedArray())
}
fun ILiveDeviceClient.toIPCStationCustomization(stationCustomization: UserCustomization.StationCustomization): ICatalogCustomization {
    // The builder is seeded with the converted station list, and the four optional flags below are
    // then applied one by one.
    val builder: IStationCustomizationBuilder = makeStationCatalogCustomizationBuilder(toIPCStationList(stationCustomization.stationList))
    // Each flag is applied only when it is non-null, so a null flag skips its builder call. For
    // example, favorite = true with locked = null calls markFavorite(true) and never calls
    // markLocked.
    if (stationCustomization.favorite != null) {
        builder.markFavorite(stationCustomization.favorite!!)
    }
    if (stationCustomization.locked != null) {
        builder.markLocked(stationCustomization.locked!!)
    }
    if (stationCustomization.hidden != null) {
        builder.markHidden(stationCustomization.hidden!!)
    }
    if (stationCustomization.recent != null) {
        builder.markRecent(stationCustomization.recent!!)
    }
    return builder.build()
}

fun ILiveDeviceClient.toIPCStationGroupCustomization(stationGroupCustomization: UserCustomization.StationGroupCustomization): ICatalogCustomization {
    // GroupId and Tag keys each go to their own client factory method. This is the same mapping
    // that toIPCStationGroupKey performs.
    val key = when (stationGroupCustomization.key) {
        is StationGroupKey.GroupId -> makeGroupIdStationGroupKey((stationGroupCustomization.key as StationGroupKey.GroupId).groupId)
        is StationGroupKey.Tag -> makeTagStationGroupKey((stationGroupCustomization.key as StationGroupKey.Tag).tag)
    }

    val builder: IStationGroupCustomizationBuilder = makeStationGroupCustomizationBuilder(key)

    // hide, sortOrder and name are optional like the station flags: a null value skips its builder
    // call.
    if (stationGroupCustomization.hide != null) {
        builder.hide(stationGroupCustomization.hide!!)
    }

    if (stationGroupCustomization.sortOrder != null) {
        builder.sort(stationGroupCustomization.sortOrder!!)
    }

    if (stationGroupCustomization.name != null) {
        builder.name(stationGroupCustomization.name!!)
    }

    // Edits are handed to the builder in list order, each with its station list converted, and a
    // Move also passes its target index. An empty editStationGcs adds no edits.
    for (modification in stationGroupCustomization.editStationGcs) {
        when (modification) {
            is EditStationGcs.Add -> builder.addStations(toIPCStationList(modification.list))
            is EditStationGcs.Remove -> builder.removeStations(toIPCStationList(modification.list))
            is EditStationGcs.Move -> builder.moveStations(modification.index, toIPCStationList(modification.list))
        }
    }

    return builder.build()
}

fun ILiveDeviceClient.toIPCStationPage(stationPage: StationPage): IStationPage {
    // Converts the paging ref, then passes offset and count through unchanged.
    return makeStationPage(toIPCStationPagingRef(stationPage.stationPagingRef), stationPage.offset, stationPage.count)
}

fun ILiveDeviceClient.toIPCStationPagingRef(stationPagingRef: StationPagingRef): IStationPagingRef {
    // Explicit starts paging at one station, converted through toIPCStationRef; First takes no
    // arguments.
    return when (stationPagingRef) {
        is StationPagingRef.Explicit -> makeExplicitStationPagingRef(toIPCStationRef(this, stationPagingRef.stationRef))
        is StationPagingRef.First -> makeFirstStationPagingRef()
    }
}

/**
 * A station is referenced either by its station id or by a content id paired with a package id.
 * This private helper takes the client as a parameter and serves the list, paging and filter
 * conversions.
 */
private fun toIPCStationRef(client: ILiveDeviceClient, ref: StationRef): IStationRef {
    return when (ref) {
        is StationRef.StationId -> client.makeIdStationRef(ref.stationId)
        is StationRef.ContentRef -> client.makeContentStationRef(ref.contentId, ref.packageId)
    }
}

/**
 * Builds one SDK filter from a model filter that may be nested. AndWith and OrWith write their
 * base filter's clause into this builder, then recursively convert the inner filter with its own
 * fresh builder and join the two. For example, AndWith(base = Genre(g), filter = Attribute(a))
 * calls builder.genre(g).andWith(filter built from attribute a). Any other kind writes a single
 * clause.
 */
fun ILiveDeviceClient.toIPCStationFilter(stationFilter: StationFilter): IStationFilter {
    val builder = makeStationFilterBuilder()
    when (stationFilter) {
        is StationFilter.AndWith -> {
            buildBaseStationFilter(stationFilter.baseFilter, builder, this)
                .andWith(toIPCStationFilter(stationFilter.filter))
        }
        is StationFilter.OrWith -> {
            buildBaseStationFilter(stationFilter.baseFilter, builder, this)
                .orWith(toIPCStationFilter(stationFilter.filter))
        }
        else -> {
            buildBaseStationFilter(stationFilter, builder, this)
        }
    }
    // The value returned by andWith or orWith is not kept; the result comes from build() on the
    // builder created above.
    return builder.build()
}

/**
 * Sets exactly one criterion, chosen by the variant (attribute, category or feature), then builds.
 */
fun ILiveDeviceClient.toIPCStationGroupFilter(stationGroupFilter: StationGroupFilter): IStationGroupFilter {
    val builder = makeStationGroupFilterBuilder()
    when (stationGroupFilter) {
        is StationGroupFilter.Attribute -> {
            builder.attribute(stationGroupFilter.attribute)
        }
        is StationGroupFilter.Category -> {
            builder.category(stationGroupFilter.category)
        }
        is StationGroupFilter.Feature -> {
            builder.feature(stationGroupFilter.feature)
        }
    }
    return builder.build()
}

fun ILiveDeviceClient.toIPCProgramWindow(programWindow: ProgramWindow): IProgramWindow {
    // Start, duration and limit are passed straight through without checks.
    return makeProgramWindow(programWindow.start, programWindow.duration, programWindow.limit)
}

/**
 * Writes a single clause into the given builder and returns that same builder, so callers can
 * chain andWith or orWith on it.
 */
private fun buildBaseStationFilter(
    filter: StationFilter,
    builder: IStationFilterBuilder,
    client: ILiveDeviceClient) : IStationFilterBuilder
{
    // A filter kind with no branch below reaches the no-op case and leaves the builder unchanged.
    when (filter) {
        is StationFilter.Attribute -> {
            builder.attribute(filter.attribute)
        }
        is StationFilter.GroupKey -> {
            // Building the group key needs the client's factory methods, which is why the client
            // is passed into this helper.
            val key = toIPCStationGroupKey(client, filter.key)
            builder.groupKey(key)
        }
        is StationFilter.Genre -> {
            builder.genre(filter.genre)
        }
        is StationFilter.Group -> {
            // Group and Source both wrap a station group filter converted the same way, but they
            // set different builder fields.
            builder.group(client.toIPCStationGroupFilter(filter.stationGroupFilter))
        }
        is StationFilter.Source -> {
            builder.source(client.toIPCStationGroupFilter(filter.stationGroupFilter))
        }
        is StationFilter.ServiceType -> {
            // ServiceType maps to andServiceType, while the other clauses use plain setter names.
            builder.andServiceType(filter.serviceType)
        }
        is StationFilter.ChannelType -> {
            builder.channelType(filter.channelType)
        }
        is StationFilter.Recent -> {
            builder.recent(filter.recent)
        }
        is StationFilter.StationRefs -> {
            // Each station ref is converted in order.
            builder.stationRefs(filter.stationRefs.map { toIPCStationRef(client, it) }.toTypedArray())
        }
        is StationFilter.CatalogId -> {
            builder.catalogIds(filter.catalogIds)
        }
        else -> {
            // no-op
        }
    }
    return builder
}

private fun toIPCStationGroupKey(client: ILiveDeviceClient, key: StationGroupKey): IStationGroupKey {
    return when (key) {
        is StationGroupKey.GroupId -> client.makeGroupIdStationGroupKey(key.groupId)
        is StationGroupKey.Tag -> client.makeTagStationGroupKey(key.tag)
    }
}

/**
 * Copies the SDK group into the local StationGroup field for field, without changing any values.
 */
fun IStationGroup.toStationGroup(): StationGroup{
    return StationGroup(
        groupId = groupId,
        displayName = displayName,
        logoUrl = logoUrl,
        attributes = attributes,
        blockedFeatures = blockedFeatures,
        category = category,
        sort = sort,
        originalSort = originalSort,
        subscriberUrl = subscriberUrl,
        packageId = packageId,
        qualifierId = qualifierId,
        count = count,
        bannerUrl = bannerUrl,
        rank = rank,
        logoId = logoId
    )
}

fun Array<IStationGroup>.toStationGroup(): List<StationGroup> {
    // The list is sized to the array up front; the output keeps input order, and an empty array
    // gives an empty list.
    val result: MutableList<StationGroup> = ArrayList(size)
    for (group in this) {
        result.add(
            group.toStationGroup()
        )
    }
    return result
}

/**
 * Copies an SDK station into the local Station and converts its nested groups, programs and ranks.
 * The group is optional and stays null when absent, while sourceGroup is always converted.
 * playbackInputId and playbackChannelUri are always null here. A missing recentTime becomes
 * Instant.EPOCH, so that field is never null. A rank of unknown type makes toStationRank throw,
 * which fails the whole station conversion.
 */
fun IStation.toStation(): Station {
    return Station(
        stationId = stationId,
        stationGroup = group?.toStationGroup(),
        sourceGroup = sourceGroup.toStationGroup(),
        displayName = displayName,
        displayNumber = displayNumber,
        logoUrl = logoUrl,
        genres = genres,
        attributes = attributes,
        contentId = contentId,
        playbackInputId = null,
        playbackChannelUri = null,
        recentTime = recentTime ?: Instant.EPOCH,
        programs = programs.toPrograms(),
        catalogId = catalogId,
        playbackDeeplinkUri = playbackDeeplinkUri,
        barkerId = barkerId,
        stationRanks = stationRanks.toStationRanks(),
        channelType = channelType,
        serviceType = serviceType,
        originalNetworkId = originalNetworkId,
        serviceId = serviceId,
        tsId = tsId,
        svlId = svlId,
        localLogoPath = localLogoPath,
        tifDisplayName = tifDisplayName
    )
}

fun Array<IStation>.toStation(): List<Station> {
    // Converts each station in order; a station that throws stops the whole list.
    val result: MutableList<Station> = ArrayList(size)
    for (station in this) {
        result.add(
            station.toStation()
        )
    }
    return result
}

/**
 * Pairs each airing's converted program with its converted station, whose own programs and ranks
 * are converted too. Order follows the input array.
 */
fun Array<IProgramAiring>.toProgramAirings(): List<ProgramAiring> {
    val result: MutableList<ProgramAiring> = ArrayList(size)
    for (airing in this) {
        result.add(ProgramAiring(airing.program.toProgram(), airing.station.toStation()))
    }
    return result
}

/**
 * Copies one SDK program into the local Program field for field.
 */
fun IProgram.toProgram(): Program {
    return Program(
        programId = programId,
        startTime = startTime,
        endTime = endTime,
        attributes = attributes,
        backgroundUrl = backgroundUrl,
        widescreenUrl = widescreenUrl,
        longDescription = longDescription,
        shortDescription = shortDescription,
        genres = genres,
        title = title,
        subtitle = subtitle,
        tvRating = tvRating,
        releaseDate = releaseDate,
        releaseYear = releaseYear,
        typeId = typeId,
        showId = showId,
        seasonId = seasonId,
        seasonNumber = seasonNumber,
        episodeNumber = episodeNumber,
        isEndTimeExtendible = isEndTimeExtendible
    )
}

/**
 * Builds each Program inline with the same field mapping as toProgram and returns an array rather
 * than a list, in input order.
 */
fun Array<IProgram>.toPrograms(): Array<Program> {
    val result: MutableList<Program> = ArrayList(size)
    for (program in this) {
        result.add(
            Program(
                programId = program.programId,
                startTime = program.startTime,
                endTime = program.endTime,
                attributes = program.attributes,
                backgroundUrl = program.backgroundUrl,
                widescreenUrl = program.widescreenUrl,
                longDescription = program.longDescription,
                shortDescription = program.shortDescription,
                genres = program.genres,
                title = program.title,
                subtitle = program.subtitle,
                tvRating = program.tvRating,
                releaseDate = program.releaseDate,
                releaseYear = program.releaseYear,
                typeId = program.typeId,
                showId = program.showId,
                seasonId = program.seasonId,
                seasonNumber = program.seasonNumber,
                episodeNumber = program.episodeNumber,
                isEndTimeExtendible = program.isEndTimeExtendible
            )
        )
    }
    return result.toTypedArray()
}

fun IStationRank.toStationRank(): StationRank {
    // The SDK rank classes are named by full package because the unqualified StationRank here is
    // the local result type. TvFramework keeps only the rank, Genre adds the genre type, and User
    // adds the group and station ids. Any other IStationRank implementation throws
    // IllegalStateException.
    return when (this) {
        is com.amazon.livedevicesdk.client.model.station.StationRank.TvFramework -> StationRank.TvFramework(rank)
        is com.amazon.livedevicesdk.client.model.station.StationRank.Genre -> StationRank.Genre(genreType, rank)
        is com.amazon.livedevicesdk.client.model.station.StationRank.User -> StationRank.User(groupId, stationId, rank)
        else -> throw IllegalStateException("Cannot convert unknown station rank type")
    }
}

fun Array<IStationRank>.toStationRanks(): Array<StationRank> {
    // Converts every rank in order; one unknown rank type throws, and no array is returned.
    return map { it.toStationRank() }.toTypedArray()
}
