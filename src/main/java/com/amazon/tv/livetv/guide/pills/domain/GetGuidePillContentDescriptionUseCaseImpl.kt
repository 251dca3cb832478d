/*
 * Produces an accessibility description for a guide pill: only the add-channel options pill gets
 * text, and every other pill gets null.
 */
package com.amazon.tv.livetv.guide.pills.domain

import android.content.Context
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.core.models.GuidePill
import com.amazon.tv.livetv.guide.pills.data.model.GuideOptionsPill

/**
 * Class to retrieve the guide Pill Content description
 */
class GetGuidePillContentDescriptionUseCaseImpl(
    private val context: Context
) : GetGuidePillContentDescriptionUseCase {

    override operator fun invoke(guidePill: GuidePill): CharSequence? {
        return getContentDescription(guidePill)
    }

    private fun getContentDescription(pill: GuidePill): CharSequence? {
        return if (pill == GuideOptionsPill.ADD_CHANNEL) {
            // The title and body resources are joined with ". " so they read as two sentences, as
            // in "Title. Body".
            context.getString(R.string.add_channel_messge_title) + ". " +
                    context.getString(R.string.add_channel_messge_body)
        } else {
            null
        }
    }
}
