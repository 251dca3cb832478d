/*
 * Forwards each click to every listener registered through the base class, in the order they were
 * first added.
 */
package com.amazon.playeruilibrary.listener;

import android.view.View;

public class OnClickListenerProxy extends SetListenerProxy<View.OnClickListener>
        implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        for (View.OnClickListener listener : getListeners()) {
            listener.onClick(v);
        }
    }

}
