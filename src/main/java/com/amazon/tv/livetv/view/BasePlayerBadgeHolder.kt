/*
 * Holds the playback state that player badges depend on and asks a subclass to redraw them through
 * renderBadges when that state changes. The wrapped view must be a RecyclerView, and construction
 * gives it a horizontal linear layout. Each setter stores its value and then calls renderBadges.
 * Most setters skip both steps when nothing changed, but setRecordingInfo always redraws.
 * renderBadges reads the protected fields, so subclasses see the values set last.
 */
package com.amazon.tv.livetv.view

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amazon.livetv.contentservice.model.BaseProgram
import com.amazon.livetv.contentservice.station.Station
import com.amazon.tv.livetv.details.model.ProgramRecordingStatusMetadata
import com.amazon.tv.livetv.model.AbstractPlaybackInfo
import com.amazon.tv.livetv.model.AudioEncoding

abstract class BasePlayerBadgeHolder<T:AbstractPlaybackInfo>(protected val mContext: Context, playerBadgeView: View) :
    FeatureContainerImpl(playerBadgeView) {

    protected val mPlayerBadgeRecyclerView: RecyclerView

    protected var mStation: Station? = null
    protected var mProgram: BaseProgram? = null
    protected var mRecordingMetadata: ProgramRecordingStatusMetadata? = null
    protected var mIsDolbyVideo: Boolean = false
    protected var mIsDolbyAudio: Boolean = false
    protected var mAudioEncoding: AudioEncoding? = null
    protected var mIsTeletextAvailable: Boolean = false
    protected var mIsInteractiveAppAvailable: Boolean = false
    protected var mIsAudioDescriptionTrackAvailable: Boolean = false
    protected var mIsSubtitleAvailable: Boolean = false
    protected var mIsAdditionalAudioAvailable: Boolean = false

    init {
        // The cast throws ClassCastException if the view is not a RecyclerView. The same view is
        // also passed to FeatureContainerImpl, so visibility calls reach it.
        mPlayerBadgeRecyclerView = playerBadgeView as RecyclerView
        mPlayerBadgeRecyclerView.layoutManager =
            LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
    }

    protected abstract fun renderBadges()

    /**
     * info must not be null despite its nullable type, because the !! throws on null. Example:
     * with station A and program P stored, passing A with program Q updates only mProgram and
     * redraws. Passing a null station changes nothing, even when the program is new.
     */
    fun setPlaybackInfo(info: T?) {
        val station = info!!.station
        val program = info.programAiring

        // A program change only counts while a station is known
        if (((station != null) && (station != mStation)) || ((station != null) && (program != null) && program != mProgram)) {
            if (station != null && station != mStation) {
                mStation = station
            }

            if (station != null && program != null && program != mProgram) {
                mProgram = program
            }
            renderBadges()
        }
    }

    /**
     * Only a flip of the Dolby flag causes an update. A new encoding sent with an unchanged flag
     * is ignored, so mAudioEncoding keeps the value from the last flip.
     */
    fun setDolbyAudio(isDolby: Boolean, encoding: AudioEncoding?) {
        if (mIsDolbyAudio != isDolby) {
            mIsDolbyAudio = isDolby
            mAudioEncoding = encoding
            renderBadges()
        }
    }

    fun setDolbyVideo(isDolby: Boolean) {
        if (mIsDolbyVideo != isDolby) {
            mIsDolbyVideo = isDolby
            renderBadges()
        }
    }

    /**
     * Unlike the other setters, this one stores and redraws on every call, including repeated or
     * null metadata.
     */
    fun setRecordingInfo(recordingMetadata: ProgramRecordingStatusMetadata?) {
        mRecordingMetadata = recordingMetadata
        renderBadges()
    }

    fun setTeletext(isAvailable: Boolean) {
        if (mIsTeletextAvailable != isAvailable) {
            mIsTeletextAvailable = isAvailable
            renderBadges()
        }
    }

    fun setInteractive(isAvailable: Boolean) {
        if (mIsInteractiveAppAvailable != isAvailable) {
            mIsInteractiveAppAvailable = isAvailable
            renderBadges()
        }
    }

    fun setAudioDescriptionTrackAvailable(isAvailable: Boolean) {
        if (mIsAudioDescriptionTrackAvailable != isAvailable) {
            mIsAudioDescriptionTrackAvailable = isAvailable
            renderBadges()
        }
    }

    fun setSubtitle(isAvailable: Boolean) {
        if (mIsSubtitleAvailable != isAvailable) {
            mIsSubtitleAvailable = isAvailable
            renderBadges()
        }
    }

    fun setAdditionalAudio(isAvailable: Boolean) {
        if (mIsAdditionalAudioAvailable != isAvailable) {
            mIsAdditionalAudioAvailable = isAvailable
            renderBadges()
        }
    }
}
