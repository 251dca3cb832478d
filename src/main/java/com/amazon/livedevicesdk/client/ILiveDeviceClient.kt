package com.amazon.livedevicesdk.client

import com.amazon.livedevicesdk.client.model.catalog.ILiveDeviceCatalog
import com.amazon.livedevicesdk.client.model.customization.ICatalogCustomization
import com.amazon.livedevicesdk.client.model.customization.IStationCustomizationBuilder
import com.amazon.livedevicesdk.client.model.customization.IStationGroupCustomizationBuilder
import com.amazon.livedevicesdk.client.model.program.IProgramWindow
import com.amazon.livedevicesdk.client.model.station.IStationFilter
import com.amazon.livedevicesdk.client.model.station.IStationFilterBuilder
import com.amazon.livedevicesdk.client.model.station.IStationList
import com.amazon.livedevicesdk.client.model.station.IStationPage
import com.amazon.livedevicesdk.client.model.station.IStationPagingRef
import com.amazon.livedevicesdk.client.model.station.IStationRef
import com.amazon.livedevicesdk.client.model.stationgroup.IStationGroupFilterBuilder
import com.amazon.livedevicesdk.client.model.stationgroup.IStationGroupKey
import java.time.Instant
import kotlin.time.Duration

/**
 * The base interface for building the Live Device SDK model objects.
 *
 * Use this interface's factory function to create an instance for interaction.
 */
interface ILiveDeviceClient {
    /**
     * Constructor for instances that allow follow-on requests
     * related to the given profile identifier.
     *
     * @param profileId The identifier of the profile for whom data
     * is retrieved or manipulated.
     */
    fun makeCatalog(profileId: String): ILiveDeviceCatalog

    /**
     * Constructor for station filtering structures that can be used
     * in follow-on requests.
     *
     * @return The newly-create [IStationFilterBuilder].
     */
    fun makeStationFilterBuilder(): IStationFilterBuilder

    /**
     * Constructor for station group filtering structures that can be used
     * in follow-on requests.
     */
    fun makeStationGroupFilterBuilder(): IStationGroupFilterBuilder

    /**
     * Constructor for the type of page that follows a particular paging reference
     * with a specific maximum page size.
     *
     * @param stationPagingRef The paging-reference that this page builds upon.
     * @param pageIndex The index of the page.
     * @param pageSize The maximum size of the page.
     */
    fun makeStationPage(
        stationPagingRef: IStationPagingRef,
        pageIndex: Int,
        pageSize: Int
    ): IStationPage

    /*
     * Constructor for the reference that helps define the first page of
     * station data, when traversing a station list.
     */
    fun makeFirstStationPagingRef(): IStationPagingRef

    /**
     * Constructor for a reference within a station list.
     *
     * @param stationRef The container for station data reference.
     */
    fun makeExplicitStationPagingRef(stationRef: IStationRef): IStationPagingRef

    /**
     * A constructor for a reference to a single, standalone station.
     *
     * @param stationId The [String] identifier for the station.
     */
    fun makeIdStationRef(stationId: String): IStationRef

    /**
     * A constructor for a reference to a single, standalone station.
     *
     * @param contentId The content identifier for the station.
     * @param qualifierId An optional qualifier.
     */
    fun makeContentStationRef(contentId: String, qualifierId: String?): IStationRef

    /**
     * Despite the get prefix, the shown implementation only constructs StationList.All(filter),
     * like the make methods.
     */
    fun getAllStationList(filter: IStationFilter): IStationList

    /**
     * groupId and sort are both strings, so swapping them still compiles.
     */
    fun makeGroupStationList(
        groupId: String,
        sort: String,
        filter: IStationFilter
    ): IStationList

    /**
     * Unlike makeRecentsRowStationList, this variant takes a filter.
     */
    fun getRecentsStationList(filter: IStationFilter): IStationList

    /**
     * The array is handed on as given; an empty array is not rejected here.
     */
    fun makeExplicitStationList(stationRefs: Array<IStationRef>): IStationList

    fun makeRecentsRowStationList(): IStationList

    /**
     * packageId comes before qualifierId; both are strings, so their order is not checked by the
     * compiler.
     */
    fun makeProviderRowStationList(
        packageId: String,
        qualifierId: String
    ): IStationList

    fun makeGenreRowStationList(genre: String): IStationList

    fun makeOnNowRowStationList(): IStationList

    /**
     * The arguments reach ProgramWindow unchanged; no range check on duration or coverage
     * happens in the shown implementation.
     */
    fun makeProgramWindow(
        start: Instant,
        duration: Duration,
        coverage: Int
    ): IProgramWindow

    fun makeStationCatalogCustomizationBuilder(list: IStationList): IStationCustomizationBuilder

    fun makeStationGroupCustomizationBuilder(stationGroupKey: IStationGroupKey): IStationGroupCustomizationBuilder

    /**
     * Tag and group-id keys share the IStationGroupKey type; the chosen factory decides how the
     * string is interpreted.
     */
    fun makeTagStationGroupKey(tag: String): IStationGroupKey

    fun makeGroupIdStationGroupKey(groupId: String): IStationGroupKey

    fun makeCategorySortCustomization(
        category: String,
        groupIds: Array<String>
    ): ICatalogCustomization
}

/**
 * This factory shares the interface's name so callers never reference the internal class. Each
 * call returns a new instance.
 */
fun ILiveDeviceClient(): ILiveDeviceClient = LiveDeviceClient()
