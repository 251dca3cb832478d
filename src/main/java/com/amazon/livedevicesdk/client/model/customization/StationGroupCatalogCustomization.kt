/*
 * Builds a station group customization for one group key and ships it across a Parcel. The nested
 * builder records hide, name and sort values and keeps station edits as an ordered list. Build
 * converts the key and every edit and fills one StationGroupCustomization that the outer object
 * wraps. Writing and conversion return that same instance, and the creator throws, so it is never
 * read back.
 */
package com.amazon.livedevicesdk.client.model.customization

import android.os.BadParcelableException
import android.os.Parcel
import android.os.Parcelable

import com.amazon.livedevicesdk.convertToIntForParcel
import com.amazon.livedevicesdk.client.aidl.model.stationgroup.StationGroupCustomization
import com.amazon.livedevicesdk.client.converters.IOkidlToAidlConverter
import com.amazon.livedevicesdk.client.model.station.IStationList
import com.amazon.livedevicesdk.client.model.stationgroup.EditStation
import com.amazon.livedevicesdk.client.model.stationgroup.IStationGroupKey
import com.amazon.livedevicesdk.client.model.stationgroup.MovedStations
import com.amazon.livedevicesdk.client.model.stationgroup.StationGroupKey

internal class StationGroupCatalogCustomization private constructor(
    private val aidlStationGroupCustomization: StationGroupCustomization
) : ICatalogCustomization, Parcelable,
    IOkidlToAidlConverter<StationGroupCustomization> {

    class StationGroupCustomizationBuilder(private val stationGroupKey: IStationGroupKey) :
        IStationGroupCustomizationBuilder {
        private var isHidden: Boolean? = null
        private var displayName: String? = null
        /**
         * Edits keep call order, so addStations then removeStations for the same list are sent in
         * that order; += builds a new list on each call.
         */
        private var editStations: List<EditStation> = ArrayList()
        private var sortOrder: String? = null
        private var isDeleted: Boolean? = null

        override fun hide(shouldHide: Boolean): IStationGroupCustomizationBuilder {
            isHidden = shouldHide
            return this
        }

        /**
         * Repeated calls overwrite, so only the last name reaches build; the same holds for hide
         * and sort.
         */
        override fun name(displayName: String): IStationGroupCustomizationBuilder {
            this.displayName = displayName
            return this
        }

        override fun addStations(list: IStationList): IStationGroupCustomizationBuilder {
            editStations += EditStation.Add(list)
            return this
        }

        override fun removeStations(list: IStationList): IStationGroupCustomizationBuilder {
            editStations += EditStation.Remove(list)
            return this
        }

        override fun moveStations(
            fromIdx: Int,
            list: IStationList
        ): IStationGroupCustomizationBuilder {
            // The starting index is stored alongside the stations in MovedStations and is not
            // checked here.
            editStations += EditStation.Move(MovedStations(fromIdx, list))
            return this
        }

        override fun sort(sort: String): IStationGroupCustomizationBuilder {
            this.sortOrder = sort
            return this
        }

        override fun build(): ICatalogCustomization {
            return StationGroupCatalogCustomization(StationGroupCustomization().apply {
                // A key that is not a StationGroupKey leaves stationGroupKey null instead of
                // throwing, unlike the station list check in the station builder.
                this.stationGroupKey = (this@StationGroupCustomizationBuilder.stationGroupKey as? StationGroupKey)?.convertFromOKIDLToAIDL()
                isHidden = convertToIntForParcel(this@StationGroupCustomizationBuilder.isHidden)
                displayName = this@StationGroupCustomizationBuilder.displayName
                // Each edit becomes its AIDL form in list order; with no edits this is an empty
                // list, not null.
                editStations = this@StationGroupCustomizationBuilder.editStations.map { editStation ->
                    editStation.convertFromOKIDLToAIDL()
                }
                sortOrder = this@StationGroupCustomizationBuilder.sortOrder
                // This builder never sets a rank, so it is always sent as null.
                rank = null
                isDeleted = convertToIntForParcel(this@StationGroupCustomizationBuilder.isDeleted)
            })
        }
    }

    // Input-only object: it is written to a parcel but never read back.
    companion object CREATOR : Parcelable.Creator<StationGroupCatalogCustomization> {
        override fun createFromParcel(parcel: Parcel): StationGroupCatalogCustomization {
            throw BadParcelableException("Input object StationGroupCatalogCustomization should not be created")
        }

        override fun newArray(size: Int): Array<StationGroupCatalogCustomization?> {
            throw BadParcelableException("Input object StationGroupCatalogCustomization should not be created")
        }
    }

    override fun describeContents(): Int {
        return 0
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        aidlStationGroupCustomization.writeToParcel(parcel, flags)
    }

    /**
     * Returns the same instance that is written to the parcel, so changes to it show up in later
     * writes.
     */
    override fun convertFromOKIDLToAIDL(): StationGroupCustomization {
        return aidlStationGroupCustomization
    }

}
