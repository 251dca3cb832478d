/*
 * Empty marker type implemented by each catalog customization class shown here.
 */
package com.amazon.livedevicesdk.client.model.customization

interface ICatalogCustomization {
}
