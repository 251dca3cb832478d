/*
 * Builds a per-station catalog customization from a StationList plus optional flags and ships it
 * across a Parcel. The nested builder collects nullable flags, and build converts the station list
 * and each flag into one StationCustomization that the outer object wraps unchanged. Writing and
 * conversion both hand back that single wrapped instance, and the creator throws, so the object
 * only travels outward.
 */
package com.amazon.livedevicesdk.client.model.customization

import android.os.BadParcelableException
import android.os.Parcel
import android.os.Parcelable

import com.amazon.livedevicesdk.convertToIntForParcel
import com.amazon.livedevicesdk.client.aidl.model.station.StationCustomization
import com.amazon.livedevicesdk.client.converters.IOkidlToAidlConverter
import com.amazon.livedevicesdk.client.model.station.IStationList
import com.amazon.livedevicesdk.client.model.station.StationList

/**
 * Private so that instances come only from the builder, which fully populates the wrapped object
 * first.
 */
internal class StationCatalogCustomization private constructor(
    private val aidlStationCustomization: StationCustomization
) : ICatalogCustomization, Parcelable,
    IOkidlToAidlConverter<StationCustomization> {

    class StationCustomizationBuilder(private val stationList: IStationList) :
        IStationCustomizationBuilder {
        /**
         * Null means the caller never set the flag; true and false come only from the mark
         * methods.
         */
        private var isHidden: Boolean? = null
        private var isLocked: Boolean? = null
        private var isDeleted: Boolean? = null
        private var isFavorite: Boolean? = null
        private var isRecent: Boolean? = null

        override fun markHidden(shouldMarkHidden: Boolean): IStationCustomizationBuilder {
            isHidden = shouldMarkHidden
            return this
        }

        override fun markLocked(shouldMarkLocked: Boolean): IStationCustomizationBuilder {
            isLocked = shouldMarkLocked
            return this
        }

        override fun markFavorite(shouldMarkFavorite: Boolean): IStationCustomizationBuilder {
            isFavorite = shouldMarkFavorite
            return this
        }

        override fun markRecent(shouldMarkRecent: Boolean): IStationCustomizationBuilder {
            isRecent = shouldMarkRecent
            return this
        }

        /**
         * Flag values are copied at build time, so later mark calls on the same builder do not
         * change an already built object.
         */
        override fun build(): ICatalogCustomization {
            return StationCatalogCustomization(
                StationCustomization().apply {
                    // Only a StationList can be converted; any other IStationList implementation
                    // makes build throw BadParcelableException.
                    this.stationList = (this@StationCustomizationBuilder.stationList as? StationList)?.convertFromOKIDLToAIDL()
                        ?: throw BadParcelableException("Invalid StationList object passed : ${this@StationCustomizationBuilder.stationList}")
                    // Each nullable flag is turned into the int form the parcelable fields take by
                    // convertToIntForParcel.
                    isFavorite = convertToIntForParcel(this@StationCustomizationBuilder.isFavorite)
                    isHidden = convertToIntForParcel(this@StationCustomizationBuilder.isHidden)
                    isDeleted = convertToIntForParcel(this@StationCustomizationBuilder.isDeleted)
                    isLocked = convertToIntForParcel(this@StationCustomizationBuilder.isLocked)
                    isRecent = convertToIntForParcel(this@StationCustomizationBuilder.isRecent)
                }
            )
        }
    }

    // Input-only object: it is written to a parcel but never read back.
    companion object CREATOR : Parcelable.Creator<StationCatalogCustomization> {
        override fun createFromParcel(parcel: Parcel): StationCatalogCustomization {
            throw BadParcelableException("Input object StationCatalogCustomization should not be created")
        }

        override fun newArray(size: Int): Array<StationCatalogCustomization?> {
            throw BadParcelableException("Input object StationCatalogCustomization should not be created")
        }
    }

    override fun describeContents(): Int {
        return 0
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        aidlStationCustomization.writeToParcel(parcel, flags)
    }

    /**
     * Returns the wrapped instance itself, so changes made to it also show up in later
     * writeToParcel calls.
     */
    override fun convertFromOKIDLToAIDL(): StationCustomization {
        return aidlStationCustomization
    }
}
