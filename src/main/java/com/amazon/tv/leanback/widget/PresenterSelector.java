/*
 * Narrows getPresenter so every selector returns this package's Presenter type.
 */
package com.amazon.tv.leanback.widget;

public abstract class PresenterSelector extends androidx.leanback.widget.PresenterSelector {
    @Override
    public abstract Presenter getPresenter(Object item);
}
