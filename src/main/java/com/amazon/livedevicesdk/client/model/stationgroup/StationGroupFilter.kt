/*
 * Holds optional attribute, feature and category strings set through a fluent builder, and turns
 * them into the AIDL filter type for transport. Writing to a parcel always goes through
 * convertFromOKIDLToAIDL, so the parcel carries the AIDL object's layout. Reading back is refused,
 * since both creator methods throw.
 */
package com.amazon.livedevicesdk.client.model.stationgroup

import android.os.Parcel
import android.os.Parcelable

import com.amazon.livedevicesdk.client.aidl.model.stationgroup.StationGroupFilter as AidlStationGroupFilter
import com.amazon.livedevicesdk.client.converters.IOkidlToAidlConverter
import com.amazon.livedevicesdk.client.model.exception.LiveDeviceClientException.InvalidParcelPayloadTypeException

class StationGroupFilter private constructor(
    private val attribute: String?,
    private val feature: String?,
    private val category: String?
) : IStationGroupFilter, Parcelable, IOkidlToAidlConverter<AidlStationGroupFilter> {

    /**
     * Copies whatever the builder holds at build time, and any value never set stays null.
     */
    private constructor(builder: StationGroupFilterBuilder) : this(builder.attribute, builder.feature, builder.category)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Parcel layout is left entirely to the AIDL object, so the written bytes match what that
        // type writes.
        convertFromOKIDLToAIDL().writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StationGroupFilter> {
        override fun createFromParcel(parcel: Parcel): StationGroupFilter {
            // Instances come only from the builder, so any attempt to unparcel this type throws
            // InvalidParcelPayloadTypeException.
            throw InvalidParcelPayloadTypeException(
                "StationGroupFilter should not be created from Parcel"
            )
        }

        override fun newArray(size: Int): Array<StationGroupFilter?> {
            throw InvalidParcelPayloadTypeException(
                "StationGroupFilter should not be created from Parcel"
            )
        }
    }

    override fun convertFromOKIDLToAIDL(): AidlStationGroupFilter {
        // Nulls pass straight through. The qualified this reads this object's fields rather than
        // the AIDL object's same-named properties being set inside apply.
        val aidlStationGroupFilter = AidlStationGroupFilter().apply {
            attribute = this@StationGroupFilter.attribute
            feature = this@StationGroupFilter.feature
            category = this@StationGroupFilter.category
        }
        return aidlStationGroupFilter
    }

    class StationGroupFilterBuilder : IStationGroupFilterBuilder {
        /**
         * The public getter lets the outer constructor read the value while only the fluent
         * methods change it. Calling a setter twice keeps the last value.
         */
        var attribute: String? = null
            private set
        var feature: String? = null
            private set
        var category: String? = null
            private set

        override fun attribute(attribute: String): IStationGroupFilterBuilder {
            this.attribute = attribute
            return this
        }

        override fun feature(feature: String): IStationGroupFilterBuilder {
            this.feature = feature
            return this
        }

        override fun category(category: String): IStationGroupFilterBuilder {
            this.category = category
            return this
        }

        override fun build(): IStationGroupFilter {
            return StationGroupFilter(this)
        }
    }
}
