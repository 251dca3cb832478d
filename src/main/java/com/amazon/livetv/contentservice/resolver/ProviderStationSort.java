/*
 * Applies a user's station sort order to one provider as a command resolved from a URI. The
 * inputid and sortOption query parameters are parsed and the provider is looked up in the
 * registry. If the order differs from the provider's current user-defined order, it is written
 * first to the station group customization repository and then to the user provider preferences,
 * and a debounced station-order invalidation follows. A CommandResult carries an Invalid model
 * when the request is rejected and null when it is accepted, including when nothing changed.
 */
package com.amazon.livetv.contentservice.resolver;

import android.util.Log;

import com.amazon.livetv.contentservice.model.BaseModel;
import com.amazon.livetv.contentservice.model.CommandResult;
import com.amazon.livetv.contentservice.model.GordonUri;
import com.amazon.livetv.contentservice.model.Invalid;
import com.amazon.livetv.contentservice.provider.IInstalledProvider;
import com.amazon.livetv.contentservice.provider.ProviderConfiguration;
import com.amazon.livetv.contentservice.provider.UserProviderPreference;
import com.amazon.livetv.contentservice.provider.UserProviderPreferenceDao;
import com.amazon.livetv.contentservice.sync.Invalidator;
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry;
import com.amazon.livetv.livedeviceservice.repositories.StationGroupCustomizationRepository;
import com.google.common.base.Strings;

import java.util.Collections;

public class ProviderStationSort implements UriResolver {
    private final UserProviderPreferenceDao mUserProviderDao;
    private final Invalidator mInvalidator;
    private final IProviderRegistry mProviderRegistry;
    private final StationGroupCustomizationRepository mStationGroupCustomizationRepository;

    ProviderStationSort(
            Invalidator invalidator,
            IProviderRegistry providerRegistry,
            UserProviderPreferenceDao providerPreferenceDao,
            StationGroupCustomizationRepository stationGroupCustomizationRepository) {
        mInvalidator = invalidator;
        mProviderRegistry = providerRegistry;
        mUserProviderDao = providerPreferenceDao;
        mStationGroupCustomizationRepository = stationGroupCustomizationRepository;
    }

    /**
     * Parsing and the provider lookup both happen inside the RequestArgs constructor, before the
     * validity check.
     */
    @Override
    public BaseModel resolveModel(GordonUri modelUri) {
        RequestArgs args = new RequestArgs(modelUri);

        if (!args.isValid()) {
            Log.e("ProviderStationSort", "Request was not valid");
            return new CommandResult(modelUri, new Invalid(modelUri, "ProviderStationSort request was invalid!"));
        }

        // An unchanged order still returns a successful CommandResult, but no invalidation is
        // sent.
        boolean requiresInvalidation = updateProviderUserSort(args);
        if (requiresInvalidation) {
            mInvalidator.invalidateDebounced("livetv://station_order/update");
        }

        return new CommandResult(modelUri, null);
    }

    /**
     * Returns true only when something was written. Example: the provider's current order is A and
     * the request asks for B, so both stores are updated and true is returned. A request asking
     * for A again returns false and writes nothing.
     */
    private boolean updateProviderUserSort(final RequestArgs args) {
        IInstalledProvider provider = args.getProvider();
        ProviderConfiguration.SortOrder configApiSortOrder = args.getSortOrder();
        if (provider.getUserDefinedSortOrder() != configApiSortOrder) {
            Log.i("ProviderStationSort", "Updating user sort order to " + configApiSortOrder + " from " + provider.getUserDefinedSortOrder());
            // update station group customization with the user's preference before updating the provider.
            mStationGroupCustomizationRepository.writeStationGroupSortOrder(provider, configApiSortOrder);
            // The new preference is built from the provider's current preference values with only
            // the sort order replaced, and it is stored as a one-element set.
            UserProviderPreference newPreference =
                    args.getProvider().toPreferenceBuilder()
                            .sortOrder(args.mSortOrder)
                            .build();
            mUserProviderDao.setPreferences(Collections.singleton(newPreference));
            return true;
        } else {
            Log.i("ProviderStationSort", "User sort order is the same, not updating.");
            return false;
        }
    }

    /**
     * An inner class rather than a static one, because its constructor uses the enclosing
     * resolver's provider registry.
     */
    private final class RequestArgs {
        private final String mInputId;
        private final ProviderConfiguration.SortOrder mSortOrder;
        private final IInstalledProvider mProvider;

        private RequestArgs(final GordonUri uri) {
            mInputId = uri.getQueryParameter("inputid");

            String sortOptionParam = uri.getQueryParameter("sortOption");
            // A missing or empty sortOption leaves the order null, which makes the request
            // invalid. A non-numeric value makes Integer.valueOf throw a NumberFormatException
            // instead.
            if (!Strings.isNullOrEmpty(sortOptionParam)) {
                mSortOrder = ProviderConfiguration.SortOrder.from(Integer.valueOf(sortOptionParam));
            } else {
                mSortOrder = null;
            }
            // The registry is queried even when inputid is absent, and a null provider then makes
            // isValid return false.
            mProvider = mProviderRegistry.getProvider(mInputId);
        }

        /**
         * All three values must be present. A sortOption that SortOrder.from cannot map, or an id
         * with no registered provider, rejects the request.
         */
        private boolean isValid() {
            return (mInputId != null &&
                    mSortOrder != null &&
                    mProvider != null);
        }

        public ProviderConfiguration.SortOrder getSortOrder() {
            return mSortOrder;
        }

        public IInstalledProvider getProvider() {
            return mProvider;
        }
    }

}
