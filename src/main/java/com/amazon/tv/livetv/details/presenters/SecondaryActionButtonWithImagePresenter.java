/*
 * Reuses the parent presenter's button handling with a layout that carries an image. It places the
 * action's drawable at the start edge of the button, next to the one- or two-line text. It binds
 * only SecondaryButtonActionWithImage items and removes the button background on bind. On unbind
 * it clears the text, the description and the drawable, so a recycled button keeps no old icon.
 */
package com.amazon.tv.livetv.details.presenters;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.details.model.SecondaryButtonActionWithImage;
import com.amazon.tv.livetv.details.view.SecondaryButtonViewHolder;

import org.apache.commons.lang.StringUtils;

public class SecondaryActionButtonWithImagePresenter extends SecondaryActionButtonPresenter {

    public SecondaryActionButtonWithImagePresenter() {
        super(R.layout.live_details_secondary_button_with_image);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // Plain SecondaryButtonAction items are skipped here, unlike in the parent, because
        // binding needs an image resource.
        if (viewHolder instanceof SecondaryButtonViewHolder && (item instanceof SecondaryButtonActionWithImage)) {
            SecondaryButtonActionWithImage action = (SecondaryButtonActionWithImage) item;
            SpannableStringBuilder text = new SpannableStringBuilder();
            text.append(action.getPrimaryText());
            if (StringUtils.isNotEmpty(action.getSecondaryText())) {
                text.append(new SpannableString("\n"));
                text.append(action.getSecondaryText());
            }
            // The start edge is the left side in left-to-right layouts and the right side in
            // right-to-left ones. A zero for each of the other three sides means no drawable
            // there.
            getButtonView(viewHolder).setCompoundDrawablesRelativeWithIntrinsicBounds(
                    action.getActionImageRes(),
                    0, 0, 0);
            getButtonView(viewHolder).setText(text);
            getButtonView(viewHolder).setBackground(null);
            getButtonView(viewHolder).setContentDescription(text);
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        getButtonView(viewHolder).setText("");
        // Zero resource ids remove the compound drawable that bind placed at the start edge.
        getButtonView(viewHolder).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        getButtonView(viewHolder).setContentDescription("");
    }
}
