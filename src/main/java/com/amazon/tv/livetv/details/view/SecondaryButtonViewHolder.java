/*
 * Holds the single button of a secondary-button item view and makes it focusable and clickable for
 * both key and touch navigation.
 */
package com.amazon.tv.livetv.details.view;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.livetv.R;

/**
 * ViewHolder for secondary buttons.
 */
public class SecondaryButtonViewHolder extends Presenter.ViewHolder {
    private Button mButton;

    public SecondaryButtonViewHolder(View view) {
        super(view);
        // The item layout must contain a view with id button; otherwise mButton is null and the
        // next line throws.
        mButton = view.findViewById(R.id.button);
        mButton.setFocusable(true);
        mButton.setFocusableInTouchMode(true);
        mButton.setClickable(true);

        mButton.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Key events are never consumed here.
                return false;
            }
        });
    }

    public Button getButtonView() {
        return mButton;
    }
}
