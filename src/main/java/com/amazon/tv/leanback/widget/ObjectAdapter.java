/*
 * Leanback's ObjectAdapter under this package's name; each constructor passes its presenter or
 * selector straight up.
 */
package com.amazon.tv.leanback.widget;

public abstract class ObjectAdapter extends androidx.leanback.widget.ObjectAdapter {
    public ObjectAdapter() {
    }

    public ObjectAdapter(Presenter presenter) {
        super(presenter);
    }

    public ObjectAdapter(PresenterSelector presenterSelector) {
        super(presenterSelector);
    }
}
