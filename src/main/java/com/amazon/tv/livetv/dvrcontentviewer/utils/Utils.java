package com.amazon.tv.livetv.dvrcontentviewer.utils;

import com.amazon.tv.livetv.dvrcontentservice.cardsrecorded.RecordedProgramGroupModel;
import com.amazon.tv.livetv.dvrcontentviewer.model.MyRecordingsViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Utils {
  /**
   * Util method to convert a list of models from dvr api to view models
   * @param models data from dvr api
   * @return a non null list
   */
  public static List<MyRecordingsViewModel> toMyRecordingsViewModelList(
      List<RecordedProgramGroupModel> models) {
    // Return empty list
    if (models == null || models.isEmpty()) {
      // Null and empty input share one immutable empty list; only a non-empty input yields a
      // mutable list.
      return Collections.emptyList();
    }

    // Convert each model to view model
    List<MyRecordingsViewModel> returnList = new ArrayList<>(models.size());
    // One view model per input model, in the same order.
    for (RecordedProgramGroupModel model : models) {
      returnList.add(new MyRecordingsViewModel(model));
    }
    return returnList;
  }
}
