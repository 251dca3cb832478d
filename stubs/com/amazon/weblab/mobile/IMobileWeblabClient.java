// Stand-in for the mobile weblab SDK's IMobileWeblabClient.
package com.amazon.weblab.mobile;

import com.amazon.weblab.mobile.model.MobileWeblabException;

public interface IMobileWeblabClient {

    IMobileWeblab getWeblab(String name);

    void update() throws MobileWeblabException;

    String getMarketplace();

    void setMarketplaceId(String marketplaceId);

    String getDirectedId();

    void setDirectedId(String directedId);
}
