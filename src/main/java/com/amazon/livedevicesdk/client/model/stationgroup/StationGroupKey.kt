/*
 * Models a station group key as either a group id or a tag, and each form converts to the matching
 * AIDL key variant. Writing to a parcel stores that converted AIDL value, so the subclass's
 * conversion decides the payload. The base conversion throws InvalidParentTypeException, and the
 * creator refuses to read keys back.
 */
package com.amazon.livedevicesdk.client.model.stationgroup

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.amazon.livedevicesdk.client.aidl.model.stationgroup.StationGroupKey as AidlStationGroupKey
import com.amazon.livedevicesdk.client.converters.IOkidlToAidlConverter
import com.amazon.livedevicesdk.client.model.exception.LiveDeviceClientException.InvalidParcelPayloadTypeException
import com.amazon.livedevicesdk.client.model.exception.LiveDeviceClientException.InvalidParentTypeException

sealed class StationGroupKey : IStationGroupKey, Parcelable, IOkidlToAidlConverter<AidlStationGroupKey> {

    /**
     * Equality and hash depend only on the id string, so two GroupId objects with the same id are
     * equal. A GroupId never equals a Tag, even when both hold the same text.
     */
    class GroupId(private val groupId: String) : StationGroupKey() {
        override fun convertFromOKIDLToAIDL(): AidlStationGroupKey {
            return AidlStationGroupKey.GroupId(groupId)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is GroupId) {
                return false
            }
            if (groupId != other.groupId) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            return groupId.hashCode()
        }

        override fun toString(): String {
            return "GroupId(groupId=$groupId)"
        }
    }

    /**
     * Follows the same value rules as GroupId, but keyed on the tag string.
     */
    class Tag(private val tag: String) : StationGroupKey() {
        override fun convertFromOKIDLToAIDL(): AidlStationGroupKey {
            return AidlStationGroupKey.Tag(tag)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Tag) {
                return false
            }
            if (tag != other.tag) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            return tag.hashCode()
        }

        override fun toString(): String {
            return "Tag(tag=$tag)"
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The call dispatches virtually, so for a GroupId or a Tag this writes that subclass's
        // AIDL variant.
        convertFromOKIDLToAIDL().writeToParcel(parcel, flags)
    }

    override fun convertFromOKIDLToAIDL(): AidlStationGroupKey {
        // Reached only when a subclass does not override the conversion, and both shown subclasses
        // do override it.
        throw InvalidParentTypeException(
            "Invalid parent type StationGroupKey used for conversion."
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The lint check on parcel creators is silenced here. The creator exists but throws on every
     * call, so keys can be written to a parcel but never read back.
     */
    @SuppressLint("ParcelCreator")
    companion object CREATOR : Parcelable.Creator<StationGroupKey> {
        override fun createFromParcel(parcel: Parcel): StationGroupKey {
            throw InvalidParcelPayloadTypeException(
                "StationGroupKey should not be created from Parcel"
            )
        }

        override fun newArray(size: Int): Array<StationGroupKey?> {
            throw InvalidParcelPayloadTypeException(
                "StationGroupKey should not be created from Parcel"
            )
        }
    }
}
