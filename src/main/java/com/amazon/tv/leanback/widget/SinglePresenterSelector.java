/*
 * Selector that returns the one presenter given at construction for every item, whatever the item;
 * getPresenters wraps it in a new one-element array.
 */
package com.amazon.tv.leanback.widget;

public final class SinglePresenterSelector extends PresenterSelector {
    private final Presenter mPresenter;

    public SinglePresenterSelector(Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Presenter getPresenter(Object item) {
        return mPresenter;
    }

    @Override
    public Presenter[] getPresenters() {
        return new Presenter[] {mPresenter};
    }
}
