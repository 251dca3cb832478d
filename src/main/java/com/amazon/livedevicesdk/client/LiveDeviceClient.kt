/*
 * Implements ILiveDeviceClient by mapping each factory call straight onto a concrete model type,
 * so callers only ever see the interface types. The class holds no fields, and no method here
 * checks or transforms its arguments: every value passes unchanged into the constructed object or
 * builder. Instances come from the top-level ILiveDeviceClient() function, which lets this class
 * stay internal. Results feed one another: a station ref becomes an explicit paging ref, which
 * with an index and size becomes a page.
 */
package com.amazon.livedevicesdk.client

import com.amazon.livedevicesdk.client.model.catalog.ILiveDeviceCatalog
import com.amazon.livedevicesdk.client.model.catalog.LiveDeviceCatalog
import com.amazon.livedevicesdk.client.model.customization.CategorySortCatalogCustomization
import com.amazon.livedevicesdk.client.model.customization.ICatalogCustomization
import com.amazon.livedevicesdk.client.model.customization.IStationCustomizationBuilder
import com.amazon.livedevicesdk.client.model.customization.IStationGroupCustomizationBuilder
import com.amazon.livedevicesdk.client.model.customization.StationCatalogCustomization
import com.amazon.livedevicesdk.client.model.customization.StationGroupCatalogCustomization
import com.amazon.livedevicesdk.client.model.program.IProgramWindow
import com.amazon.livedevicesdk.client.model.program.ProgramWindow
import com.amazon.livedevicesdk.client.model.station.IStationFilter
import com.amazon.livedevicesdk.client.model.station.IStationFilterBuilder
import com.amazon.livedevicesdk.client.model.station.IStationList
import com.amazon.livedevicesdk.client.model.station.IStationPage
import com.amazon.livedevicesdk.client.model.station.IStationPagingRef
import com.amazon.livedevicesdk.client.model.station.IStationRef
import com.amazon.livedevicesdk.client.model.station.StationFilter
import com.amazon.livedevicesdk.client.model.station.StationList
import com.amazon.livedevicesdk.client.model.station.StationPage
import com.amazon.livedevicesdk.client.model.station.StationPagingRef
import com.amazon.livedevicesdk.client.model.station.StationRef
import com.amazon.livedevicesdk.client.model.stationgroup.IStationGroupFilterBuilder
import com.amazon.livedevicesdk.client.model.stationgroup.IStationGroupKey
import com.amazon.livedevicesdk.client.model.stationgroup.StationGroupFilter
import com.amazon.livedevicesdk.client.model.stationgroup.StationGroupKey
import java.time.Instant
import kotlin.time.Duration

/**
 * Stateless, so one instance can serve any number of calls in any order.
 */
internal class LiveDeviceClient : ILiveDeviceClient {
    /**
     * The profile id is passed as given, and an empty string is not rejected here.
     */
    override fun makeCatalog(profileId: String): ILiveDeviceCatalog =
        LiveDeviceCatalog(profileId)

    /**
     * A new builder is created on each call rather than reused.
     */
    override fun makeStationFilterBuilder(): IStationFilterBuilder =
        StationFilter.StationFilterBuilder()

    override fun makeStationGroupFilterBuilder(): IStationGroupFilterBuilder =
        StationGroupFilter.StationGroupFilterBuilder()

    /**
     * pageIndex and pageSize reach StationPage unchecked, so a negative index or a zero size is
     * not rejected at this point.
     */
    override fun makeStationPage(
        stationPagingRef: IStationPagingRef,
        pageIndex: Int,
        pageSize: Int
    ): IStationPage =
        StationPage(stationPagingRef, pageIndex, pageSize)

    /**
     * Takes no input and hands back the StationPagingRef.First member itself rather than
     * constructing a value.
     */
    override fun makeFirstStationPagingRef(): IStationPagingRef =
        StationPagingRef.First

    /**
     * Wraps the given station ref, such as one from makeIdStationRef or makeContentStationRef, as
     * a paging ref for makeStationPage.
     */
    override fun makeExplicitStationPagingRef(stationRef: IStationRef): IStationPagingRef =
        StationPagingRef.Explicit(stationRef)

    override fun makeIdStationRef(stationId: String): IStationRef =
        StationRef.StationId(stationId)

    /**
     * qualifierId may be null and is forwarded as is.
     */
    override fun makeContentStationRef(contentId: String, qualifierId: String?): IStationRef =
        StationRef.ContentRef(contentId, qualifierId)

    /**
     * Despite the get prefix, this builds a new StationList.All around the filter and fetches
     * nothing itself, and getRecentsStationList works the same way.
     */
    override fun getAllStationList(filter: IStationFilter): IStationList =
        StationList.All(filter)

    /**
     * sort is a free String with no check here.
     */
    override fun makeGroupStationList(
        groupId: String,
        sort: String,
        filter: IStationFilter
    ): IStationList =
        StationList.Group(groupId, sort, filter)

    override fun getRecentsStationList(filter: IStationFilter): IStationList =
        StationList.Recents(filter)

    /**
     * The array is handed over without a copy being made here, and an empty array is accepted.
     */
    override fun makeExplicitStationList(stationRefs: Array<IStationRef>): IStationList =
        StationList.Explicit(stationRefs)

    /**
     * Like makeFirstStationPagingRef, this returns a member reference instead of constructing one,
     * and makeOnNowRowStationList does the same.
     */
    override fun makeRecentsRowStationList(): IStationList =
        StationList.RecentsRow

    /**
     * Unlike makeContentStationRef, the qualifier here must be non-null.
     */
    override fun makeProviderRowStationList(
        packageId: String,
        qualifierId: String
    ): IStationList =
        StationList.ProviderRow(packageId, qualifierId)

    override fun makeGenreRowStationList(genre: String): IStationList =
        StationList.GenreRow(genre)

    override fun makeOnNowRowStationList(): IStationList =
        StationList.OnNowRow

    /**
     * No validation happens here; negative duration or coverage reach ProgramWindow as given.
     */
    override fun makeProgramWindow(
        start: Instant,
        duration: Duration,
        coverage: Int
    ): IProgramWindow = ProgramWindow(start, duration, coverage)

    /**
     * The list, for example one from getAllStationList, seeds the builder as given.
     */
    override fun makeStationCatalogCustomizationBuilder(list: IStationList): IStationCustomizationBuilder =
        StationCatalogCustomization.StationCustomizationBuilder(list)

    override fun makeStationGroupCustomizationBuilder(stationGroupKey: IStationGroupKey): IStationGroupCustomizationBuilder =
        StationGroupCatalogCustomization.StationGroupCustomizationBuilder(stationGroupKey)

    /**
     * Tag and GroupId keys are separate types, so the same string given to each yields different
     * keys.
     */
    override fun makeTagStationGroupKey(tag: String): IStationGroupKey =
        StationGroupKey.Tag(tag)

    override fun makeGroupIdStationGroupKey(groupId: String): IStationGroupKey =
        StationGroupKey.GroupId(groupId)

    /**
     * groupIds is passed through in the caller's order, and neither duplicates nor an empty array
     * are filtered here.
     */
    override fun makeCategorySortCustomization(
        category: String,
        groupIds: Array<String>
    ): ICatalogCustomization =
        CategorySortCatalogCustomization(category, groupIds)
}
