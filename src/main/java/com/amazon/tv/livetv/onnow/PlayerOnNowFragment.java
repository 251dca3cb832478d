package com.amazon.tv.livetv.onnow;

import android.app.Fragment;

import com.amazon.tv.livetv.metrics.CevicheMetrics;
import com.amazon.tv.livetv.view.OverlayManagerFireball;

public class PlayerOnNowFragment extends Fragment {

    CevicheMetrics mCevicheMetrics;

    /**
     * Adds nothing to the EPG selection callback; it only names it for this fragment.
     */
    public interface OnCardSelectedCallback extends OverlayManagerFireball.OnEpgSelectedCallback {
    }
}
