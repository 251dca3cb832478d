/*
 * Shows the guide's mini details panel for whatever item it is given, choosing how to render the
 * item by its class. The constructor first fills the injected client and device info. It then
 * registers one presenter per supported class in a selector, all sharing one observable.
 * onCreateView builds a MiniDetailsView around that selector, and setData passes items to that
 * view, so setData works only after the view exists.
 */
package com.amazon.tv.livetv.guide.minidetails.v1;

import android.app.Fragment;
import android.database.Observable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.tv.caltrain.cloverleaf.minidetails.MiniDetailsView;
import com.amazon.tv.leanback.widget.ClassPresenterSelector;
import com.amazon.tv.livetv.dependencies.GordonUiComponent;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;
import com.amazon.tv.livetv.guide.minidetails.data.model.ProgramLineup;
import com.amazon.tv.livetv.guide.minidetails.ui.GuideMiniDetailsPresenter;
import com.amazon.tv.livetv.guide.minidetails.ui.LDSStationMiniDetailsPresenter;
import com.amazon.tv.livetv.guide.minidetails.ui.StationMiniDetailsPresenter;

import javax.inject.Inject;

public class MiniDetailsMetadataFragment extends Fragment {

    @Inject
    LiveTvContentServiceClient mClient;

    @Inject
    SmartTvDeviceInfoRepository mDeviceInfo;

    private final ClassPresenterSelector mSelector;

    /**
     * android.database.Observable is abstract, so an empty anonymous subclass is needed to create
     * one; this single instance is passed to all three presenters.
     */
    private final Observable mMiniDetailsObservable = new Observable() {
    };

    private MiniDetailsView mMiniDetails;

    public MiniDetailsMetadataFragment() {
        // Injection must run before the presenters are built, because the program lineup presenter
        // takes mClient and mDeviceInfo as constructor arguments and would otherwise receive null.
        GordonUiComponent.get().inject(this);

        mSelector = new ClassPresenterSelector();
        mSelector.addClassPresenter(
                ProgramLineup.class,
                new GuideMiniDetailsPresenter(mMiniDetailsObservable, mClient, mDeviceInfo));
        mSelector.addClassPresenter(Station.class, new StationMiniDetailsPresenter(mMiniDetailsObservable));
        // Two different classes are named Station; this one is fully qualified so the selector can
        // tell device service stations from content service stations.
        mSelector.addClassPresenter(com.amazon.livetv.livedeviceservice.model.Station.class,
                new LDSStationMiniDetailsPresenter(mMiniDetailsObservable));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMiniDetails = new MiniDetailsView(getActivity(), mSelector);
        return mMiniDetails;
    }

    public void setData(Object item) {
        // Throws NullPointerException if called before onCreateView has set mMiniDetails.
        mMiniDetails.setItem(item);
    }
}
