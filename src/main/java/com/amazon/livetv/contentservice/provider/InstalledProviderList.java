/*
 * Wraps a list of installed providers as a BaseModel under the provider list lookup URI.
 * getProviders returns the same list object the constructor received, without copying it.
 */
package com.amazon.livetv.contentservice.provider;

import com.amazon.livetv.contentservice.model.BaseModel;
import com.amazon.livetv.contentservice.resolver.UriContract;

import java.util.List;

public class InstalledProviderList extends BaseModel {
    private final List<IInstalledProvider> mProviderList;

    public InstalledProviderList(final List<IInstalledProvider> providerList) {
        super("com.amazon.livetv.providerlist", UriContract.buildProviderListLookup(), -1);

        mProviderList = providerList;
    }

    public List<IInstalledProvider> getProviders() {
        return mProviderList;
    }
}
