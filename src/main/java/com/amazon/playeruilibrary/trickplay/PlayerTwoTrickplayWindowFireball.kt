/*
 * Sets up a player-two variant of the fireball trickplay window. At construction it inflates an
 * indicator-only layout and passes it to setIndicatorView. It then overrides the indicator
 * window's size, orientation and vertical offsets with dimension resources, so the indicator sits
 * below the seekbar.
 */
package com.amazon.playeruilibrary.trickplay

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.amazon.tv.livetv.R

class PlayerTwoTrickplayWindowFireball(context: Context, attrs: AttributeSet?) :
    TrickplayWindowFireball(context, attrs) {

    init {
        val inflater = LayoutInflater.from(context)
        // Inflating with this as the parent but attachToRoot false gives the view layout params
        // suited to this container without adding it as a child here; setIndicatorView receives
        // the unattached view.
        setIndicatorView(inflater.inflate(
            R.layout.playertwo_trickplay_fireball_window_layout_indicator_only,
            this, false
        ))
    }

    override val indicatorWindowTrickplayOrientation = TrickplayOrientation.BELOW_SEEKBAR

    override val windowWidthIndicator = res.getDimensionPixelSize(
        R.dimen.avod_playertwo_trickplay_view_window_width_indicator
    )

    override val windowHeightIndicator = res.getDimensionPixelSize(
        R.dimen.avod_playertwo_trickplay_view_window_height_indicator
    )

    override val indicatorWindowVerticalOffset =
        res.getDimensionPixelSize(R.dimen.avod_playertwo_trickplay_view_vertical_offset)
    /**
     * The compact and full windows both read the same vertical offset resource; only the indicator
     * window uses the player-two specific offset.
     */
    override val compactWindowVerticalOffset =
        res.getDimensionPixelSize(R.dimen.avod_trickplay_view_vertical_offset)
    override val fullWindowVerticalOffset =
        res.getDimensionPixelSize(R.dimen.avod_trickplay_view_vertical_offset)
}
