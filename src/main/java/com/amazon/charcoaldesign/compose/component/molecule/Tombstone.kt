/*
 * Draws one channel row in two parts: a prefix column and a rounded pill. The prefix column shows
 * a lock or favorite icon, or an empty spacer of the same size. The pill holds an optional channel
 * number, then the channel name or caller-supplied content, then an optional encrypted icon. Focus
 * changes and clicks on the pill are reported to viewInteractionHandler as TombstoneInteraction
 * events. The width of the name slot is derived from TOMBSTONE_BOX, so the space left for the name
 * shrinks when a number or an encrypted icon is shown.
 */
package com.amazon.charcoaldesign.compose.component.molecule

import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.amazon.tv.livetv.R
import com.amazon.charcoaldesign.compose.component.atom.CharcoalListItemHeight
import com.amazon.charcoaldesign.compose.foundation.background
import com.amazon.charcoaldesign.compose.foundation.layout.CharcoalSpacer
import com.amazon.charcoaldesign.compose.foundation.layout.height
import com.amazon.charcoaldesign.compose.foundation.layout.padding
import com.amazon.charcoaldesign.compose.foundation.layout.size
import com.amazon.charcoaldesign.compose.interaction.ViewInteractionHandler
import com.amazon.charcoaldesign.compose.material.CharcoalIcon
import com.amazon.charcoaldesign.compose.material.CharcoalIconSize
import com.amazon.charcoaldesign.compose.material.CharcoalText
import com.amazon.charcoaldesign.compose.style.CharcoalSpacing
import com.amazon.charcoaldesign.compose.style.CharcoalStyleColor
import com.amazon.charcoaldesign.compose.style.CharcoalStyleShape
import com.amazon.charcoaldesign.compose.style.CharcoalTextStyle
import com.amazon.charcoaldesign.compose.ui.CharcoalModifier
import com.amazon.charcoaldesign.compose.ui.draw.clip

/**
 * Width budget for the pill; the name or content slot gets whatever is left after spacings and
 * optional elements.
 */
internal val TOMBSTONE_BOX = 182.dp
/**
 * Prefix icon size and the gap after it; TombstoneWidth adds both to TOMBSTONE_BOX to get the full
 * row width.
 */
internal val PREFIX_ICON_SIZE = CharcoalIconSize.SmallX
internal val PREFIX_PADDING = CharcoalSpacing.Spacing2XSmall

@Composable
fun Tombstone(
    channelName: String,
    favorite: Boolean,
    active: Boolean,
    focusable: Boolean,
    channelNumber: String?,
    encrypted: Boolean,
    lock: Boolean,
    modifier: Modifier = Modifier,
    viewInteractionHandler: ViewInteractionHandler,
    content: @Composable (() -> Unit)? = null
) {
    // The outer row is top-aligned, so the prefix icon centers itself with its own align modifier.
    Row(
        modifier = CharcoalModifier<Any?>(modifier).modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // Lock takes priority over favorite. The outline favorite icon is only drawn when active
        // is true but neither lock nor favorite is set.
        val (iconRes, iconDescription) = when {
            lock -> R.drawable.ic_lock to stringResource(R.string.lock_icon_content_description)
            favorite -> R.drawable.ic_favorite_on to stringResource(R.string.favorite_on_icon_content_description)
            else -> R.drawable.ic_favorite to stringResource(R.string.favorite_icon_content_description)
        }
        // The tint is lighter gray when active, matching the pill background below.
        if (favorite || active || lock) {
            CharcoalIcon(
                painter = painterResource(iconRes),
                contentDescription = iconDescription,
                modifier = CharcoalModifier<Any?>(
                    Modifier.align(Alignment.CenterVertically)
                ).size(PREFIX_ICON_SIZE),
                tint = if (active) CharcoalStyleColor.Gray300 else CharcoalStyleColor.Gray500
            )
        } else {
            // Keeps the prefix column occupied when no icon is drawn, so pills line up across rows
            // with and without icons.
            Spacer(
                modifier = Modifier.padding(PREFIX_ICON_SIZE)
            )
        }
        CharcoalSpacer(
            modifier = CharcoalModifier<Any?>().padding(PREFIX_PADDING)
        )
        // The focusable flag is applied through both focusable() and focusProperties' canFocus.
        // clickable is attached regardless of the flag, so TombstoneClicked can still be sent when
        // focusable is false.
        val listItemModifier = Modifier
            .onFocusEvent { focusState ->
                viewInteractionHandler.onViewInteraction(
                    TombstoneInteraction.TombstoneFocusChanged(focusState.isFocused)
                )
            }
            .focusable(focusable)
            .focusProperties { canFocus = focusable }
            .clickable(onClick = {
                viewInteractionHandler.onViewInteraction(TombstoneInteraction.TombstoneClicked)
            })
        // Clipping comes before background so the fill follows the rounded corners; the pill is
        // light gray when active and darker otherwise.
        Row(
            modifier = CharcoalModifier<Any?>(listItemModifier)
                .height(CharcoalListItemHeight.Small)
                .clip(CharcoalStyleShape.RoundedCorners)
                .background(if (active) CharcoalStyleColor.Gray300 else CharcoalStyleColor.Gray500)
                .modifier,
            verticalAlignment = Alignment.CenterVertically
        ) {
            CharcoalSpacer(
                modifier = CharcoalModifier<Any?>().padding(CharcoalSpacing.SpacingXSmall)
            )
            // Fixed column for the channel number. It reserves 40dp plus one XSmall gap, and only
            // when a number is present.
            val channelNumberWidth = 40.dp
            val channelNumberSpace =
                if (channelNumber.isNullOrEmpty()) 0.dp else CharcoalSpacing.SpacingXSmall.dp + channelNumberWidth
            val encryptIconWidth =
                if (encrypted) CharcoalSpacing.SpacingXSmall.dp + CharcoalIconSize.SmallX.dp else 0.dp
            // Remaining width for the name after the side spacings, channel number and encrypted icon
            val tombstoneTextWidth =
                TOMBSTONE_BOX - CharcoalSpacing.SpacingXSmall.dp - CharcoalSpacing.SpacingXSmall.dp - channelNumberSpace - encryptIconWidth
            // Uses the same null-or-empty test as channelNumberSpace, so the reserved width
            // matches what is drawn. The test also smart-casts channelNumber to String.
            if (!channelNumber.isNullOrEmpty()) {
                CharcoalText(
                    modifier = Modifier.width(channelNumberWidth),
                    text = channelNumber,
                    style = CharcoalTextStyle.Header4Regular,
                    color = CharcoalStyleColor.Gray100
                )
                CharcoalSpacer(
                    modifier = CharcoalModifier<Any?>().padding(CharcoalSpacing.SpacingXSmall)
                )
            }
            // Custom content replaces the name entirely and is centered in the same computed
            // width. The default name is cut to one line with an ellipsis.
            if (content != null) {
                Box(
                    modifier = Modifier.width(tombstoneTextWidth),
                    contentAlignment = Alignment.Center
                ) {
                    content()
                }
            } else {
                CharcoalText(
                    modifier = Modifier.width(tombstoneTextWidth),
                    text = channelName,
                    style = (CharcoalTextStyle.Header4Regular),
                    color = CharcoalStyleColor.Gray100,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
            // This gap and icon are the space already subtracted through encryptIconWidth.
            if (encrypted) {
                CharcoalSpacer(
                    modifier = CharcoalModifier<Any?>().padding(CharcoalSpacing.SpacingXSmall)
                )
                CharcoalIcon(
                    painter = painterResource(R.drawable.ic_vpn),
                    contentDescription = stringResource(R.string.encrypted_icon_content_description),
                    modifier = CharcoalModifier<Any?>().size(CharcoalIconSize.SmallX),
                    tint = CharcoalStyleColor.Gray100
                )
            }
            // Trailing side spacing; it is the second of the two XSmall spacings subtracted from
            // TOMBSTONE_BOX.
            CharcoalSpacer(
                modifier = CharcoalModifier<Any?>().padding(CharcoalSpacing.SpacingXSmall)
            )
        }
    }

}
