package com.amazon.tv.leanback.widget;

public class ItemBridgeAdapter extends androidx.leanback.widget.ItemBridgeAdapter {
    public ItemBridgeAdapter() {
    }

    public ItemBridgeAdapter(ObjectAdapter adapter) {
        super(adapter);
    }

    public ItemBridgeAdapter(ObjectAdapter adapter, PresenterSelector presenterSelector) {
        super(adapter, presenterSelector);
    }
}
