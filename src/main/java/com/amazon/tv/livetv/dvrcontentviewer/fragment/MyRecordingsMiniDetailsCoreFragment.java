/*
 * Supplies the collaborators the base mini-details fragment asks for: a My Recordings presenter, a
 * background image source for recording items, and a provider logo source that does nothing.
 */
package com.amazon.tv.livetv.dvrcontentviewer.fragment;

import android.database.Observable;

import com.amazon.playeruilibrary.fragment.MiniDetailsCoreFragment;
import com.amazon.tv.caltrain.cloverleaf.background.BackgroundImageUrlSource;
import com.amazon.tv.caltrain.cloverleaf.background.ProviderLogoUrlSource;
import com.amazon.tv.caltrain.cloverleaf.minidetails.presenters.CloverleafMiniDetailsPresenter;
import com.amazon.tv.livetv.dvrcontentviewer.presenter.MyRecordingsMiniDetailsPresenter;
import com.amazon.tv.livetv.dvrcontentviewer.presenter.RecordingItemBackgroundImageUrlSource;

/** Fragment which is shown over My Recordings grid and displays details about a recording. */
public class MyRecordingsMiniDetailsCoreFragment extends MiniDetailsCoreFragment {
    /**
     * android.database.Observable is abstract, hence the empty anonymous subclass. This single
     * instance is handed to the presenter created below.
     */
    private final Observable mMiniDetailsObservable = new Observable() {};

    @Override
    protected CloverleafMiniDetailsPresenter createPresenter() {
        return new MyRecordingsMiniDetailsPresenter(mMiniDetailsObservable);
    }

    /**
     * (non-Javadoc)
     *
     * @see MiniDetailsCoreFragment#createBackgroundImageSource()
     */
    @Override
    protected BackgroundImageUrlSource createBackgroundImageSource() {
        return new RecordingItemBackgroundImageUrlSource();
    }

    /*
     * (non-Javadoc)
     *
     * @see MiniDetailsCoreFragment#createProviderLogoImageSource()
     */
    @Override
    protected ProviderLogoUrlSource createProviderLogoImageSource() {
        // Neither callback does any work, so a listener passed to getProviderLogoUrl is never
        // called back and no provider logo URL is produced for any element.
        return new ProviderLogoUrlSource() {
            @Override
            public void getProviderLogoUrl(
                    final Object element, final UrlListener listener) {}

            @Override
            public void onRequestCancelled(final UrlListener listener) {}
        };
    }
}
