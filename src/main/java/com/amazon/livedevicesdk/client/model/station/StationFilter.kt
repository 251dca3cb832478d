/*
 * Models a station filter as a tree of immutable nodes and turns it into the matching AIDL
 * StationFilter so it can be written to a Parcel. Each nested subclass overrides
 * convertFromOKIDLToAIDL to build its AIDL counterpart, and the composite nodes first check that
 * their children are the concrete classes before recursing into them. writeToParcel hands the
 * converted AIDL object the Parcel, so parceling works in one direction only, and CREATOR refuses
 * to read. StationFilterBuilder keeps one current filter: leaf calls replace it, orWith, andWith
 * and invert wrap it, and build returns it.
 */
package com.amazon.livedevicesdk.client.model.station

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.amazon.livedevicesdk.client.converters.IOkidlToAidlConverter
import com.amazon.livedevicesdk.client.model.exception.LiveDeviceClientException.InvalidParcelPayloadDataException
import com.amazon.livedevicesdk.client.model.exception.LiveDeviceClientException.InvalidParcelPayloadTypeException
import com.amazon.livedevicesdk.client.model.exception.LiveDeviceClientException.InvalidParentTypeException
import com.amazon.livedevicesdk.client.model.stationgroup.IStationGroupFilter
import com.amazon.livedevicesdk.client.model.stationgroup.IStationGroupKey
import com.amazon.livedevicesdk.client.model.stationgroup.StationGroupFilter
import com.amazon.livedevicesdk.client.model.stationgroup.StationGroupKey
import com.amazon.livedevicesdk.client.model.time.toAIDLRealTimeDuration

import kotlin.time.Duration

import com.amazon.livedevicesdk.client.aidl.model.station.StationFilter as AIDLStationFilter

sealed class StationFilter : Parcelable, IStationFilter, IOkidlToAidlConverter<AIDLStationFilter> {
    /**
     * Every nested subclass below overrides this, so it throws only for a subclass that does not.
     */
    override fun convertFromOKIDLToAIDL(): AIDLStationFilter = throw InvalidParentTypeException("Invalid parent type StationFilter used for conversion.")

    /**
     * Maps to the AIDL None singleton and is also the builder's starting value.
     */
    object None : StationFilter() {
        override fun convertFromOKIDLToAIDL(): AIDLStationFilter = AIDLStationFilter.None
    }

    data class CatalogIds(private val catalogIds: Array<String>?) : StationFilter() {
        /**
         * The array is passed through unchanged, and a null array stays null.
         */
        override fun convertFromOKIDLToAIDL(): AIDLStationFilter = AIDLStationFilter.CatalogIds(catalogIds)
    }

    data class And(private val left: IStationFilter, private val right: IStationFilter) : StationFilter() {
        override fun convertFromOKIDLToAIDL(): AIDLStationFilter {
            // Children are typed as the interface, but only StationFilter instances can convert.
            // Any other IStationFilter implementation fails here, and the message mentions writing
            // to a parcel because conversion runs from writeToParcel.
            if (left !is StationFilter || right !is StationFilter) {
                throw InvalidParcelPayloadDataException(
                    "Invalid stationFilter data for And StationFilter " +
                        "while writing to parcel : $left, $right"
                )
            }
            // Conversion recurses depth first, left before right, so And(Genre("news"), Not(None))
            // becomes the AIDL And(Genre("news"), Not(None)).
            return AIDLStationFilter.And(left.convertFromOKIDLToAIDL(), right.convertFromOKIDLToAIDL())
        }
    }

    data class Attribute(private val attribute: String?) : StationFilter() {
        override fun convertFromOKIDLToAIDL(): AIDLStationFilter = AIDLStationFilter.Attribute(attribute)
    }

    data class ChannelType(private val channelType: String?) : StationFilter() {
        override fun convertFromOKIDLToAIDL(): AIDLStationFilter = AIDLStationFilter.ChannelType(channelType)
    }

    data class Genre(private val genre: String?) : StationFilter() {
        override fun convertFromOKIDLToAIDL(): AIDLStationFilter = AIDLStationFilter.Genre(genre)
    }

    data class Group(private val group: IStationGroupFilter) : StationFilter() {
        override fun convertFromOKIDLToAIDL(): AIDLStationFilter {
            // Only the concrete StationGroupFilter knows how to convert itself, so any other
            // IStationGroupFilter is rejected before the call.
            if (group !is StationGroupFilter) {
                throw InvalidParcelPayloadDataException(
                    "Invalid stationGroupFilter data for Group StationFilter " +
                        "while writing to parcel : $group"
                )
            }
            return AIDLStationFilter.Group(group.convertFromOKIDLToAIDL())
        }
    }

    data class GroupKey(private val key: IStationGroupKey) : StationFilter() {
        override fun convertFromOKIDLToAIDL(): AIDLStationFilter {
            // The same concrete-type rule applies to the key: only a StationGroupKey is accepted.
            if (key !is StationGroupKey) {
                throw InvalidParcelPayloadDataException(
                    "Invalid stationGroupFilter data for GroupKey StationFilter " +
                        "while writing to parcel : $key"
                )
            }
            return AIDLStationFilter.GroupKey(key.convertFromOKIDLToAIDL())
        }
    }

    data class Not(private val filter: IStationFilter) : StationFilter() {
        override fun convertFromOKIDLToAIDL(): AIDLStationFilter {
            // Not wraps a single child, which must be a StationFilter for the recursive conversion
            // to be possible.
            if (filter !is StationFilter) {
                throw InvalidParcelPayloadDataException(
                    "Invalid stationFilter data for Not StationFilter " +
                        "while writing to parcel : $filter"
                )
            }
            return AIDLStationFilter.Not(filter.convertFromOKIDLToAIDL())
        }
    }

    data class Or(private val left: IStationFilter, private val right: IStationFilter) : StationFilter() {
        override fun convertFromOKIDLToAIDL(): AIDLStationFilter {
            // This has the same checks as And. Only the AIDL node type differs.
            if (left !is StationFilter || right !is StationFilter) {
                throw InvalidParcelPayloadDataException(
                    "Invalid stationFilter data for Or StationFilter " +
                        "while writing to parcel : $left, $right"
                )
            }
            return AIDLStationFilter.Or(left.convertFromOKIDLToAIDL(), right.convertFromOKIDLToAIDL())
        }
    }

    data class Recent(private val recent: Duration) : StationFilter() {
        /**
         * The Kotlin Duration is turned into the AIDL duration type through the shared time
         * extension.
         */
        override fun convertFromOKIDLToAIDL(): AIDLStationFilter = AIDLStationFilter.Recent(recent.toAIDLRealTimeDuration())
    }

    data class ServiceType(private val serviceType: String?) : StationFilter() {
        override fun convertFromOKIDLToAIDL(): AIDLStationFilter = AIDLStationFilter.ServiceType(serviceType)
    }

    data class Source(private val source: IStationGroupFilter) : StationFilter() {
        override fun convertFromOKIDLToAIDL(): AIDLStationFilter {
            if (source !is StationGroupFilter) {
                throw InvalidParcelPayloadDataException(
                    "Invalid stationGroupFilter data for Source StationFilter " +
                        "while writing to parcel : $source"
                )
            }
            // Source follows the same rules as Group but produces a different AIDL node.
            return AIDLStationFilter.Source(source.convertFromOKIDLToAIDL())
        }
    }

    data class StationRefs(private val stationRefs: Array<IStationRef>?) : StationFilter() {
        override fun convertFromOKIDLToAIDL(): AIDLStationFilter {
            // Each element is cast to StationRef. An element of another IStationRef type throws
            // ClassCastException here, not the payload exception that the other nodes use. A null
            // array maps to null.
            return AIDLStationFilter.StationRefs(stationRefs?.map { (it as StationRef).convertFromOKIDLToAIDL() }?.toTypedArray())
        }

        /**
         * This is overridden because a data class compares array properties by reference. Here,
         * two StationRefs are equal when both arrays are null or hold equal elements in the same
         * order.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as StationRefs

            if (stationRefs != null) {
                if (other.stationRefs == null) return false
                if (!stationRefs.contentEquals(other.stationRefs)) return false
            } else if (other.stationRefs != null) {
                return false
            }

            return true
        }

        override fun hashCode(): Int {
            // This matches equals: a null array hashes to 0, and otherwise the hash is built from
            // the elements.
            return stationRefs?.contentHashCode() ?: 0
        }
    }
    /**
     * The whole tree is converted again on every write, and any conversion exception is thrown out
     * of this call.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        convertFromOKIDLToAIDL().writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        // Returning 0 reports that no file descriptors are in the parcelled content.
        return 0
    }
    /**
     * The lint check is suppressed because CREATOR is the companion object. Both methods throw, so
     * a StationFilter can never be read back; the bytes written follow the AIDL StationFilter's
     * format.
     */
    @SuppressLint("ParcelCreator")
    companion object CREATOR : Parcelable.Creator<StationFilter> {
        override fun createFromParcel(parcel: Parcel): StationFilter {
            throw InvalidParcelPayloadTypeException("StationFilter should not be created from Parcel")
        }

        override fun newArray(size: Int): Array<StationFilter?> {
            throw InvalidParcelPayloadTypeException("StationFilter should not be created from Parcel")
        }
    }

    /**
     * Leaf setters discard whatever was built before, so genre("a").attribute("b") builds only
     * Attribute("b"). Combinators wrap the current tree instead, so
     * genre("news").orWith(f).invert() builds Not(Or(Genre("news"), f)).
     */
    class StationFilterBuilder : IStationFilterBuilder {
        /**
         * Starting from None means build() with no calls returns None, and andWith(f) on a fresh
         * builder yields And(None, f).
         */
        private var stationFilter: StationFilter = None

        override fun genre(genre: String): IStationFilterBuilder {
            stationFilter = Genre(genre)
            return this
        }

        override fun attribute(attribute: String): IStationFilterBuilder {
            stationFilter = Attribute(attribute)
            return this
        }

        override fun andServiceType(serviceType: String): IStationFilterBuilder {
            // This replaces the current filter like the other leaf setters; it does not combine
            // with it.
            stationFilter = ServiceType(serviceType)
            return this
        }

        override fun channelType(channelType: String): IStationFilterBuilder {
            stationFilter = ChannelType(channelType)
            return this
        }

        override fun recent(duration: Duration): IStationFilterBuilder {
            stationFilter = Recent(duration)
            return this
        }

        override fun groupKey(key: IStationGroupKey): IStationFilterBuilder {
            stationFilter = GroupKey(key)
            return this
        }

        override fun group(groupFilter: IStationGroupFilter): IStationFilterBuilder {
            stationFilter = Group(groupFilter)
            return this
        }

        override fun source(groupFilter: IStationGroupFilter): IStationFilterBuilder {
            stationFilter = Source(groupFilter)
            return this
        }

        override fun stationRefs(stationRefs: Array<IStationRef>): IStationFilterBuilder {
            stationFilter = StationRefs(stationRefs)
            return this
        }

        override fun catalogIds(catalogIds: Array<String>): IStationFilterBuilder {
            stationFilter = CatalogIds(catalogIds)
            return this
        }

        override fun orWith(filter: IStationFilter): IStationFilterBuilder {
            // The filter built so far becomes the left operand, and the argument becomes the
            // right.
            stationFilter = Or(stationFilter, filter)
            return this
        }

        override fun andWith(filter: IStationFilter): IStationFilterBuilder {
            stationFilter = And(stationFilter, filter)
            return this
        }

        override fun invert(): IStationFilterBuilder {
            // Not applies to the entire expression built so far, not just to the last call.
            stationFilter = Not(stationFilter)
            return this
        }

        override fun build(): IStationFilter {
            // Later builder calls assign new nodes rather than changing this one, so a filter that
            // has already been returned stays as it was.
            return stationFilter
        }
    }
}
