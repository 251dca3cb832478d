/*
 * Hosts the background image scene and feeds it urls for whatever item is currently selected.
 * onCreateView builds the scene and a BackgroundImageDataProvider and binds them; setUrlSource
 * must be called before setData, and onCreateView must run before setData or clearData. setData
 * plays the show animation once, then passes two runnables to separate Debouncer instances that
 * request a background url and a provider logo url. Each request gets a fresh listener, and a url
 * is applied only if that listener is still the stored one, so answers for earlier items are
 * dropped. clearData cancels what is still queued or in flight, empties the provider and hides the
 * scene.
 */
package com.amazon.tv.caltrain.cloverleaf.background;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.cloverleaf.generated.scene.detailsview.BackgroundImageScene;
import com.amazon.cloverleaf.view.SceneView;
import com.amazon.tv.livetv.R;
import com.amazon.tv.caltrain.cloverleaf.util.Debouncer;

@SuppressWarnings("WeakerAccess")
public class BackgroundImageFragment extends Fragment {


    private BackgroundImageScene mBackgroungImageScene;
    private BackgroundImageDataProvider mBGDataProvider;
    private BackgroundImageUrlSource mBGImageUrlSource;
    private BackgroundImageUrlSource.UrlListener mUrlListener;
    private ProviderLogoUrlSource.UrlListener mPLogoUrlListener;
    private Debouncer mSelectionUpdater;
    private Debouncer mPLogoSelectionUpdater;
    /**
     * Read in onCreateView; both Debouncer instances are created lazily in setData with this
     * value, so onCreateView has to come first.
     */
    private int mSelectionDebounceDuration;
    /**
     * Starts true so the first setData plays the show animation; the flag keeps show and hide from
     * being replayed while already in that state.
     */
    private boolean mBgImageSceneHidden = true;
    private ProviderLogoUrlSource mPLogoUrlSource;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBackgroungImageScene = BackgroundImageScene.FromContext(getActivity().getBaseContext());
        SceneView scene = mBackgroungImageScene.getView();
        mSelectionDebounceDuration = getActivity().getResources().getInteger(R.integer.caltrain_minidetails_debounce_duration);
        mBGDataProvider = new BackgroundImageDataProvider(getActivity());
        bindDataProviderToView();
        return scene;
    }

    private void bindDataProviderToView() {
        if(mBGDataProvider != null) {
            mBackgroungImageScene.setDataSource(mBGDataProvider);
        }
    }

    public void setUrlSource(BackgroundImageUrlSource source) {
        mBGImageUrlSource = source;
    }

    public void setProviderLogoUrlSource(ProviderLogoUrlSource source) {
        mPLogoUrlSource = source;
    }

    /**
     * Cancels debounced lookups that have not run yet and drops url requests already sent. Needs
     * onCreateView to have run, since the data provider is created there.
     */
    public void clearData() {
        // Queued runnables are cancelled before the listeners are dropped, so no new request is
        // started after clearing.
        if (mSelectionUpdater != null) {
            mSelectionUpdater.cancel();
        }
        if (mPLogoSelectionUpdater != null) {
            mPLogoSelectionUpdater.cancel();
        }
        if (mUrlListener != null) {
            mBGImageUrlSource.onRequestCancelled(mUrlListener);
            // Clearing the stored listener makes any late onAvailable from the cancelled request
            // fail its identity check.
            mUrlListener = null;
        }
        if (mPLogoUrlListener != null && mPLogoUrlSource != null) {
            mPLogoUrlSource.onRequestCancelled(mPLogoUrlListener);
        }
        // Cleared even when no logo source is set, so a stale logo callback is ignored either way.
        mPLogoUrlListener = null;
        mBGDataProvider.clearData();
        // Hides the scene only if setData has shown it.
        if (!mBgImageSceneHidden) {
            mBackgroungImageScene.playHideMini();
            mBgImageSceneHidden = true;
        }
    }

    public void setData(final Object item) {
        // The logo source is optional but the background source is required; without it this
        // throws before anything is shown.
        if(mBGImageUrlSource == null) {
            throw new IllegalStateException("BackgroundImageUrlSource can't be null. Please call setUrlSource to instantiate the BackgroundImageUrlSource");
        }

        if (mBgImageSceneHidden) {
            mBackgroungImageScene.playShowMini();
            mBgImageSceneHidden = false;
        }

        if (mSelectionUpdater == null) {
            mSelectionUpdater = new Debouncer(mSelectionDebounceDuration);
        }

        mSelectionUpdater.call(new Runnable() {
            @Override
            public void run() {
                final BackgroundImageUrlSource.UrlListener urlListener = new BackgroundImageUrlSource.UrlListener() {
                    @Override
                    public void onAvailable(String url) {
                        // Only the most recently issued listener may write; a reply for an earlier
                        // item sees a different mUrlListener and is discarded.
                        if (mUrlListener == this) {
                            mBGDataProvider.setBackgroundImageUrl(url);
                        }
                    }

                };
                // If there's a pending image url request, notify the request source
                if (mUrlListener != null) {
                    // The previous request is reported as cancelled to the source before its
                    // listener is replaced.
                    mBGImageUrlSource.onRequestCancelled(mUrlListener);
                }
                mUrlListener = urlListener;
                // The item captured from setData is used when the runnable runs, not when setData
                // was called with later items.
                mBGImageUrlSource.getBackGroundImage(item, urlListener);
            }
        });
        if (mPLogoSelectionUpdater == null) {
            mPLogoSelectionUpdater = new Debouncer(mSelectionDebounceDuration);
        }
        mPLogoSelectionUpdater.call(new Runnable() {
            @Override
            public void run() {
                final ProviderLogoUrlSource.UrlListener pLogoUrlListener = new ProviderLogoUrlSource.UrlListener() {
                    @Override
                    public void onAvailable(String url) {
                        // Same identity check as the background listener, so only the latest logo
                        // request updates the provider.
                        if (mPLogoUrlListener == this) {
                            mBGDataProvider.setProviderLogoImageUrl(url);
                        }
                    }
                };
                // If there's a pending image url request, notify the request source
                if (mPLogoUrlListener != null && mPLogoUrlSource != null) {
                    mPLogoUrlSource.onRequestCancelled(mPLogoUrlListener);
                }
                // The listener is stored even with no logo source, which keeps clearData's and
                // later runs' bookkeeping uniform.
                mPLogoUrlListener = pLogoUrlListener;
                // With no logo source no request is made, so the logo url stays as it was.
                if(mPLogoUrlSource != null) {
                    mPLogoUrlSource.getProviderLogoUrl(item, pLogoUrlListener);
                }
            }
        });
    }

}
