/*
 * Merges freshly synced providers and provider groups into stored configurations through the two
 * DAOs. Each update loads the current configurations keyed by id and removes every id present in
 * the new data. It then passes both the new list and whatever is left (stored entries the sync no
 * longer includes) to the DAO update call. The DAO call is skipped only when both the new list and
 * the leftovers are empty.
 */
package com.amazon.livetv.contentservice.provider.sync;

import com.amazon.livetv.contentservice.provider.ProviderConfiguration;
import com.amazon.livetv.contentservice.provider.ProviderConfigurationDao;
import com.amazon.livetv.contentservice.provider.ProviderGroupConfiguration;
import com.amazon.livetv.contentservice.provider.ProviderGroupConfigurationDao;
import com.amazon.livetv.contentservice.sync.svc.model.ProviderV1;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProviderConfigurationUpdater implements IProviderUpdateListener {
    private final ProviderConfigurationDao mProviderConfigurationDao;
    private final ProviderGroupConfigurationDao mProviderGroupConfigurationDao;

    public ProviderConfigurationUpdater(ProviderConfigurationDao providerConfigurationDao,
            ProviderGroupConfigurationDao providerGroupConfigurationDao) {
        mProviderConfigurationDao = providerConfigurationDao;
        mProviderGroupConfigurationDao = providerGroupConfigurationDao;
    }

    @Override
    public void onProviderUpdate(List<ProviderV1> providers) {
        List<ProviderConfiguration> providerConfigurations = new ArrayList<>();
        // The returned map must accept removals, because the loop strips matched ids out of it.
        Map<String, ProviderConfiguration> currentConfigurations = mProviderConfigurationDao.getProviderConfigurations();
        for (ProviderV1 provider : providers) {
            // remove both finds the stored entry and takes it out of the map, so after the loop
            // the map holds only configurations the service no longer lists.
            ProviderConfiguration currentConfiguration = currentConfigurations.remove(provider.getUniqueId());
            if (currentConfiguration != null) {
                // A stored configuration keeps its other fields through toBuilder and only takes
                // the new provider data.
                providerConfigurations.add(currentConfiguration.toBuilder()
                        .withProvider(provider)
                        .build());
            } else {
                providerConfigurations.add(ProviderConfiguration.builder()
                        .withProvider(provider)
                        .build());
            }
        }

        // Example: stored ids A and B, sync returns A and C. The list holds updated A and new C,
        // the leftover map holds B, and both go to the DAO.
        if (!providerConfigurations.isEmpty() || !currentConfigurations.isEmpty()) {
            mProviderConfigurationDao.updateProviderConfigurations(
                    providerConfigurations, currentConfigurations.values());
        }
    }

    @Override
    public void onProviderGroupUpdate(List<ProviderGroupConfiguration> providerGroups) {
        List<ProviderGroupConfiguration> providerGroupConfigurations = new ArrayList<>();
        Map<String, ProviderGroupConfiguration> currentConfigurations = mProviderGroupConfigurationDao.getProviderGroupConfigurations();
        for (ProviderGroupConfiguration providerGroup : providerGroups) {
            providerGroupConfigurations.add(providerGroup);
            // Unlike providers, incoming groups are passed as they are rather than merged; the
            // stored map only serves to find groups that are now absent.
            currentConfigurations.remove(providerGroup.getGroupId());
        }

        // With no incoming groups and nothing stored, the DAO is not called.
        if (!providerGroupConfigurations.isEmpty() || !currentConfigurations.isEmpty()) {
            mProviderGroupConfigurationDao.updateProviderGroupConfigurations(
                    providerGroupConfigurations, currentConfigurations.values());
        }
    }
}
