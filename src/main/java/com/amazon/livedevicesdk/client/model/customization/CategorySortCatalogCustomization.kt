/*
 * Wraps a category and its group ids as a catalog customization meant only for sending across a
 * Parcel. Each write converts to a new CatalogSortCustomization and lets that type serialize
 * itself, so the parcel layout is exactly that of the AIDL type. The creator always throws, so
 * this object never comes back out of a parcel.
 */
package com.amazon.livedevicesdk.client.model.customization

import android.os.BadParcelableException
import android.os.Parcel
import android.os.Parcelable

import com.amazon.livedevicesdk.client.aidl.model.catalog.CatalogSortCustomization
import com.amazon.livedevicesdk.client.converters.IOkidlToAidlConverter

internal class CategorySortCatalogCustomization(
    private val category: String,
    private val groupIds: Array<String>
) : ICatalogCustomization, Parcelable,
    IOkidlToAidlConverter<CatalogSortCustomization> {
    override fun describeContents(): Int {
        return 0
    }


    /**
     * No fields are written here directly; the conversion to the AIDL type runs again on every
     * call.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        convertFromOKIDLToAIDL().writeToParcel(parcel, flags)
    }

    override fun convertFromOKIDLToAIDL(): CatalogSortCustomization {
        val catCust = CatalogSortCustomization()
        catCust.category = category
        catCust.groupIds = groupIds

        return catCust
    }

    // Input-only object: it is written to a parcel but never read back.
    companion object CREATOR : Parcelable.Creator<CategorySortCatalogCustomization> {
        override fun createFromParcel(parcel: Parcel): CategorySortCatalogCustomization {
            throw BadParcelableException("Input object CategorySortCatalogCustomization should not be created")
        }

        override fun newArray(size: Int): Array<CategorySortCatalogCustomization?> {
            throw BadParcelableException("Input object CategorySortCatalogCustomization should not be created")
        }
    }
}
