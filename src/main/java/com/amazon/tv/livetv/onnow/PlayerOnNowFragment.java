/*
 * Fragment whose show method makes its root view visible and optionally gives it focus, and does
 * nothing while no view exists; it also declares a selection callback interface that adds nothing
 * to the one it extends.
 */
package com.amazon.tv.livetv.onnow;

import android.app.Fragment;
import android.view.View;

import com.amazon.tv.livetv.metrics.CevicheMetrics;
import com.amazon.tv.livetv.view.OverlayManagerFireball;

public class PlayerOnNowFragment extends Fragment {

    CevicheMetrics mCevicheMetrics;

    public void show(boolean requestFocus) {
        final View view = getView();
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            if (requestFocus) {
                view.requestFocus();
            }
        }
    }

    public interface OnCardSelectedCallback extends OverlayManagerFireball.OnEpgSelectedCallback {
    }
}
