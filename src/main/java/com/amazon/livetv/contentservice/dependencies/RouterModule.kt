/*
 * Builds the single ModelUriRouter that the dependency graph hands out, by registering each
 * injected resolver under a fixed path string. Dagger supplies every resolver as a parameter of
 * the one provider method, and the method binds them to their keys before returning the router.
 * The shadow-mode program resolver is the only resolver bound to more than one key. Callers
 * receive a router whose registrations are already complete, so the table below is the full
 * mapping for any router this module provides.
 */
package com.amazon.livetv.contentservice.dependencies

import com.amazon.livetv.contentservice.resolver.ModelUriRouter
import com.amazon.livetv.contentservice.resolver.MultiSourceProgramAiringItemLookup
import com.amazon.livetv.contentservice.resolver.PreferredProviderLookup
import com.amazon.livetv.contentservice.resolver.ProfileLookup
import com.amazon.livetv.contentservice.resolver.ProviderAppAsinsLookup
import com.amazon.livetv.contentservice.resolver.ProviderGroupListLookup
import com.amazon.livetv.contentservice.resolver.ProviderListLookup
import com.amazon.livetv.contentservice.resolver.ProviderLookup
import com.amazon.livetv.contentservice.resolver.ProviderStationSort
import com.amazon.livetv.contentservice.resolver.ProviderStationsShowHideUpdate
import com.amazon.livetv.contentservice.resolver.StationAdMixList
import com.amazon.livetv.contentservice.resolver.StationGroupItemLookup
import com.amazon.livetv.contentservice.resolver.StationGroupListLookup
import com.amazon.livetv.contentservice.resolver.StationItemLookup
import com.amazon.livetv.contentservice.resolver.StationItemLookupBy
import com.amazon.livetv.contentservice.resolver.StationListOrderedByRecentTuned
import com.amazon.livetv.contentservice.resolver.StationListOrderedForPlayerOnNow
import com.amazon.livetv.contentservice.resolver.StationProviderLookup
import com.amazon.livetv.contentservice.resolver.StationRecentTuned
import com.amazon.livetv.contentservice.resolver.StationTagAddRemove
import com.amazon.livetv.contentservice.resolver.StationTouch
import com.amazon.livetv.contentservice.resolver.StationUriToStationListLookup
import com.amazon.livetv.contentservice.resolver.StationUserRankBulkUpdate
import com.amazon.livetv.contentservice.resolver.StationUserRankUpdate
import com.amazon.livetv.contentservice.resolver.UserProviderUpdate
import com.amazon.livetv.livedeviceservice.shadowmode.resolver.ShadowModeProgramSyncResolver
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Declared abstract with its provider in a companion object, so Dagger never needs an instance of
 * the module to build the router.
 */
@Module
abstract class RouterModule {
    companion object {
        @JvmStatic
        @Provides
        @Singleton
        fun uriRouter(
            stationAdMixList: StationAdMixList,
            stationListOrderedForPlayerOnNow: StationListOrderedForPlayerOnNow,
            stationListOrderedByRecentTuned: StationListOrderedByRecentTuned,
            providerStationsShowHideUpdate: ProviderStationsShowHideUpdate,
            stationItemLookup: StationItemLookup,
            stationItemLookupBy: StationItemLookupBy,
            multiSourceProgramAiringItemLookup: MultiSourceProgramAiringItemLookup,
            stationTouch: StationTouch,
            stationProviderLookup: StationProviderLookup,
            stationTagAddRemove: StationTagAddRemove,
            stationUserRankUpdate: StationUserRankUpdate,
            stationUserRankBulkUpdate: StationUserRankBulkUpdate,
            stationGroupListLookup: StationGroupListLookup,
            stationGroupItemLookup: StationGroupItemLookup,
            stationRecentTuned: StationRecentTuned,
            providerListLookup: ProviderListLookup,
            providerGroupListLookup: ProviderGroupListLookup,
            providerLookup: ProviderLookup,
            preferredProviderLookup: PreferredProviderLookup,
            userProviderUpdate: UserProviderUpdate,
            profileLookup: ProfileLookup,
            providerStationSort: ProviderStationSort,
            stationUriToStationListLookup: StationUriToStationListLookup,
            providerAppAsinsLookup: ProviderAppAsinsLookup,
            shadowModeResolver: ShadowModeProgramSyncResolver
        ) : ModelUriRouter {
            // Every resolver is registered on this instance before it is returned, so no caller
            // can see a partly filled router.
            val modelUriRouter = ModelUriRouter()

            // Each of the thirty registrations uses a distinct key string, and keys are passed
            // exactly as written, so changing a string changes which path reaches that resolver.
            modelUriRouter.addPathResolver("livetv://epg/list", stationAdMixList)
            modelUriRouter.addPathResolver("livetv://station/playeronnow", stationListOrderedForPlayerOnNow)
            modelUriRouter.addPathResolver("livetv://station/lasttunedlist", stationListOrderedByRecentTuned)
            modelUriRouter.addPathResolver("livetv://provider/station/updateAll", providerStationsShowHideUpdate)
            modelUriRouter.addPathResolver("livetv://station/item", stationItemLookup)
            modelUriRouter.addPathResolver("livetv://station/item-lookUp-by", stationItemLookupBy)
            modelUriRouter.addPathResolver("livetv://program/item-multi", multiSourceProgramAiringItemLookup)
            // This resolver and the five after it share one resolver instance across six keys,
            // covering TIF, GCS and lineup program paths.
            modelUriRouter.addPathResolver("livetv://program/item-tif", shadowModeResolver)
            modelUriRouter.addPathResolver("livetv://program/item-gcs", shadowModeResolver)
            modelUriRouter.addPathResolver("livetv://baseprogram/item-gcs-id", shadowModeResolver)
            modelUriRouter.addPathResolver("livetv://program/item-gcs-id", shadowModeResolver)
            modelUriRouter.addPathResolver("livetv://program/programlineup", shadowModeResolver)
            modelUriRouter.addPathResolver("livetv://station/programlineup", shadowModeResolver)
            modelUriRouter.addPathResolver("livetv://station/touch", stationTouch)
            modelUriRouter.addPathResolver("livetv://station/provider-lookup", stationProviderLookup)
            modelUriRouter.addPathResolver("livetv://station/tags/set", stationTagAddRemove)
            modelUriRouter.addPathResolver("station/ranks/update", stationUserRankUpdate)
            modelUriRouter.addPathResolver("station/ranks/bulk-update", stationUserRankBulkUpdate)
            modelUriRouter.addPathResolver("livetv://stationgroup/list", stationGroupListLookup)
            modelUriRouter.addPathResolver("livetv://stationgroup/item",stationGroupItemLookup)
            modelUriRouter.addPathResolver("livetv://station/recent", stationRecentTuned)
            modelUriRouter.addPathResolver("livetv://providers", providerListLookup)
            modelUriRouter.addPathResolver("livetv://providerGroups", providerGroupListLookup)
            modelUriRouter.addPathResolver("livetv://provider/item", providerLookup)
            modelUriRouter.addPathResolver("livetv://provider/userPreference", preferredProviderLookup)
            modelUriRouter.addPathResolver("provider/set", userProviderUpdate)
            modelUriRouter.addPathResolver("livetv://profile/current", profileLookup)
            modelUriRouter.addPathResolver("provider/sort", providerStationSort)
            modelUriRouter.addPathResolver("livetv://stationListQuery", stationUriToStationListLookup)
            modelUriRouter.addPathResolver("livetv://providerAppAsins",providerAppAsinsLookup)

            return modelUriRouter
        }
    }
}
