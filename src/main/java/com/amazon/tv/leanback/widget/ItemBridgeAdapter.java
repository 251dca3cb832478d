/*
 * Makes the leanback ItemBridgeAdapter this package's type: the constructors take this package's
 * adapter types, and the presenter-mapper accessors pass straight through to the superclass.
 */
package com.amazon.tv.leanback.widget;

import java.util.ArrayList;

public class ItemBridgeAdapter extends androidx.leanback.widget.ItemBridgeAdapter {
    public ItemBridgeAdapter() {
    }

    public ItemBridgeAdapter(ObjectAdapter adapter) {
        super(adapter);
    }

    public ItemBridgeAdapter(ObjectAdapter adapter, PresenterSelector presenterSelector) {
        super(adapter, presenterSelector);
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public ArrayList getPresenterMapper() {
        return super.getPresenterMapper();
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void setPresenterMapper(ArrayList presenters) {
        super.setPresenterMapper(presenters);
    }

    public static class AdapterListener extends androidx.leanback.widget.ItemBridgeAdapter.AdapterListener {
        @Override
        public void onAddPresenter(androidx.leanback.widget.Presenter presenter, int type) {
            // Only this package's Presenter type reaches the typed overload; other presenters are
            // ignored.
            if (presenter instanceof Presenter) {
                onAddPresenter((Presenter) presenter, type);
            }
        }

        /**
         * Empty by default; a subclass overrides it to act when a presenter is added for a view
         * type.
         */
        public void onAddPresenter(Presenter presenter, int type) {
        }
    }
}
