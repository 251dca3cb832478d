/*
 * The holder's view is the header TextView itself; keeping it in a typed field lets callers reach
 * the text view without a cast.
 */
package com.amazon.tv.leanback.widget;

import android.widget.TextView;

/** Holds a row's header: its text view. */
public class RowHeaderIconPresenter$ViewHolder extends Presenter.ViewHolder {
    private final TextView mHeaderText;

    public RowHeaderIconPresenter$ViewHolder(TextView headerText) {
        super(headerText);
        mHeaderText = headerText;
    }

    public TextView getHeaderText() {
        return mHeaderText;
    }
}
