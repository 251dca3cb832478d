/*
 * The fragment's view is a MiniDetailsView driven by a class-keyed presenter selector built once
 * in the constructor, and setData forwards each item to that view. All presenters share one
 * observable, and the lineup presenter also receives the injected content client and device info
 * repository.
 */
package com.amazon.tv.livetv.guide.minidetails;

import android.app.Fragment;
import android.database.Observable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.kso.blackbird.service.ads.miniDetails.CustomAdMiniDetails;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.tv.caltrain.cloverleaf.minidetails.MiniDetailsView;
import com.amazon.tv.leanback.widget.ClassPresenterSelector;
import com.amazon.tv.livetv.dependencies.GordonUiComponent;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;
import com.amazon.tv.livetv.guide.minidetails.model.ProgramLineup;
import com.amazon.tv.livetv.guide.minidetails.presenter.AdMiniDetailsPresenter;
import com.amazon.tv.livetv.guide.minidetails.presenter.GuideMiniDetailsPresenter;
import com.amazon.tv.livetv.guide.minidetails.presenter.StationMiniDetailsPresenter;

import javax.inject.Inject;

/**
 * MiniDetailsMetadataFragment is responsible for populating metadata fields of the guide.
 *
 * It uses the MiniDetailsView UI component from the Cloverleaf package.
 * Based on the content type, metadata update is delegated to GuideMiniDetailsPresenter,
 * StationMiniDetailsPresenter and AdMiniDetailsPresenter classes.
 */
public class MiniDetailsMetadataFragment extends Fragment {

    // Observable for Mini Details Presenters
    private final Observable mMiniDetailsObservable = new Observable() { };
    private final ClassPresenterSelector mSelector;
    private MiniDetailsView mMiniDetails;

    /**
     * Package-private so the members injector can assign it.
     */
    @Inject
    LiveTvContentServiceClient mClient;

    @Inject
    SmartTvDeviceInfoRepository mDeviceInfo;

    public MiniDetailsMetadataFragment() {
        super();
        // Injection must come first, because the presenters below are given mClient and
        // mDeviceInfo, which would still be null otherwise.
        GordonUiComponent.get().inject(this);

        // Setup the Mini Details presenter and fragment
        mSelector = new ClassPresenterSelector();
        // An item whose class matches none of these three has no presenter registered here.
        mSelector.addClassPresenter(ProgramLineup.class,
                new GuideMiniDetailsPresenter(mMiniDetailsObservable, mClient, mDeviceInfo));
        mSelector.addClassPresenter(Station.class,
                new StationMiniDetailsPresenter(mMiniDetailsObservable));
        mSelector.addClassPresenter(CustomAdMiniDetails.class,
                new AdMiniDetailsPresenter(mMiniDetailsObservable));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is built only here, from the selector made in the constructor.
        mMiniDetails = new MiniDetailsView(getActivity(), mSelector);
        return mMiniDetails;
    }

    /**
     * Requires onCreateView to have run, since mMiniDetails is null before then; the item should
     * be a ProgramLineup, Station or CustomAdMiniDetails.
     */
    public void setData(final Object data) {
        mMiniDetails.setItem(data);
    }
}
