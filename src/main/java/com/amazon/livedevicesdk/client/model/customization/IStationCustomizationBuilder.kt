/*
 * Chainable builder for per-station flags: each mark call records one flag and returns the
 * builder, and build turns the recorded flags into a catalog customization.
 */
package com.amazon.livedevicesdk.client.model.customization

interface IStationCustomizationBuilder {
    public fun markHidden(shouldMarkHidden: Boolean): IStationCustomizationBuilder

    public fun markLocked(shouldMarkLocked: Boolean): IStationCustomizationBuilder

    public fun markFavorite(shouldMarkFavorite: Boolean): IStationCustomizationBuilder

    public fun markRecent(shouldMarkRecent: Boolean): IStationCustomizationBuilder

    public fun build(): ICatalogCustomization
}
