/*
 * Handles a provider rank-update request URI by moving one installed provider to a new position in
 * the rank-sorted provider list and saving the new order. resolveModel builds RankUpdateArgs,
 * which reads "provider-rank" and "providerId", loads every provider from the registry, sorts them
 * with RANK_COMPARATOR and looks up the chosen provider. If the request passes both checks,
 * updateProviderRank reorders that list and writes it out in three places: the station group
 * order, the DAO ranks and a per-profile user-rank enablement flag. An unknown provider or an
 * out-of-range rank returns Invalid, and nothing is written.
 */
package com.amazon.livetv.contentservice.resolver;

import android.util.Log;

import com.amazon.livetv.contentservice.model.BaseModel;
import com.amazon.livetv.contentservice.model.CommandResult;
import com.amazon.livetv.contentservice.model.GordonUri;
import com.amazon.livetv.contentservice.model.Invalid;
import com.amazon.livetv.contentservice.model.RANK_COMPARATOR;
import com.amazon.livetv.contentservice.provider.IInstalledProvider;
import com.amazon.livetv.contentservice.provider.InstalledProvider;
import com.amazon.livetv.contentservice.provider.ProviderUserSharedPreferences;
import com.amazon.livetv.contentservice.provider.ProviderUtil;
import com.amazon.livetv.contentservice.provider.UserProviderPreferenceDao;
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry;
import com.amazon.livetv.livedeviceservice.repositories.StationGroupCustomizationRepository;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class UserProviderUpdate implements UriResolver {

    private static final String TAG = UserProviderUpdate.class.getSimpleName();

    private final IProviderRegistry mProviderRegistry;
    private final UserProviderPreferenceDao mUserProviderDao;
    private final ProviderUserSharedPreferences mProviderUserSharedPreferences;
    private final StationGroupCustomizationRepository mStationGroupCustomizationRepository;

    public UserProviderUpdate(
            final IProviderRegistry providerRegistry,
            final UserProviderPreferenceDao userProviderDao,
            final ProviderUserSharedPreferences providerUserSharedPreferences,
            final StationGroupCustomizationRepository stationGroupCustomizationRepository
    ) {
        mProviderRegistry = providerRegistry;
        mUserProviderDao = userProviderDao;
        mProviderUserSharedPreferences = providerUserSharedPreferences;
        mStationGroupCustomizationRepository = stationGroupCustomizationRepository;
    }

    /**
     * Moves a provider to a new rank. Expects the query parameters "provider-rank" and
     * "providerId" (the provider's playback input id).
     *
     * @param modelUri The rank update request URI.
     * @return A CommandResult with the updated provider, or Invalid for a bad request.
     */
    @Override
    public BaseModel resolveModel(final GordonUri modelUri) {
        // All parsing and the registry lookups happen here, so later branches only read from args.
        final RankUpdateArgs args = new RankUpdateArgs(modelUri, mProviderRegistry);

        // This fails when providerId is absent or the registry returns null for it. When the
        // parameter is missing, the log line prints null.
        if (!args.isValidRequest()) {
            Log.e(TAG, String.format(
                    "Provider id %s does not exists in StationManager.",
                    args.getProviderId()
            ));
            return new Invalid("Requested provider not found in StationManager ");
        }

        // A missing "provider-rank" was parsed as -1, so it fails here. It ends in the Invalid
        // result below instead of reaching updateProviderRank.
        if (args.isValidRankUpdate()) {
            final IInstalledProvider updateProvider = updateProviderRank(args);
            // CommandResult takes an InstalledProvider, so any other IInstalledProvider type
            // throws here. By this point updateProviderRank has already done all of its writes.
            if(!(updateProvider instanceof InstalledProvider)){
                throw new IllegalStateException("Updated provider type is not supported");
            }
            return new CommandResult(
                    modelUri, (InstalledProvider) updateProvider);
        }

        Log.e(TAG, String.format(
                "Invalid rank update request, providerId: %s, newRank: %d.",
                args.getProviderId(),
                args.getNewRank()
        ));

        return new Invalid(modelUri, "Invalid rank update request");
    }

    /**
     * Example: the sorted list is [A, B, C, D], D is chosen and newRank is 1. Removing D leaves
     * [A, B, C], and inserting at 1 gives [A, D, B, C]. newRank was checked against the size
     * before the removal, so the largest allowed value equals the shorter list's size, which
     * List.add accepts as an append.
     */
    private IInstalledProvider updateProviderRank(final RankUpdateArgs args) {
        final IInstalledProvider chosenProvider = args.getChosenInstalledProvider();
        final int newRank = args.getNewRank();
        final List<IInstalledProvider> providerList = args.getProviderList();

        // Remove the chosen provider
        providerList.removeIf(
                provider -> provider.getProviderId().equals(chosenProvider.getProviderId()));
        // Insert the chosen provider at the newRank index
        providerList.add(newRank, chosenProvider);

        // The unique ids are collected in the new list order. The repository receives them as the
        // group order, so position 0 is the first provider.
        final List<String> stationOrder = providerList
                .stream()
                .map(IInstalledProvider::getUniqueId)
                .collect(Collectors.toList());
        mStationGroupCustomizationRepository.writeStationGroupOrder(stationOrder);

        // This runs after the reorder, so the DAO gets ranks built from the new order rather than
        // the registry's old one.
        mUserProviderDao.setRank(ProviderUtil.rerankProviders(providerList));
        // The flag is set for the profile of the chosen provider's user preference.
        mProviderUserSharedPreferences.setProviderUserRankEnablement(
                true,
                chosenProvider.getUserProviderPreference().getProfileId()
        );

        return chosenProvider;
    }

    /**
     * Holds the parsed request values together with the rank-sorted provider list.
     * updateProviderRank later edits that same list in place.
     */
    private final static class RankUpdateArgs {

        private final int mNewRank;
        private final String mProviderId;
        private final List<IInstalledProvider> mProviderList;

        private IInstalledProvider mChosenInstalledProvider;

        /**
         * Helper class for resolveModel Params extracted from the URI.
         * Build the RankUpdateArgs based on the provided model URI.
         *
         * @param modelUri The rank update request URI.
         * @param providerRegistry The registry to look up the providers in.
         */
        RankUpdateArgs(
                final GordonUri modelUri,
                final IProviderRegistry providerRegistry
        ) {
            final String rank = modelUri.getQueryParameter("provider-rank");

            // An absent parameter becomes -1, which isValidRankUpdate rejects. A non-numeric value
            // makes Integer.parseInt throw NumberFormatException from this constructor.
            mNewRank = Integer.parseInt(rank == null ? "-1" : rank);
            mProviderId = modelUri.getQueryParameter("providerId");
            // The list is sorted in place by RANK_COMPARATOR right after this, so list indexes
            // match rank positions.
            mProviderList = providerRegistry.getAllProviders();

            // SORT
            Collections.sort(mProviderList, RANK_COMPARATOR.INSTANCE);

            // With no providerId, the chosen provider stays null and isValidRequest returns false.
            if (mProviderId != null) {
                mChosenInstalledProvider = providerRegistry.getProvider(mProviderId);
            }
        }

        boolean isValidRequest() {
            return mChosenInstalledProvider != null;
        }

        /**
         * Both bounds are checked here, so the index is valid for the insert in updateProviderRank.
         */
        boolean isValidRankUpdate() {
            // Example: with 4 providers, only ranks 0 to 3 pass.
            return mNewRank >= 0 && mNewRank < mProviderList.size()
                    && mChosenInstalledProvider != null;
        }

        public int getNewRank() {
            return mNewRank;
        }

        public String getProviderId() {
            return mProviderId;
        }

        public IInstalledProvider getChosenInstalledProvider() {
            return mChosenInstalledProvider;
        }

        public List<IInstalledProvider> getProviderList() {
            return mProviderList;
        }
    }
}
