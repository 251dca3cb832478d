/*
 * Receives the results of a provider sync: the provider list and the provider group configurations
 * built from one service response.
 */
package com.amazon.livetv.contentservice.provider.sync;

import com.amazon.livetv.contentservice.provider.ProviderGroupConfiguration;
import com.amazon.livetv.contentservice.sync.svc.model.ProviderV1;

import java.util.List;

public interface IProviderUpdateListener {
    void onProviderUpdate(List<ProviderV1> providers);
    void onProviderGroupUpdate(List<ProviderGroupConfiguration> providerGroups);
}
