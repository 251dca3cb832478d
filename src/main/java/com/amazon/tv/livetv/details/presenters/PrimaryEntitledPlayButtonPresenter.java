/*
 * Presents the primary play button. Its view holder wraps a Cloverleaf scene built from the
 * parent's context. Binding copies a PrimaryButtonAction's progress, enabled or disabled state and
 * two text lines into the holder's data provider. Binding also composes the button's content
 * description from the same text. Unbinding clears the provider so a recycled holder shows no
 * stale data.
 */
package com.amazon.tv.livetv.details.presenters;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.ViewGroup;

import com.amazon.cloverleaf.generated.scene.detailsview.PrimaryEntitledPlayButtonScene;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.livetv.details.model.PrimaryButtonAction;
import com.amazon.tv.livetv.details.providers.EntitledPlayButtonDataProvider;
import com.amazon.tv.livetv.details.view.PrimaryEntitledPlayButtonViewHolder;

import org.apache.commons.lang.StringUtils;

/**
 * Presents the PrimaryEntitledPlayButton
 */
public class PrimaryEntitledPlayButtonPresenter extends Presenter {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        PrimaryEntitledPlayButtonScene cloverleafScene = PrimaryEntitledPlayButtonScene.FromContext(parent.getContext());
        return new PrimaryEntitledPlayButtonViewHolder(cloverleafScene);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // A holder or item of another type is ignored, leaving whatever the holder showed before.
        if (viewHolder instanceof PrimaryEntitledPlayButtonViewHolder && item instanceof PrimaryButtonAction) {
            PrimaryButtonAction primaryButtonAction = (PrimaryButtonAction)item;
            PrimaryEntitledPlayButtonViewHolder holder = (PrimaryEntitledPlayButtonViewHolder)viewHolder;
            boolean disabledState = false;

            // A progress of UNDEFINED means no progress bar, and it is also the only condition
            // that marks the button disabled.
            boolean hasProgressBar = primaryButtonAction.getProgress() != PrimaryButtonAction.UNDEFINED;

            if (hasProgressBar) {
                holder.setProgressBar(primaryButtonAction.getProgress());
            } else {
                disabledState = true;
            }

            // A null or empty secondary text is normalised to an empty string, so the provider and
            // the description never receive null from this path.
            CharSequence secondaryText = "";
            if (StringUtils.isNotEmpty(primaryButtonAction.getSecondaryText())) {
                secondaryText = primaryButtonAction.getSecondaryText();
            }

            SpannableStringBuilder sb = new SpannableStringBuilder();
            CharSequence primaryText = primaryButtonAction.getPrimaryText();
            sb.append(primaryText);

            // Check if we have a secondary string before we add this to the text
            if (StringUtils.isNotEmpty(secondaryText.toString())) {
                sb.append(new SpannableString("\n"));
                sb.append(secondaryText);
            }

            EntitledPlayButtonDataProvider dataProvider = getDataProvider(holder);
            // State 1 is used when no progress is defined and 0 otherwise.
            dataProvider.setButtonState(disabledState ? 1 : 0);
            dataProvider.setPrimaryText(primaryText);
            dataProvider.setSecondaryText(secondaryText);

            // The combined text becomes the accessibility description of the button view, while
            // the provider renders the two lines separately.
            holder.getButtonView().setContentDescription(sb);
        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder holder) {
        // Only holders of the expected type are cleared; others are left untouched.
        if (holder instanceof PrimaryEntitledPlayButtonViewHolder) {
            getDataProvider((PrimaryEntitledPlayButtonViewHolder)holder).clearData();
        }
    }

    EntitledPlayButtonDataProvider getDataProvider(PrimaryEntitledPlayButtonViewHolder holder) {
        return holder.getDataProvider();
    }

}
