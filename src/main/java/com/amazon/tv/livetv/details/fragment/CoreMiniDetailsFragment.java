/*
 * Supplies the live-TV mini-details panel with its presenter and its background and provider-logo
 * URL sources, built from an injected metric executor and CX repository. Injection runs before
 * super.onCreate, so both injected fields are filled before any base-class code reached from it.
 * The two URL sources share one Handler.
 */
package com.amazon.tv.livetv.details.fragment;

import android.database.Observable;
import android.os.Bundle;
import android.os.Handler;

import com.amazon.livetv.contentservice.executors.TimedMetricExecutor;
import com.amazon.playeruilibrary.fragment.MiniDetailsCoreFragment;
import com.amazon.tv.caltrain.cloverleaf.background.BackgroundImageUrlSource;
import com.amazon.tv.caltrain.cloverleaf.background.ProviderLogoUrlSource;
import com.amazon.tv.caltrain.cloverleaf.minidetails.presenters.CloverleafMiniDetailsPresenter;
import com.amazon.tv.livetv.dependencies.GordonUiComponent;
import com.amazon.tv.livetv.details.presenters.LiveDetailsMiniDetailsPresenter;
import com.amazon.tv.livetv.guide.minidetails.data.datasource.LiveItemBackgroundImageUrlSource;
import com.amazon.tv.livetv.guide.minidetails.data.datasource.LiveItemProviderLogoUrlSource;
import com.amazon.tv.livetv.wideband.SimplifiedCxRepository;

import javax.inject.Inject;

public class CoreMiniDetailsFragment extends MiniDetailsCoreFragment {
    @Inject
    TimedMetricExecutor mTimedMetricExecutor;

    @Inject
    SimplifiedCxRepository mSimplifiedCxRepository;

    /**
     * android.database.Observable is abstract, so an empty anonymous subclass is needed to create
     * one for the presenter.
     */
    private final Observable mMiniDetailsObservable = new Observable() {

    };
    /**
     * Created at field initialisation, so it is bound to the looper of the thread that builds the
     * fragment; both URL sources post through it.
     */
    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must stay ahead of super.onCreate so the injected fields are set before the base class
        // runs.
        GordonUiComponent.get().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected CloverleafMiniDetailsPresenter createPresenter() {
        return new LiveDetailsMiniDetailsPresenter(mMiniDetailsObservable);
    }

    @Override
    protected BackgroundImageUrlSource createBackgroundImageSource() {
        return new LiveItemBackgroundImageUrlSource(mTimedMetricExecutor, handler, mSimplifiedCxRepository);
    }

    @Override
    protected ProviderLogoUrlSource createProviderLogoImageSource() {
        return new LiveItemProviderLogoUrlSource(mTimedMetricExecutor, handler);
    }
}
