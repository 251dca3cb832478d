/*
 * Inflates a button layout for each row and fills its Button with an action's text, for a list
 * widget that calls these presenter hooks. The no-argument constructor uses the default
 * secondary-button layout, and subclasses pass their own layout id through the int constructor.
 * Binding joins the primary and secondary text with a newline and uses the same text as the spoken
 * description. Unbinding blanks both, so a recycled holder shows nothing stale.
 */
package com.amazon.tv.livetv.details.presenters;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.details.model.Action;
import com.amazon.tv.livetv.details.model.SecondaryButtonAction;
import com.amazon.tv.livetv.details.view.SecondaryButtonViewHolder;

import org.apache.commons.lang.StringUtils;

public class SecondaryActionButtonPresenter extends Presenter {

    /**
     * Layout resource inflated for every holder this presenter creates.
     */
    private final int mLayout;

    public SecondaryActionButtonPresenter() {
        this(R.layout.live_details_secondary_button);
    }

    public SecondaryActionButtonPresenter(int layout) {
        mLayout = layout;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false, so the inflated view is returned unattached and the list adds it
        // to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayout, parent, false);
        return new SecondaryButtonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // Holders or items of any other type are skipped, which leaves the button as it was last
        // set.
        if (viewHolder instanceof SecondaryButtonViewHolder && (item instanceof SecondaryButtonAction)) {
            Action action = (SecondaryButtonAction) item;
            SpannableStringBuilder text = new SpannableStringBuilder();
            text.append(action.getPrimaryText());
            // Null or empty secondary text adds no newline, so the primary text stands alone.
            // "Record" with "Series" becomes "Record\nSeries".
            if (StringUtils.isNotEmpty(action.getSecondaryText())) {
                text.append(new SpannableString("\n"));
                text.append(action.getSecondaryText());
            }
            getButtonView(viewHolder).setText(text);
            getButtonView(viewHolder).setContentDescription(text);
        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        getButtonView(viewHolder).setText("");
        getButtonView(viewHolder).setContentDescription("");
    }

    /**
     * Casts without checking, so every holder passed here must be a SecondaryButtonViewHolder. The
     * unbind methods in this class and its subclass rely on that.
     */
    protected Button getButtonView(ViewHolder viewHolder) {
        return ((SecondaryButtonViewHolder) viewHolder).getButtonView();
    }
}
