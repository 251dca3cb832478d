/*
 * Builds the ModelUriRouter for Dagger by resolving 25 resolver providers and passing the results,
 * in a fixed order, to RouterModule.uriRouter. The constructor and create() only store the
 * providers, and nothing is resolved until get() calls each provider's get() once and then the
 * module method. The static uriRouter() is that same last step for callers that already hold the
 * 25 resolved objects, and it turns a null router into a NullPointerException. The field order,
 * the constructor and create() parameter order, and the argument order in get() and uriRouter()
 * all follow RouterModule.uriRouter's positional parameters.
 */
package com.amazon.livetv.contentservice.dependencies;

import com.amazon.livetv.contentservice.resolver.ModelUriRouter;
import com.amazon.livetv.contentservice.resolver.MultiSourceProgramAiringItemLookup;
import com.amazon.livetv.contentservice.resolver.PreferredProviderLookup;
import com.amazon.livetv.contentservice.resolver.ProfileLookup;
import com.amazon.livetv.contentservice.resolver.ProviderAppAsinsLookup;
import com.amazon.livetv.contentservice.resolver.ProviderGroupListLookup;
import com.amazon.livetv.contentservice.resolver.ProviderListLookup;
import com.amazon.livetv.contentservice.resolver.ProviderLookup;
import com.amazon.livetv.contentservice.resolver.ProviderStationSort;
import com.amazon.livetv.contentservice.resolver.ProviderStationsShowHideUpdate;
import com.amazon.livetv.contentservice.resolver.StationAdMixList;
import com.amazon.livetv.contentservice.resolver.StationGroupItemLookup;
import com.amazon.livetv.contentservice.resolver.StationGroupListLookup;
import com.amazon.livetv.contentservice.resolver.StationItemLookup;
import com.amazon.livetv.contentservice.resolver.StationItemLookupBy;
import com.amazon.livetv.contentservice.resolver.StationListOrderedByRecentTuned;
import com.amazon.livetv.contentservice.resolver.StationListOrderedForPlayerOnNow;
import com.amazon.livetv.contentservice.resolver.StationProviderLookup;
import com.amazon.livetv.contentservice.resolver.StationRecentTuned;
import com.amazon.livetv.contentservice.resolver.StationTagAddRemove;
import com.amazon.livetv.contentservice.resolver.StationTouch;
import com.amazon.livetv.contentservice.resolver.StationUriToStationListLookup;
import com.amazon.livetv.contentservice.resolver.StationUserRankBulkUpdate;
import com.amazon.livetv.contentservice.resolver.StationUserRankUpdate;
import com.amazon.livetv.contentservice.resolver.UserProviderUpdate;
import com.amazon.livetv.livedeviceservice.shadowmode.resolver.ShadowModeProgramSyncResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class RouterModule_UriRouterFactory implements Factory<ModelUriRouter> {
  // Each field holds a javax.inject.Provider rather than the resolver itself, so the factory can
  // be constructed without creating any resolver, and every resolver is fetched only when get()
  // runs.
  private final Provider<StationAdMixList> stationAdMixListProvider;

  // The two ordered station lists, for player on-now and for recent-tuned order, come from
  // separate providers because RouterModule.uriRouter takes them as separate arguments.
  private final Provider<StationListOrderedForPlayerOnNow> stationListOrderedForPlayerOnNowProvider;

  private final Provider<StationListOrderedByRecentTuned> stationListOrderedByRecentTunedProvider;

  private final Provider<ProviderStationsShowHideUpdate> providerStationsShowHideUpdateProvider;

  private final Provider<StationItemLookup> stationItemLookupProvider;

  private final Provider<StationItemLookupBy> stationItemLookupByProvider;

  // This provider fills the seventh argument of RouterModule.uriRouter, and its place among the
  // fields mirrors that slot.
  private final Provider<MultiSourceProgramAiringItemLookup> multiSourceProgramAiringItemLookupProvider;

  private final Provider<StationTouch> stationTouchProvider;

  private final Provider<StationProviderLookup> stationProviderLookupProvider;

  private final Provider<StationTagAddRemove> stationTagAddRemoveProvider;

  // Single and bulk user-rank updates have separate providers, so each type gets its own binding
  // in the graph.
  private final Provider<StationUserRankUpdate> stationUserRankUpdateProvider;

  private final Provider<StationUserRankBulkUpdate> stationUserRankBulkUpdateProvider;

  private final Provider<StationGroupListLookup> stationGroupListLookupProvider;

  private final Provider<StationGroupItemLookup> stationGroupItemLookupProvider;

  // StationRecentTuned is a different type from StationListOrderedByRecentTuned above, and each
  // has its own provider and argument slot.
  private final Provider<StationRecentTuned> stationRecentTunedProvider;

  private final Provider<ProviderListLookup> providerListLookupProvider;

  private final Provider<ProviderGroupListLookup> providerGroupListLookupProvider;

  private final Provider<ProviderLookup> providerLookupProvider;

  private final Provider<PreferredProviderLookup> preferredProviderLookupProvider;

  private final Provider<UserProviderUpdate> userProviderUpdateProvider;

  private final Provider<ProfileLookup> profileLookupProvider;

  private final Provider<ProviderStationSort> providerStationSortProvider;

  private final Provider<StationUriToStationListLookup> stationUriToStationListLookupProvider;

  private final Provider<ProviderAppAsinsLookup> providerAppAsinsLookupProvider;

  // This is the only resolver imported from the livedeviceservice.shadowmode.resolver package
  // instead of contentservice.resolver. Its field, parameter and argument name drops the
  // ProgramSync part of the type name and reads shadowModeResolver throughout.
  private final Provider<ShadowModeProgramSyncResolver> shadowModeResolverProvider;

  // Stores the 25 providers in parameter order without calling or null-checking any of them, so a
  // null provider would only show up as a NullPointerException on the first get().
  public RouterModule_UriRouterFactory(Provider<StationAdMixList> stationAdMixListProvider, Provider<StationListOrderedForPlayerOnNow> stationListOrderedForPlayerOnNowProvider, Provider<StationListOrderedByRecentTuned> stationListOrderedByRecentTunedProvider, Provider<ProviderStationsShowHideUpdate> providerStationsShowHideUpdateProvider, Provider<StationItemLookup> stationItemLookupProvider, Provider<StationItemLookupBy> stationItemLookupByProvider, Provider<MultiSourceProgramAiringItemLookup> multiSourceProgramAiringItemLookupProvider, Provider<StationTouch> stationTouchProvider, Provider<StationProviderLookup> stationProviderLookupProvider, Provider<StationTagAddRemove> stationTagAddRemoveProvider, Provider<StationUserRankUpdate> stationUserRankUpdateProvider, Provider<StationUserRankBulkUpdate> stationUserRankBulkUpdateProvider, Provider<StationGroupListLookup> stationGroupListLookupProvider, Provider<StationGroupItemLookup> stationGroupItemLookupProvider, Provider<StationRecentTuned> stationRecentTunedProvider, Provider<ProviderListLookup> providerListLookupProvider, Provider<ProviderGroupListLookup> providerGroupListLookupProvider, Provider<ProviderLookup> providerLookupProvider, Provider<PreferredProviderLookup> preferredProviderLookupProvider, Provider<UserProviderUpdate> userProviderUpdateProvider, Provider<ProfileLookup> profileLookupProvider, Provider<ProviderStationSort> providerStationSortProvider, Provider<StationUriToStationListLookup> stationUriToStationListLookupProvider, Provider<ProviderAppAsinsLookup> providerAppAsinsLookupProvider, Provider<ShadowModeProgramSyncResolver> shadowModeResolverProvider) {
    // Assignments match the parameters one to one. Adding a resolver means a new field, a new
    // parameter here and in create(), and a new argument in get() and in both uriRouter calls,
    // each at the same position.
    this.stationAdMixListProvider = stationAdMixListProvider;
    this.stationListOrderedForPlayerOnNowProvider = stationListOrderedForPlayerOnNowProvider;
    this.stationListOrderedByRecentTunedProvider = stationListOrderedByRecentTunedProvider;
    this.providerStationsShowHideUpdateProvider = providerStationsShowHideUpdateProvider;
    this.stationItemLookupProvider = stationItemLookupProvider;
    this.stationItemLookupByProvider = stationItemLookupByProvider;
    this.multiSourceProgramAiringItemLookupProvider = multiSourceProgramAiringItemLookupProvider;
    this.stationTouchProvider = stationTouchProvider;
    this.stationProviderLookupProvider = stationProviderLookupProvider;
    this.stationTagAddRemoveProvider = stationTagAddRemoveProvider;
    this.stationUserRankUpdateProvider = stationUserRankUpdateProvider;
    this.stationUserRankBulkUpdateProvider = stationUserRankBulkUpdateProvider;
    this.stationGroupListLookupProvider = stationGroupListLookupProvider;
    this.stationGroupItemLookupProvider = stationGroupItemLookupProvider;
    this.stationRecentTunedProvider = stationRecentTunedProvider;
    this.providerListLookupProvider = providerListLookupProvider;
    this.providerGroupListLookupProvider = providerGroupListLookupProvider;
    this.providerLookupProvider = providerLookupProvider;
    this.preferredProviderLookupProvider = preferredProviderLookupProvider;
    this.userProviderUpdateProvider = userProviderUpdateProvider;
    this.profileLookupProvider = profileLookupProvider;
    this.providerStationSortProvider = providerStationSortProvider;
    this.stationUriToStationListLookupProvider = stationUriToStationListLookupProvider;
    this.providerAppAsinsLookupProvider = providerAppAsinsLookupProvider;
    this.shadowModeResolverProvider = shadowModeResolverProvider;
  }

  @Override
  public ModelUriRouter get() {
    // Java evaluates arguments left to right, so stationAdMixListProvider is resolved first and
    // shadowModeResolverProvider last. If any provider throws, the later ones are not called and
    // RouterModule.uriRouter is never reached. Nothing is kept between calls: two get() calls make
    // 50 provider calls and two calls to RouterModule.uriRouter.
    return uriRouter(stationAdMixListProvider.get(), stationListOrderedForPlayerOnNowProvider.get(), stationListOrderedByRecentTunedProvider.get(), providerStationsShowHideUpdateProvider.get(), stationItemLookupProvider.get(), stationItemLookupByProvider.get(), multiSourceProgramAiringItemLookupProvider.get(), stationTouchProvider.get(), stationProviderLookupProvider.get(), stationTagAddRemoveProvider.get(), stationUserRankUpdateProvider.get(), stationUserRankBulkUpdateProvider.get(), stationGroupListLookupProvider.get(), stationGroupItemLookupProvider.get(), stationRecentTunedProvider.get(), providerListLookupProvider.get(), providerGroupListLookupProvider.get(), providerLookupProvider.get(), preferredProviderLookupProvider.get(), userProviderUpdateProvider.get(), profileLookupProvider.get(), providerStationSortProvider.get(), stationUriToStationListLookupProvider.get(), providerAppAsinsLookupProvider.get(), shadowModeResolverProvider.get());
  }

  // Equivalent to the constructor. Unlike the holder-backed factories in this package, every call
  // returns a new factory, because this one carries state in its providers.
  public static RouterModule_UriRouterFactory create(Provider<StationAdMixList> stationAdMixListProvider, Provider<StationListOrderedForPlayerOnNow> stationListOrderedForPlayerOnNowProvider, Provider<StationListOrderedByRecentTuned> stationListOrderedByRecentTunedProvider, Provider<ProviderStationsShowHideUpdate> providerStationsShowHideUpdateProvider, Provider<StationItemLookup> stationItemLookupProvider, Provider<StationItemLookupBy> stationItemLookupByProvider, Provider<MultiSourceProgramAiringItemLookup> multiSourceProgramAiringItemLookupProvider, Provider<StationTouch> stationTouchProvider, Provider<StationProviderLookup> stationProviderLookupProvider, Provider<StationTagAddRemove> stationTagAddRemoveProvider, Provider<StationUserRankUpdate> stationUserRankUpdateProvider, Provider<StationUserRankBulkUpdate> stationUserRankBulkUpdateProvider, Provider<StationGroupListLookup> stationGroupListLookupProvider, Provider<StationGroupItemLookup> stationGroupItemLookupProvider, Provider<StationRecentTuned> stationRecentTunedProvider, Provider<ProviderListLookup> providerListLookupProvider, Provider<ProviderGroupListLookup> providerGroupListLookupProvider, Provider<ProviderLookup> providerLookupProvider, Provider<PreferredProviderLookup> preferredProviderLookupProvider, Provider<UserProviderUpdate> userProviderUpdateProvider, Provider<ProfileLookup> profileLookupProvider, Provider<ProviderStationSort> providerStationSortProvider, Provider<StationUriToStationListLookup> stationUriToStationListLookupProvider, Provider<ProviderAppAsinsLookup> providerAppAsinsLookupProvider, Provider<ShadowModeProgramSyncResolver> shadowModeResolverProvider) {
    return new RouterModule_UriRouterFactory(stationAdMixListProvider, stationListOrderedForPlayerOnNowProvider, stationListOrderedByRecentTunedProvider, providerStationsShowHideUpdateProvider, stationItemLookupProvider, stationItemLookupByProvider, multiSourceProgramAiringItemLookupProvider, stationTouchProvider, stationProviderLookupProvider, stationTagAddRemoveProvider, stationUserRankUpdateProvider, stationUserRankBulkUpdateProvider, stationGroupListLookupProvider, stationGroupItemLookupProvider, stationRecentTunedProvider, providerListLookupProvider, providerGroupListLookupProvider, providerLookupProvider, preferredProviderLookupProvider, userProviderUpdateProvider, profileLookupProvider, providerStationSortProvider, stationUriToStationListLookupProvider, providerAppAsinsLookupProvider, shadowModeResolverProvider);
  }

  // Shared last step of get(): it takes resolvers that are already resolved, so a router can be
  // built from plain objects without any Provider.
  public static ModelUriRouter uriRouter(StationAdMixList stationAdMixList, StationListOrderedForPlayerOnNow stationListOrderedForPlayerOnNow, StationListOrderedByRecentTuned stationListOrderedByRecentTuned, ProviderStationsShowHideUpdate providerStationsShowHideUpdate, StationItemLookup stationItemLookup, StationItemLookupBy stationItemLookupBy, MultiSourceProgramAiringItemLookup multiSourceProgramAiringItemLookup, StationTouch stationTouch, StationProviderLookup stationProviderLookup, StationTagAddRemove stationTagAddRemove, StationUserRankUpdate stationUserRankUpdate, StationUserRankBulkUpdate stationUserRankBulkUpdate, StationGroupListLookup stationGroupListLookup, StationGroupItemLookup stationGroupItemLookup, StationRecentTuned stationRecentTuned, ProviderListLookup providerListLookup, ProviderGroupListLookup providerGroupListLookup, ProviderLookup providerLookup, PreferredProviderLookup preferredProviderLookup, UserProviderUpdate userProviderUpdate, ProfileLookup profileLookup, ProviderStationSort providerStationSort, StationUriToStationListLookup stationUriToStationListLookup, ProviderAppAsinsLookup providerAppAsinsLookup, ShadowModeProgramSyncResolver shadowModeResolver) {
    // checkNotNullFromProvides rejects a null router from RouterModule.uriRouter with a
    // NullPointerException. The 25 inputs themselves are passed through unchecked.
    return Preconditions.checkNotNullFromProvides(RouterModule.uriRouter(stationAdMixList, stationListOrderedForPlayerOnNow, stationListOrderedByRecentTuned, providerStationsShowHideUpdate, stationItemLookup, stationItemLookupBy, multiSourceProgramAiringItemLookup, stationTouch, stationProviderLookup, stationTagAddRemove, stationUserRankUpdate, stationUserRankBulkUpdate, stationGroupListLookup, stationGroupItemLookup, stationRecentTuned, providerListLookup, providerGroupListLookup, providerLookup, preferredProviderLookup, userProviderUpdate, profileLookup, providerStationSort, stationUriToStationListLookup, providerAppAsinsLookup, shadowModeResolver));
  }
}
