/*
 * Callback base whose onResponse receives one BaseModel subtype and does nothing unless a subclass
 * overrides it.
 */
package com.amazon.livetv.contentserviceclient.callback;

import com.amazon.livetv.contentservice.model.BaseModel;

public abstract class BaseCallback<T extends BaseModel> {

    public void onResponse(T listings) {
    }

}
