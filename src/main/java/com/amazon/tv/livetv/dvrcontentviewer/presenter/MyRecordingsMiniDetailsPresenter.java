/*
 * Fills the shared live mini-details panel from a recording view model and then starts playback
 * through the inherited playShow. The data provider is cleared first, then title, optional
 * new-count header and description are written.
 */
package com.amazon.tv.livetv.dvrcontentviewer.presenter;

import android.database.Observable;

import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.LiveMiniDetailsDataProvider;
import com.amazon.tv.caltrain.cloverleaf.minidetails.presenters.LiveMiniDetailsPresenter;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.dvrcontentviewer.model.MyRecordingsViewModel;

import java.util.Locale;

public class MyRecordingsMiniDetailsPresenter extends LiveMiniDetailsPresenter {

  public MyRecordingsMiniDetailsPresenter(Observable backgroundCardChangedObserver) {
    super(backgroundCardChangedObserver);
  }

  @Override
  public void onBindViewHolder(Presenter.ViewHolder vh, Object item) {
    vh.view.setId(R.id.my_recordings_mini_details);
    LiveMiniDetailsDataProvider dataProvider = getLiveMiniDetailsDataProvider(vh);
    // Clearing first keeps values from a previously bound item from lingering. An item that is not
    // a recording view model leaves the panel empty, but playShow still runs.
    dataProvider.clearData();
    if (item instanceof MyRecordingsViewModel) {
      MyRecordingsViewModel model = (MyRecordingsViewModel) item;
      dataProvider.setTitle(model.getProgramTitle());
      int newRecordingCount = model.getNumberOfNewRecordings();
      // The header is set only for positive counts. For example, a count of 3 gives "(3 New)",
      // while 0 leaves the header unset.
      if (newRecordingCount > 0) {
        dataProvider
            .setDescriptionHeader(String.format(Locale.getDefault(), "(%d New)", newRecordingCount));
      }
      dataProvider.setDescription(model.getDescription());
    }
    playShow(vh);
  }

  /**
   * Package-private wrapper around the inherited getDataProvider, and onBindViewHolder reaches the
   * provider only through it.
   */
  LiveMiniDetailsDataProvider getLiveMiniDetailsDataProvider(Presenter.ViewHolder viewHolder) {
    return getDataProvider(viewHolder);
  }
}
