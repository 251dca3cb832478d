/*
 * Wraps a generated play-button scene as a focusable, clickable Leanback view holder, binds a new
 * EntitledPlayButtonDataProvider to the scene, and exposes the scene's progress bar. The scene's
 * root view serves as both the holder's view and the button, and a play or play/pause key-up
 * triggers its click.
 */
package com.amazon.tv.livetv.details.view;

import android.view.KeyEvent;
import android.view.View;

import com.amazon.cloverleaf.generated.scene.detailsview.PrimaryEntitledPlayButtonScene;
import com.amazon.cloverleaf.generated.scene.detailsview.PrimaryEntitledProgressBarScene;
import com.amazon.cloverleaf.view.SceneView;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.livetv.details.providers.EntitledPlayButtonDataProvider;

/**
 * This view holder holds the primary play button and its progress scene.
 */
public class PrimaryEntitledPlayButtonViewHolder extends Presenter.ViewHolder {

    private final EntitledPlayButtonDataProvider mDataProvider;
    private final SceneView mButton;
    private final PrimaryEntitledProgressBarScene mProgressBarScene;

    public PrimaryEntitledPlayButtonViewHolder(PrimaryEntitledPlayButtonScene playBtnScene) {
        super(playBtnScene.getView());
        mButton = playBtnScene.getView();
        mButton.setFocusable(true);
        mButton.setFocusableInTouchMode(true);
        mButton.setClickable(true);

        mButton.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                final int action = event.getAction();
                int key = event.getKeyCode();
                if (key == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || key == KeyEvent.KEYCODE_MEDIA_PLAY) {
                    if (action == KeyEvent.ACTION_UP) {
                        mButton.callOnClick();
                        return true;
                    }
                }
                return false;
            }
        });

        mProgressBarScene = playBtnScene.PrimaryEntitledProgressBar;
        mDataProvider = new EntitledPlayButtonDataProvider();
        // Callers update the button through getDataProvider, which returns this same provider.
        playBtnScene.setDataSource(mDataProvider);
    }

    public void setProgressBar(int percent) {
        // Turns a whole percentage into a 0 to 1 fraction, so 45 becomes 0.45; the float cast
        // stops integer division from cutting that to 0.
        mProgressBarScene.playProgressPercent((float) percent / 100);
    }

    public SceneView getButtonView() {
        return mButton;
    }

    public EntitledPlayButtonDataProvider getDataProvider() {
        return mDataProvider;
    }
}
