/*
 * Extends the live mini-details data provider with one optional extra badge for encrypted status.
 * The badge goes after the base badges and is cleared along with the rest of the data. Callers set
 * it with setEncryptedStatusBadge and then call notifyBadgeAvailable so observers re-read both
 * badge keys. getBadges and hasContentBadgesAsBoolean both fold in the stored badge.
 */
package com.amazon.tv.livetv.guide.minidetails.data.provider

import android.content.Context
import android.database.Observable

import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.BadgeController
import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.LiveMiniDetailsDataProvider
import com.amazon.tv.caltrain.images.DefaultImageLoader
import com.amazon.tv.caltrain.images.ImageLoader

class StationMiniDetailsDataProvider : LiveMiniDetailsDataProvider {
    constructor(context: Context, observable: Observable<Any>) : this(context, DefaultImageLoader.getInstance(), observable)
    constructor(context: Context, imageLoader: ImageLoader, observable: Observable<Any>) : super(context, imageLoader, observable)

    private var mEncryptedStatusBadge: BadgeController.DrawableBadge? = null

    override fun getBadges(dataName: String, index: IntArray?): MutableList<BadgeController.IBadge> {
        val badges: MutableList<BadgeController.IBadge> = super.getBadges(dataName, index)

        // The encrypted badge, when set, is always last in the returned list, after every base
        // badge.
        mEncryptedStatusBadge?.let { badges.add(it) }

        return badges
    }

    /**
     * Reports badges even when the base data has none, so setting only the encrypted badge is
     * enough to show the badge area.
     */
    override fun hasContentBadgesAsBoolean(): Boolean = super.hasContentBadgesAsBoolean() || mEncryptedStatusBadge != null

    override fun clearData() {
        super.clearData()
        // Reset after the base clear so a rebound view does not keep the badge of the item it
        // showed before.
        mEncryptedStatusBadge = null
    }

    /**
     *  Sets an encrypted status badge, as a supplemental badge to the base badges.
     */
    fun setEncryptedStatusBadge(badge: BadgeController.DrawableBadge) {
        mEncryptedStatusBadge = badge
    }

    /**
     * Notifies that an encrypted badge is ready to be rendered.
     */
    fun notifyBadgeAvailable() {
        // Setting the badge sends no notification, so both keys are fired here to refresh the
        // badge list and the visibility flag.
        notifyDataChanged("contentBadges")
        notifyDataChanged("hasContentBadges")
    }
}
