/*
 * Fills a ComposeView with a title-and-body layout, either in the layout's default text styles or,
 * for the add-channels page, in explicit header styles.
 */
package com.amazon.tv.livetv.core.composeview

import androidx.compose.ui.platform.ComposeView
import com.amazon.charcoaldesign.compose.style.CharcoalTextStyle
import com.amazon.tv.livetv.core.TitleAndBodyView

class TitleAndBodyComposeView{
    fun CreateTitleAndBody(view: ComposeView, title: String, body: String) {
        view.setContent { TitleAndBodyView(title = title, text = body) }
    }

    /**
     * The title is set in Header3Light and the body in Header5Regular instead of the layout's own
     * defaults.
     */
    fun CreateMiniEpgAddChannelsPage(view: ComposeView, title: String, body: String) {
        view.setContent { TitleAndBodyView(title = title, text = body,
            titleStyle = CharcoalTextStyle.Header3Light, bodyStyle = CharcoalTextStyle.Header5Regular) }
    }

    companion object
}
