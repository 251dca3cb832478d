/*
 * Declares the UI-level dependency graph as a process-wide singleton, built on first use from the
 * content service component and the app component. It has two kinds of methods. The inject
 * overloads fill the injectable members of an object that was created elsewhere, and the
 * no-argument methods return a dependency directly. Callers obtain the component through get, then
 * either pass their object to the matching inject overload or pull an instance from one of the
 * returning methods.
 */
package com.amazon.tv.livetv.dependencies;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.tv.dvrplayer.RecordedPlayerActivity;
import com.amazon.tv.livetv.ActivityStarterWrapper;
import com.amazon.tv.livetv.GuideWrapperActivity;
import com.amazon.tv.livetv.LanguageButtonReceiver;
import com.amazon.tv.livetv.PlaybackManager;
import com.amazon.tv.livetv.RecordingReceiver;
import com.amazon.tv.livetv.RemoteTvViewLifecycleObserver;
import com.amazon.tv.livetv.StationNumberRouter;
import com.amazon.tv.livetv.StationNumberRoutingService;
import com.amazon.tv.livetv.TimeShiftManager;
import com.amazon.tv.livetv.TuneService;
import com.amazon.tv.livetv.TvChannelsPlayerActivity;
import com.amazon.tv.livetv.TvPlayerApplication;
import com.amazon.tv.livetv.controller.JumpToLiveController;
import com.amazon.tv.livetv.controller.WatchFromEarliestController;
import com.amazon.tv.livetv.details.fragment.CoreMiniDetailsFragment;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;
import com.amazon.tv.livetv.dvr.DeleteRecordingsActivity;
import com.amazon.tv.livetv.dvrcontentviewer.OpenMyRecordingsReceiver;
import com.amazon.tv.livetv.feature_manage_channels.ui.ChannelManagementDetailLayout;
import com.amazon.tv.livetv.guide.GuideActivity;
import com.amazon.tv.livetv.guide.GuideManager;
import com.amazon.tv.livetv.guide.minidetails.data.model.RatingMapper;
import com.amazon.tv.livetv.guide.minidetails.v1.MiniDetailsMetadataFragment;
import com.amazon.tv.livetv.guide.stationlist.v1.data.GuidePeriodRefreshUseCase;
import com.amazon.tv.livetv.guide.stationlist.v1.ui.view.NotAiringProgramEventDialogFragment;
import com.amazon.tv.livetv.guide.stationlist.v1.ui.view.ProgramEventView;
import com.amazon.tv.livetv.guide.stationlist.v1.ui.view.ProgramEventViewHolder;
import com.amazon.tv.livetv.guide.stationlist.v1.ui.view.StationGuideRowView;
import com.amazon.tv.livetv.guide.stationlist.v1.ui.view.TimelineViewRow;
import com.amazon.tv.livetv.guide.utils.ProgramDetailUseCase;
import com.amazon.tv.livetv.miniguide.MiniguideFragment;
import com.amazon.tv.livetv.onnow.OnNowRowAdapter;
import com.amazon.tv.livetv.onnow.view.OnNowFragmentView;
import com.amazon.tv.livetv.settings.channelmanagement.AddChannelsActivity;
import com.amazon.tv.livetv.settings.debug.DebugFragment;
import com.amazon.tv.livetv.utils.BadgeFactory;
import com.amazon.tv.livetv.view.GordonGlideModule;
import com.amazon.tv.livetv.voice.AlexaVoiceTuningReceiver;

/**
 * Dagger component for the UI layer of the application.
 */
public abstract class GordonUiComponent {

  /** Singleton instance of this component. */
  private static GordonUiComponent sInstance;

  /** Gets the singleton instance of this component. */
  public static synchronized GordonUiComponent get() {
    // The check and the build both run under the class lock that synchronized takes, so concurrent
    // first calls still create only one component. Both parent components are fetched only on that
    // first call.
    if (sInstance == null) {
      sInstance =
          DaggerGordonUiComponent.builder()
              .contentServiceComponent(ContentServiceComponent.INSTANCE.get())
              .gordonAppComponent(GordonAppComponent.INSTANCE.get())
              .build();
    }

    // sInstance is never cleared, so the same component, and everything it holds, lasts for the
    // whole process.
    return sInstance;
  }

  /**
   * The compiler picks each inject overload by the argument's static type. The overload fills only
   * the members that this type and its supertypes declare as injectable, so fields added in a
   * subclass stay unset.
   */
  public abstract void inject(final RecordingReceiver recordingReceiver);

  public abstract void inject(final TuneService tuneService);

  public abstract void inject(final StationNumberRouter stationNumberRouter);

  public abstract void inject(final StationNumberRoutingService stationNumberRoutingService);

  /**
   * Activities, services, receivers and the application are created by the Android framework, not
   * by this graph, so their injected fields stay null until the matching inject call runs.
   */
  public abstract void inject(final TvChannelsPlayerActivity tvChannelsPlayerActivity);

  public abstract void inject(RecordedPlayerActivity recordedPlayerActivity);

  public abstract void inject(TvPlayerApplication tvPlayerApplication);

  public abstract void inject(LanguageButtonReceiver languageButtonReceiver);

  public abstract void inject(GuideWrapperActivity guideWrapperActivity);

  public abstract void inject(RemoteTvViewLifecycleObserver remoteTvViewLifecycleObserver);

  public abstract void inject(GuideActivity guideActivity);

  public abstract void inject(GuideManager guideManager);

  /**
   * Views and view holders also need an explicit call. Any injected field that is read before this
   * call, for example by a constructor that runs first, is still null.
   */
  public abstract void inject(ProgramEventView programEventView);

  public abstract void inject(StationGuideRowView stationGuideRowView);

  public abstract void inject(TimelineViewRow timelineViewRow);

  public abstract void inject(ProgramEventViewHolder programEventViewHolder);

  public abstract void inject(TimeShiftManager timeShiftManager);

  public abstract void inject(PlaybackManager playbackManager);

  public abstract void inject(WatchFromEarliestController watchFromEarliestController);

  public abstract void inject(JumpToLiveController jumpToLiveController);

  public abstract void inject(MiniguideFragment miniguideFragment);

  public abstract void inject(CoreMiniDetailsFragment coreMiniDetailsFragment);

  /**
   * The methods that take no argument return an instance from the graph, for callers that pull
   * dependencies instead of being injected.
   */
  public abstract GuidePeriodRefreshUseCase guidePeriodRefreshUseCase();

  public abstract ProgramDetailUseCase programDetailUseCase();

  public abstract LiveTvContentServiceClient getLiveTvContentServiceClient();

  public abstract void inject(NotAiringProgramEventDialogFragment notAiringProgramEventDialogFragment);

  public abstract BadgeFactory badgeFactory();

  public abstract RatingMapper ratingMapper();

  public abstract void inject(MiniDetailsMetadataFragment miniDetailsMetadataFragment);

  public abstract SmartTvDeviceInfoRepository smartTvDeviceInfoRepository();

  public abstract void inject(AddChannelsActivity addChannelsActivity);

  public abstract void inject(ChannelManagementDetailLayout channelManagementDetailLayout);

  public abstract void inject(OnNowFragmentView onNowFragmentView);

  public abstract void inject(OnNowRowAdapter onNowRowAdapter);

  public abstract void inject(DeleteRecordingsActivity deleteRecordingsActivity);

  public abstract ActivityStarterWrapper activityStarterWrapper();

  public abstract void inject(GordonGlideModule gordonGlideModule);

  public abstract void inject(AlexaVoiceTuningReceiver alexaVoiceTuningReceiver);

  public abstract void inject(DebugFragment debugFragment);

  public abstract void inject(OpenMyRecordingsReceiver openMyRecordingsReceiver);
}
