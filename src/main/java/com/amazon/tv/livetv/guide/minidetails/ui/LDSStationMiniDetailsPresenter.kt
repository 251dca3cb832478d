/*
 * Shows a Station in mini-details. onCreateView gives each view its own
 * StationMiniDetailsDataProvider. onBindViewHolder resets the view, clears that provider, and
 * fills it from the station's first program, using the second program as up-next when there is
 * one. It then calls playShow. getDataProvider narrows the base provider to the station type and
 * returns null for any other type. With a null provider, binding still resets the view and plays,
 * but fills nothing.
 */
package com.amazon.tv.livetv.guide.minidetails.ui

import android.content.Context
import android.database.Observable
import android.view.View

import com.amazon.livetv.contentservice.sync.svc.enums.EpgScheduleAttribute
import com.amazon.livetv.livedeviceservice.model.Program
import com.amazon.livetv.livedeviceservice.model.Station
import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.MiniDetailsDataProvider
import com.amazon.tv.caltrain.cloverleaf.minidetails.presenters.LiveMiniDetailsPresenter
import androidx.leanback.widget.Presenter
import com.amazon.tv.livetv.guide.minidetails.data.provider.StationMiniDetailsDataProvider

import org.apache.commons.lang.Validate

class LDSStationMiniDetailsPresenter(lifecycleObservable: Observable<Any>) : LiveMiniDetailsPresenter(lifecycleObservable) {

    private var mContext: Context? = null

    override fun onCreateView(context: Context): View {
        Validate.notNull(context, "Cannot create a live mini details presenter with a null context")
        mContext = context
        // The provider is built with the inherited mLifecycleObservable.
        return createRootMiniDetailsView(context, StationMiniDetailsDataProvider(context, mLifecycleObservable))
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        val provider = getDataProvider(viewHolder)

        resetView(viewHolder)

        provider?.apply {
            // Cleared before filling so that titles, up-next and the encrypted badge from an
            // earlier item do not stay on the view.
            clearData()
            // The item must be a Station with at least one program; otherwise the cast or the
            // index below throws.
            val station = item as Station
            val program = station.programs[0]

            setTitle(program.title)
            setDescription(program.longDescription)
            setDescriptionHeader(program.subtitle)

            setAiringTime(getProgramStartTimeAsDate(program = program), getProgramEndTimeAsDate(program = program))

            // Stays null when the station lists only the current program
            var nextProgram: Program? = null
            if (station.programs.size > 1) {
                nextProgram = station.programs[1]
                setUpNext(nextProgram.title)
            }

            // Each attribute flag comes from the current program's attribute list. For example, a
            // list holding the HDTV value but not the UHDTV value gives false for the fourth
            // argument and true for the fifth.
            setContentBadgeValues(
                    getVideoItemContentRating(program = program),
                    false,
                    program.attributes.contains(EpgScheduleAttribute.CLOSED_CAPTIONED.value),
                    program.attributes.contains(EpgScheduleAttribute.UHDTV.value),
                    program.attributes.contains(EpgScheduleAttribute.HDTV.value),
                    nextProgram != null,
                    program.attributes.contains(EpgScheduleAttribute.AUDIO_DESCRIPTION.value),
                    program.attributes.contains(EpgScheduleAttribute.SIGNED.value)
            )
        }
        // Runs whether or not a station provider was found.
        playShow(viewHolder)
    }

    override fun getDataProvider(viewHolder: Presenter.ViewHolder): StationMiniDetailsDataProvider? {
        Validate.notNull(viewHolder, "Cannot retrieve a live mini details data mProvider from a null view holder")
        val metaDataProvider: MiniDetailsDataProvider? = super.getDataProviderBase(viewHolder)
        // The safe cast gives null instead of throwing when the view holds a different provider
        // type.
        return metaDataProvider?.let { it as? StationMiniDetailsDataProvider }
    }
}
