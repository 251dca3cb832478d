/*
 * Renders the v2 mini details metadata area as a full-size column holding one gray placeholder
 * label. When no GuideViewModel is passed, the parameter defaults to the instance scoped to the
 * nearest ViewModelStoreOwner.
 */
package com.amazon.tv.livetv.guide.minidetails.v2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel

import com.amazon.charcoaldesign.compose.material.CharcoalText
import com.amazon.charcoaldesign.compose.style.CharcoalStyleColor
import com.amazon.tv.livetv.core.viewmodel.GuideViewModel

/**
 * Mini details metadata view (v2); currently shows placeholder text.
 * */
@Composable
fun LiveMiniDetailsMetadataView(
    model: GuideViewModel = viewModel()
) {
    // The column fills whatever space its host gives it, so the label sits at the top-start
    // corner.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        CharcoalText(
            color = CharcoalStyleColor.Gray50,
            text = "PLACEHOLDER V2"
        )
    }
}
