/*
 * Builds the broadcast that tells the launcher Live TV cards changed, with the CDA target as an
 * extra.
 */
package com.amazon.tv.livetv.cardmanagement

import android.content.Intent

class IntentBuilder {
    fun createNotifyCardsChangesIntent(cdaTarget: String?): Intent =
        Intent("com.amazon.tv.launcher.intent.action.CARDS_UPDATED")
            .addCategory("com.amazon.tv.livetv")
            .putExtra("com.amazon.tv.cardflow.intent.extra.CDA_TARGET", cdaTarget)
}
