/*
 * Keeps the launcher's live TV cards in step with station, provider, genre and recording data.
 * Each card is built from a template, serialized, compressed and pushed through
 * CardProducerClient, and each changed target is then announced with a permission-protected
 * broadcast. Invalidation references from the Invalidator callback, the recording-rule observer
 * and EventBus events become job ids for CardJobStrategyScheduler, and those jobs later call the
 * push methods here. Most row updates delete the target for a profile, push the new cards in
 * batches, then notify. Shared state is mShowDvrTab and the cached recorded program groups, which
 * decide whether the DVR tab, its utility row and the on-now preview appear.
 */
package com.amazon.tv.livetv.cardmanagement;

import amazon.media.tv.AmazonTvContract;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.tv.TvInputInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.PersistableBundle;
import android.util.Log;

import com.amazon.firecard.Card;
import com.amazon.firecard.CardValidationException;
import com.amazon.firecard.ProcessingException;
import com.amazon.firecard.SerializationHelper;
import com.amazon.firecard.action.Action;
import com.amazon.firecard.action.AndroidIntentAction;
import com.amazon.firecard.card.CardTarget;
import com.amazon.firecard.card.CardType;
import com.amazon.firecard.producer.CardProducerClient;
import com.amazon.firecard.producer.CardProducerClientException;
import com.amazon.firecard.template.TvButtonItemTemplate;
import com.amazon.firecard.template.TvGroupPreviewTemplate;
import com.amazon.firecard.template.TvGroupRowTemplate;
import com.amazon.firecard.template.TvItemTemplate;
import com.amazon.firecard.template.TvLiveItemTemplate;
import com.amazon.firecard.template.TvLivePreviewItemTemplate;
import com.amazon.firecard.template.TvMyRecordingsItemTemplate;
import com.amazon.firecard.template.TvNavTemplate;
import com.amazon.firecard.template.TvTopNavTemplate;
import com.amazon.firecard.template.utils.ValidationException;
import com.amazon.firecard.utility.Compression;
import com.amazon.livetv.contentservice.INotificationCallback;
import com.amazon.livetv.contentservice.R$drawable;
import com.amazon.livetv.contentservice.R$integer;
import com.amazon.livetv.contentservice.R$string;
import com.amazon.livetv.contentservice.UriBuilder;
import com.amazon.livetv.contentservice.Utils;
import com.amazon.livetv.contentservice.cache.GenreManager;
import com.amazon.livetv.contentservice.db.ContractUtils;
import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.model.ProviderRowSort;
import com.amazon.livetv.contentservice.model.RANK_COMPARATOR;
import com.amazon.livetv.contentservice.model.StationGroup;
import com.amazon.livetv.contentservice.profile.ProfileRegistry;
import com.amazon.livetv.contentservice.provider.FeatureEnablementProvider;
import com.amazon.livetv.contentservice.provider.IInstalledProvider;
import com.amazon.livetv.contentservice.provider.InstalledProvider;
import com.amazon.livetv.contentservice.provider.ProviderConfiguration;
import com.amazon.livetv.contentservice.provider.ProviderConstants;
import com.amazon.livetv.contentservice.provider.ProviderGroup;
import com.amazon.livetv.contentservice.provider.ProviderGroupRegistry;
import com.amazon.livetv.contentservice.provider.ProviderManager;
import com.amazon.livetv.contentservice.provider.TimeProvider;
import com.amazon.livetv.contentservice.resolver.UriContract;
import com.amazon.livetv.contentservice.station.SortOnNowRowStationUseCase;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentservice.station.StationComparator;
import com.amazon.livetv.contentservice.station.StationUtil;
import com.amazon.livetv.contentservice.station.TunedStationUseCase;
import com.amazon.livetv.contentservice.sync.BatchedContentObserver;
import com.amazon.livetv.contentservice.sync.Invalidator;
import com.amazon.livetv.contentservice.sync.StaticLogoDirectory;
import com.amazon.livetv.contentservice.sync.svc.model.CxFeature;
import com.amazon.livetv.contentservice.sync.svc.model.RankingOption;
import com.amazon.livetv.contentservice.utils.ProgramType;
import com.amazon.livetv.contentservice.utils.StationNumberUtil;
import com.amazon.livetv.contentservice.utils.TIFUtils;
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;
import com.amazon.livetv.livedeviceservice.utility.LDSEnablementUseCase;
import com.amazon.tv.livetv.cardmanagement.usecase.ProviderStationMapUseCase;
import com.amazon.tv.livetv.cardmanagement.usecase.UpdateHomeTabUseCase;
import com.amazon.tv.livetv.channelmanagement.ParentalControlsRepository;
import com.amazon.tv.livetv.device.repository.FreeViewPlayStatus;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;
import com.amazon.tv.livetv.dvrcontentservice.AmazonTvInputRecordingCapabilityManager;
import com.amazon.tv.livetv.dvrcontentservice.cardsrecorded.RecordedProgramGroupModel;
import com.amazon.tv.livetv.dvrcontentservice.cardsrecorded.RecordedProgramManager;
import com.amazon.tv.livetv.dvrcontentservice.utils.DvrUtils;
import com.amazon.tv.livetv.dvrlibrary.events.PushRecentRecordedProgramEvent;
import com.amazon.tv.livetv.dvrlibrary.events.RemoveRecentRecordedProgramEvent;
import com.amazon.tv.livetv.metrics.IngressOriginCevicheConverter;
import com.amazon.tv.livetv.settings.channelmanagement.ChannelScanDataSource;
import com.amazon.tv.livetv.utils.JobSchedulerJobId;
import com.amazon.tv.livetv.utils.LogUtilsKt;
import com.amazon.tv.livetv.utils.MetricConstants$Ingress;
import com.amazon.tv.livetv.utils.PackageManagerUtils;
import com.amazon.tv.livetv.weblab.EnablementRepository;
import com.amazonaws.mobileconnectors.cognito.internal.util.StringUtils;
import com.google.common.base.Strings;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Iterables;
import com.google.common.collect.Multimap;
import com.google.common.collect.Sets;

import dagger.Lazy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Builds, pushes and deletes the live cards. The constructor registers this instance with the
 * invalidator, EventBus and the provider registry, so it keeps receiving invalidations for as long
 * as those registrations last.
 */
public class CardProducer {
  private static final String TAG = CardProducer.class.getSimpleName();

  private final int AOSP_MIN_VERSION_CODE = 34;
  /**
   * Thirty days in milliseconds (2,592,000,000). It is both the age after which a recently tuned
   * station drops out of the recents rows and the lifetime added to the last tune time to give a
   * recents card its expiry. A station tuned at time T gets a card expiring at T plus 30 days.
   */
  public static final long EXPIRATION_TIME = TimeUnit.DAYS.toMillis(30);

  /**
   * Upper bound on cards per push call in pushBatchedCardToLauncher. For example, 950 cards go out
   * as 400, 400 and 150.
   */
  private static final int MAX_BATCH_SIZE = 400;

  /**
   * Integer ranks used for cards pushed to CardFlow.
   */
  private enum COMMON_CARD_RANK {
    /**
     * MIN is used as the rank of channel guide cards placed at the start of a row. Being below
     * every station rank, which starts at 0, puts it first.
     */
    MIN(-1),
    ZERO(0),
    ONE(1),
    TWO(2),
    THREE(3),
    FOUR(4),
    FIVE(5),
    SIX(6),
    /**
     * MAX ranks a channel guide card after every station card, as the end cap of a full provider
     * row.
     */
    MAX(Integer.MAX_VALUE);

    /**
     * The integer actually handed to the card builders. The enum constant itself is never passed
     * on.
     */
    int value;

    COMMON_CARD_RANK(int val) {
      value = val;
    }
  }

  /**
   * Enum of Dvr Tab Status:
   *   1. NEED_EVALUATION means the status still has to be evaluated to HIDE or SHOW
   *   2. HIDE means there is nothing to show in Dvr Tab
   *   3. SHOW means should show the Dvr Tab in Launcher
   */
  enum DvrTabStatus {
    /**
     * Set for both rows by initializeDvrTabStatus and resolved lazily by evaluateDvrTabStatus the
     * first time the DVR tab's visibility is asked for.
     */
    NEED_EVALUATION,
    HIDE,
    SHOW
  }

  /**
   * Serves both as the top-level nav id under which the DVR tab's row cards live and as the card
   * id of the DVR top nav card itself.
   */
  private static final String CARD_TARGET_TOP_LEVEL_NAV_ID_LIVE =
      CardTarget.TopLevelNavId.LIVE.getString();

  private Context mContext;
  private final Invalidator mInvalidator;
  private final CardProducerClient mCardProducerClient;
  private final IStationRegistry mStationRegistry;
  private final ProviderManager mProviderManager;
  private final IProviderRegistry mProviderRegistry;
  private final ProfileRegistry mProfileRegistry;
  private final ProviderGroupRegistry mProviderGroupRegistry;
  /**
   * Used directly for single-station references, which refresh one on-now item without going
   * through a scheduled job.
   */
  private final OnNowItemInvalidator mOnNowItemInvalidator;
  private final GenreManager mGenreManager;
  private final RecordedProgramManager mRecordedProgramManager;
  private StaticLogoDirectory mStaticLogoDirectory;
  private Handler mHandler;
  private BatchedContentObserver mRecordedRuleObserver;
  private final IngressOriginCevicheConverter ingressOriginCevicheConverter;
  /**
   * Every card job, static or dynamic, ends up here through scheduleCardJob.
   */
  private final CardJobStrategyScheduler cardJobStrategyScheduler;
  private final FeatureEnablementProvider featureEnablementProvider;
  private final SortOnNowRowStationUseCase sortOnNowRowStationUseCase;
  private final UpdateHomeTabUseCase updateHomeTabUseCase;
  /**
   * Builds the intents sent by notifyCardsChanges and notifySingleRowChange.
   */
  private final IntentBuilder intentBuilder;
  private final CdaUtils cdaUtils;
  private final TunedStationUseCase tunedStationUseCase;
  private final SmartTvDeviceInfoRepository smartTvDeviceInfoRepository;
  private final EnablementRepository channelManager2EnablementRepository;
  private final LDSEnablementUseCase ldsEnablementUseCase;
  /**
   * Only consulted when LDS enablement is on, in addProviderCards.
   */
  private final ProviderStationMapUseCase providerStationMapUseCase;
  private final ChannelScanDataSource channelScanDataSource;
  private final ParentalControlsRepository parentalControlsRepository;
  /**
   * Lazy, so the lineup pusher is created on the first on-now station that needs its programs
   * pushed, not at construction.
   */
  private final Lazy<ProgramLineupPusher> programLineupPusher;

  /**
   * Cached copy of the channel manager 2 flag. It is refreshed at construction and at every
   * invalidation callback, and read when choosing the hide/delete action kind and the Live TV
   * sources card target.
   */
  private boolean isCm2Enabled = false;

  private TimeProvider mTimeProvider;

  /**
   * Snapshot of the recorded program groups last pushed to the My Recordings row, in rank order,
   * so index i matches the card at rank i. A synchronized list because it is read and replaced
   * from job threads and cleared from the invalidation path.
   */
  private List<RecordedProgramGroupModel> mOldRecordedProgramGroups = Collections
      .synchronizedList(new ArrayList<>());

  // Keyed by row: 1 = On Now row, 2 = recordings row
  Map<Integer, DvrTabStatus> mShowDvrTab = new HashMap<>();

  /**
   * Maps each invalidation reference to work. The two "all" references reschedule every card job,
   * and the global one first wipes every card of this producer. Every other reference, the EPG
   * filter change included, is passed as-is to invalidateCardsAsync.
   */
  private final INotificationCallback mNotificationCallback =
      new Utils.BaseInternalNotificationCallback() {
        @Override
        protected void onInvalidateInternal(String ref) throws CardProducerClientException {
          Log.i(TAG, "onInvalidate(" + ref + ")");

          // The flag is re-read on each invalidation, so cards generated by the jobs that follow
          // see the current channel manager mode.
          isCm2Enabled = channelManager2EnablementRepository.isEnabled();

          if (ref.equals("livetv://all/list")) {
            invalidateAllCardsAsync();
          } else if (ref.equals("livetv://all/global")) {
            // deleteAll runs before rescheduling so that no card of any target survives from
            // before; the forced jobs then rebuild everything.
            mCardProducerClient.deleteAll();
            invalidateAllCardsAsync();
          } else if (ref.equals("livetv://epg/filter/changed")) {
            /* To update the Add Channels card */
            invalidateCardsAsync("livetv://epg/filter/changed");
          } else {
            invalidateCardsAsync(ref);
          }
        }
      };

  /**
   * Input ids whose channel numbering is enforced. They are read once here and decide whether a
   * DVB station's card offers Delete or Hide.
   */
  private Collection<String> lcnEnforcedInputIds;

  /**
   * Fields are assigned first, and the registrations that can deliver callbacks into this instance
   * are made last, so any callback finds every field set.
   */
  public CardProducer(
      Context context,
      Invalidator invalidator,
      CardProducerClient cardProducerClient,
      IStationRegistry stationRegistry,
      ProviderManager providerManager,
      IProviderRegistry providerRegistry,
      ProfileRegistry profileRegistry,
      ProviderGroupRegistry providerGroupRegistry,
      GenreManager genreManager,
      OnNowItemInvalidator onNowItemInvalidator,
      RecordedProgramManager recordedProgramManager,
      StaticLogoDirectory staticLogoDirectory,
      Handler handler,
      IngressOriginCevicheConverter ingressOriginCevicheConverter,
      CardJobStrategyScheduler cardJobStrategyScheduler,
      FeatureEnablementProvider featureEnablementProvider,
      TimeProvider timeProvider,
      SortOnNowRowStationUseCase sortOnNowRowStationUseCase,
      UpdateHomeTabUseCase updateHomeTabUseCase,
      IntentBuilder intentBuilder,
      CdaUtils cdaUtils,
      TunedStationUseCase tunedStationUseCase,
      SmartTvDeviceInfoRepository smartTvDeviceInfoRepository,
      ParentalControlsRepository parentalControlsRepository,
      EnablementRepository channelManager2EnablementRepository,
      ChannelScanDataSource channelScanDataSource,
      LDSEnablementUseCase ldsEnablementUseCase,
      ProviderStationMapUseCase providerStationMapUseCase,
      Lazy<ProgramLineupPusher> programLineupPusher) {
    mContext = context;
    mInvalidator = invalidator;
    mCardProducerClient = cardProducerClient;
    mStationRegistry = stationRegistry;
    mProviderManager = providerManager;
    mProviderRegistry = providerRegistry;
    mProfileRegistry = profileRegistry;
    mProviderGroupRegistry = providerGroupRegistry;
    mGenreManager = genreManager;
    mOnNowItemInvalidator = onNowItemInvalidator;
    mRecordedProgramManager = recordedProgramManager;
    mStaticLogoDirectory = staticLogoDirectory;
    mHandler = handler;
    mTimeProvider = timeProvider;
    this.ingressOriginCevicheConverter = ingressOriginCevicheConverter;
    this.cardJobStrategyScheduler = cardJobStrategyScheduler;
    this.featureEnablementProvider = featureEnablementProvider;
    this.sortOnNowRowStationUseCase = sortOnNowRowStationUseCase;
    this.updateHomeTabUseCase =
        updateHomeTabUseCase;
    this.intentBuilder = intentBuilder;
    this.cdaUtils = cdaUtils;
    this.tunedStationUseCase = tunedStationUseCase;
    this.smartTvDeviceInfoRepository = smartTvDeviceInfoRepository;
    this.parentalControlsRepository = parentalControlsRepository;
    this.channelManager2EnablementRepository = channelManager2EnablementRepository;
    this.channelScanDataSource = channelScanDataSource;
    // Read only in the constructor; later changes to the set of enforced inputs are not picked up
    // by this instance.
    this.lcnEnforcedInputIds = channelScanDataSource.getLcnEnforcedInputIds();
    isCm2Enabled = channelManager2EnablementRepository.isEnabled();
    this.ldsEnablementUseCase = ldsEnablementUseCase;
    this.providerStationMapUseCase = providerStationMapUseCase;
    this.programLineupPusher = programLineupPusher;

    // Both DVR rows start as NEED_EVALUATION, so the first shouldShowDvrTabAndUtilityRow call
    // computes them from the registries instead of trusting a default.
    initializeDvrTabStatus();

    invalidator.addCallback(mNotificationCallback);

    registerBatchedContentObserver();

    // Registration is what makes the three @Subscribe onEvent methods below receive recorded
    // program and genre row events.
    EventBus.getDefault().register(this);

    // Removed providers have their rows deleted immediately through removeProviders, without
    // waiting for a card job.
    providerRegistry.addProviderRemovedListener(providersToDelete -> removeProviders(providersToDelete));
  }

  void registerBatchedContentObserver() {
    mRecordedRuleObserver = new BatchedContentObserver(mContext.getContentResolver(),
        AmazonTvContract.RecordingRule.CONTENT_URI,
        mHandler,
        new Runnable() {
          @Override
          public void run() {
            Log.i(TAG, "Recording Rule content observer is invoked for "
                + "changes for Recording rule ");
            invalidateCardsAsync("livetv://record/list");
          }
        });
  }

  // Invalidators

  private void invalidateAllCardsAsync() {
    // Resets both DVR statuses and empties the recorded group cache. With the cache empty,
    // isGroupOrderChanged sees a size mismatch, or an empty new list, and always returns true, so
    // the next My Recordings push rewrites the whole row.
    initializeDvrTabStatus();
    mOldRecordedProgramGroups.clear();
    // A full refresh is two forced jobs, one for live cards and one for recording cards, both
    // handled by CardsJobService.
    scheduleStaticJob(JobSchedulerJobId.CARD_JOB_LIVE_FORCE_ALL,
        new ComponentName(mContext, CardsJobService.class));
    scheduleStaticJob(JobSchedulerJobId.CARD_JOB_RECORDING_FORCE_ALL,
        new ComponentName(mContext, CardsJobService.class));
  }

  void invalidateCardsAsync(final String type) {
    if (type.equals("livetv://station/list/profile/update")) {
      scheduleStaticJob(JobSchedulerJobId.CARD_JOB_LIVE,
          new ComponentName(mContext, CardsJobService.class));
    } else if (type.equals("livetv://station/list/device/update")) {
      scheduleStaticJob(JobSchedulerJobId.CARD_JOB_LIVE_UPDATE_ALL_PROFILES,
          new ComponentName(mContext, CardsJobService.class));
    } else if (type.equals("livetv://station_order/update")) {
      scheduleStaticJob(JobSchedulerJobId.CARD_JOB_ORDER_CHANGE,
          new ComponentName(mContext, CardsJobService.class));
    } else if (type.equals("livetv://record/list")) {
      scheduleStaticJob(JobSchedulerJobId.CARD_JOB_RECORDING,
          new ComponentName(mContext, CardsJobService.class));
    } else if (type.startsWith("livetv://station/item")) {
      Log.i(TAG, "Station changed: " + type);
      // A station item reference resolves to one station. If the registry no longer knows it, the
      // change is logged and dropped rather than failing the callback.
      final Station s = mStationRegistry.getByUri(type);
      if (s == null) {
        Log.e(TAG, "Error getting null station from ref :" + type);
        return;
      }
      // Refreshes the station's on-now item directly instead of scheduling a whole-row job.
      mOnNowItemInvalidator.invalidateWithPlaybackUri(s);
    } else if (type.equals("livetv://station/recent") ||
        type.equals("livetv://station/lasttunedlist")) {
      scheduleStaticJob(JobSchedulerJobId.CARD_JOB_RECENT,
          new ComponentName(mContext, CardsJobService.class));
    } else if (type.equals("livetv://station/on-now")) {
      scheduleStaticJob(JobSchedulerJobId.CARD_JOB_ONNOW,
          new ComponentName(mContext, CardsJobService.class));
    } else if (type.startsWith("livetv://row/update")) {
      // A row update reference carries a CSV list of row names; each name gets its own dynamic
      // job.
      final List<String> updatedRows = ContractUtils.
          decodeFromCsv(UriContract.extractRowUpdate(type));

      // All static job ids are collected first so that no dynamic id derived from a row name can
      // replace a static job.
      final Set<Integer> hashCodes = new HashSet<>();
      for (JobSchedulerJobId cardSchedulerJobId : JobSchedulerJobId.values()) {
        hashCodes.add(cardSchedulerJobId.getId());
      }
      for (String rowName : updatedRows) {
        // Derive a job id from the row name that does not collide with static or earlier job ids
        int jobId = rowName.hashCode();
        // Set.add fails on an id already taken, and the id is bumped until it is free. If
        // "news".hashCode() were 7 and 7 and 8 were already taken, the job would get id 8 after
        // one bump and 9 after two. Incrementing Integer.MAX_VALUE wraps to Integer.MIN_VALUE. Ids
        // are unique only within this one reference and against static ids.
        while(!hashCodes.add(jobId)) {
          Log.e(TAG, "Hashcode conflict for jobId " + jobId);
          jobId++;
        }
        // schedule row update card
        scheduleDynamicRowUpdateJob(jobId, new ComponentName(mContext, CardsJobService.class),
            rowName);
      }
    } else if (type.equals("livetv://epg/filter/changed")) {
      scheduleStaticJob(JobSchedulerJobId.CARD_JOB_OPTIONS,
          new ComponentName(mContext, CardsJobService.class));
    } else if (type.equals("on-now/program/card-update")) {
      scheduleStaticJob(JobSchedulerJobId.CARD_JOB_ONNOW_PROGRAM_REFRESH,
          new ComponentName(mContext, CardsJobService.class));
    } else {
      // Unknown references are ignored apart from this log line; no card is touched.
      Log.w(TAG, "No cards to push in response to invalidation for " + type);
    }
  }

  /**
   * Schedule a job to update a static card.
   *
   * @param card the predefined static card job
   */
  private void scheduleStaticJob(JobSchedulerJobId card, ComponentName cardJobService) {
    // Static jobs carry no extras; the job id alone says which cards to rebuild.
    scheduleCardJob(card.getId(), cardJobService, PersistableBundle.EMPTY);
  }

  /**
   * Schedules a job to update a row that has dynamically created based on content
   * from a content provider
   *
   * @param id   the job id
   * @param name component which will receive the job
   */
  private void scheduleDynamicRowUpdateJob(int id, ComponentName name, String rowName) {
    // The row name is the only data a dynamic row job gets besides its id, carried under the
    // UPDATED_ROW_NAME key.
    PersistableBundle extras = new PersistableBundle();
    extras.putString("UPDATED_ROW_NAME", rowName);
    scheduleCardJob(id, name, extras);
  }

  /**
   * Main entry for scheduling card jobs.
   *
   * @param id         the job id
   * @param name       the job service component which will work on the card.
   * @param persistableBundle the key value pairs.
   */
  void scheduleCardJob(int id, ComponentName name, PersistableBundle persistableBundle) {
    // Single funnel to the strategy scheduler, which decides how and when the job actually runs.
    cardJobStrategyScheduler.scheduleCardJob(id, name, persistableBundle);
  }

  /**
   * Initialize dvr tab status
   */
  private void initializeDvrTabStatus() {
    // Key 1 is the On Now row and key 2 the recordings row, matching the ids evaluateDvrTabStatus
    // switches on.
    mShowDvrTab.put(1, DvrTabStatus.NEED_EVALUATION);
    mShowDvrTab.put(2, DvrTabStatus.NEED_EVALUATION);
  }

  // Push operations

  /**
   * Pushes either on now cards or recently tuned station cards to the recents rows.
   *
   * @param shouldUpdateAllCards if all cards should be pushed; otherwise only
   *                             new cards want to be pushed
   * @param shouldUpdateAllProfiles if cards are pushed for all profiles
   *
   * @throws CardProducerClientException on error when pushing cards
   */
  void pushDynamicStationCardsToLauncher(boolean shouldUpdateAllCards,
      boolean shouldUpdateAllProfiles)
      throws ValidationException, CardValidationException, ProcessingException, CardProducerClientException, IOException {
    // Chooses between two layouts. When some profile has stations but none has ever been tuned,
    // both recents rows are emptied and on-now cards take their place. Otherwise, including when
    // no profile has any station, the guide on-now row is emptied and recently tuned stations are
    // pushed.
    boolean shouldUpdateHomeTab = updateHomeTabUseCase.getShouldUpdateHomeTab().getUpdate();
    boolean anyProfileEntitled = isAnyProfileEntitled();
    boolean anyTunedStation = tunedStationUseCase.anyTunedStation(
        mStationRegistry.getStations()).getExists();
    if (anyProfileEntitled && !anyTunedStation) {
      // If user is entitled but no station has been previously tuned, push ON_NOW cards instead.
      Log.i(TAG, "DynamicStationCards: Pushing on now cards to Live recents");
      // Both recents targets are cleared for every actor so that no recents card is left beside
      // the on-now cards.
      mCardProducerClient.deleteAllFromTarget("livetv @@ recents");
      mCardProducerClient.deleteAllFromTarget(CardTarget.TARGET_HOME_RECENTS);
      notifySingleRowChange("livetv @@ recents");
      notifySingleRowChange(CardTarget.TARGET_HOME_RECENTS);

      if (!shouldUpdateHomeTab) {
        // A throwaway list receives the DVR on-now cards, and the returned DVR status is ignored.
        // Only the row for this target is updated here.
        addOnNowRowCards(new ArrayList<>(), mCardProducerClient,
            "livetv @@ guide-on-now", shouldUpdateAllProfiles);
      } else {
        // When the home tab flag is set, the guide on-now row is left empty instead of filled.
        mCardProducerClient.deleteAllFromTarget("livetv @@ guide-on-now");
        notifySingleRowChange("livetv @@ guide-on-now");
      }
    } else {
      Log.i(TAG, "DynamicStationCards: Pushing recent station cards to launcher");
      mCardProducerClient.deleteAllFromTarget("livetv @@ guide-on-now");
      notifySingleRowChange("livetv @@ guide-on-now");
      pushRecentStationCardsToLauncher(shouldUpdateHomeTab, shouldUpdateAllCards, shouldUpdateAllProfiles);
    }
  }

  /**
   * Pushes {@link TvLiveItemTemplate cards} to {@link CardTarget#TARGET_HOME_RECENTS} and
   * the Live tab recents row.
   *
   * @param shouldUpdateHomeTabOnly if only update home tab's cards
   * @param shouldUpdateAllCards if all cards should be pushed; otherwise only
   *                             new cards want to be pushed
   * @param shouldUpdateAllProfiles if cards are pushed for all profiles
   *
   * @throws CardProducerClientException on error when pushing cards
   */
  private void pushRecentStationCardsToLauncher(boolean shouldUpdateHomeTabOnly,
      boolean shouldUpdateAllCards, boolean shouldUpdateAllProfiles)
      throws CardProducerClientException, ProcessingException, IOException, ValidationException,
      CardValidationException {
    // Runs per stale profile. Home recents can be updated incrementally against what CDA already
    // holds, while the Live tab recents row is always rebuilt from scratch.
    deleteChannelGuideFunctionCards(mCardProducerClient);
    for (String profileId : getStaleProfiles(shouldUpdateAllProfiles)) {
      final List<Station> stations = StationUtil.allSortedLastTuned(
          mStationRegistry.getStationsForProfile(profileId), false);
      // Map of the CDA home recents cards for this profile, keyed by target path. Entries matched
      // below are removed from it, so whatever remains at the end is deleted.
      final Map<String, CdaUtils.LiveStationCardData> allRecentStationCardsMap =
          cdaUtils.getStationCardDataFromCda(mContext, mCardProducerClient.getProducerId(),
              CardTarget.TARGET_HOME_RECENTS, profileId);
      Log.i(TAG, String.format("Found %d current Recent Station cards in CDA",
          allRecentStationCardsMap.size()));

      final int homeScreenRowCapacity = 3;

      final List<Card> cards = new ArrayList<>();
      int numHomeRowCards = 0;
      final int numberOfStationsToShow = 10;
      // At most 10 Live tab cards and 3 home cards. With 25 stations, maxShown is 10 and
      // maxTopTabShown is 3; with 2 stations, both are 2.
      final int maxShown = Math.min(numberOfStationsToShow, stations.size());
      final int maxTopTabShown = Math.min(homeScreenRowCapacity, stations.size());

      // Stop once a station was last tuned before the expiration threshold.
      final long removeFromLastTunedThresholdTime = System.currentTimeMillis() - EXPIRATION_TIME;
      for (int i = 0; i < maxShown; i++) {
        final Station station = stations.get(i);
        long cardExpireTime = station.getLastTuneTime() + EXPIRATION_TIME;

        // Stale stations use break because every later station is older still; hidden or deleted
        // stations use continue. A hidden station still uses up one of the maxShown slots and its
        // index, so 10 stations with 2 hidden give at most 8 cards and ranks with gaps.
        if (station.getLastTuneTime() < removeFromLastTunedThresholdTime) {
          Log.i(TAG, String.format("No more recently tuned stations. Found %d recent stations to be shown", i));
          break;
        } else if (station.isHiddenOrDeleted(mProviderRegistry)) {
          continue;
        }

        // In a full update, the home card uses the overload with no expiry and no extras, while
        // the Live tab card expires at cardExpireTime and carries the remove-from-recents extra
        // labelled by the localized string.
        if (shouldUpdateAllCards) {
          if (numHomeRowCards < maxTopTabShown) {
            numHomeRowCards++;
            cards.add(generateLauncherCardForStation(station, i,
                CardTarget.TARGET_HOME_RECENTS, profileId,
                getSourceName(CardTarget.TARGET_HOME_RECENTS), null));
            Log.d(TAG, String.format("Adding Home tab Recent station: %s, provider input id %s",
                station.getDisplayName(), station.getOriginalPlaybackInputId()));
          }

          if (!shouldUpdateHomeTabOnly) {
            cards.add(generateLauncherCardForStation(station, i, "livetv @@ recents",
                profileId, getSourceName("livetv @@ recents"), cardExpireTime,
                getExtras("com.amazon.tv.cardflow.card.extra.REMOVE_FROM_TARGET_LIST",
                    mContext.getString(R$string.remove_from_recent))));
            Log.d(TAG, String.format("Adding Live tab Recent station: %s, provider input id %s",
                station.getDisplayName(), station.getOriginalPlaybackInputId()));
          }
        } else {
          // Update top tab row from CDA, keeping cards whose tune time did not change
          if (numHomeRowCards < maxTopTabShown) {
            // The lookup key is built from the target, station.getUid() and the profile id, the
            // same three parts that identify an existing home recents card in the map.
            String homeTabRecentCardKey =
                CardTarget.createTargetPath(CardTarget.TARGET_HOME_RECENTS, "" +
                    station.getUid(), profileId);
            CdaUtils.LiveStationCardData earlyCardData = allRecentStationCardsMap.get(homeTabRecentCardKey);
            // Same tune time means the existing card is still correct. It is left in CDA and taken
            // out of the map so the cleanup below does not delete it.
            if (earlyCardData != null && earlyCardData.getTuneTime() == station.getLastTuneTime()) {
              allRecentStationCardsMap.remove(homeTabRecentCardKey);
            } else {
              // A new or retuned station gets a fresh home card. In this incremental path the home
              // card also gets the expiry and the remove extra, unlike the full-update path.
              cards.add(generateLauncherCardForStation(station, i,
                  CardTarget.TARGET_HOME_RECENTS, profileId,
                  getSourceName(CardTarget.TARGET_HOME_RECENTS), cardExpireTime,
                  getExtras("com.amazon.tv.cardflow.card.extra.REMOVE_FROM_TARGET_LIST",
                      mContext.getString(R$string.remove_from_recent))));
            }
            // Counts retained and regenerated cards alike, so the home row never exceeds
            // maxTopTabShown cards.
            numHomeRowCards++;
            Log.d(TAG, String.format("Adding/Retaining Home tab Recent station: %s, "
                    + "provider input id %s", station.getDisplayName(), station.getOriginalPlaybackInputId()));
          }

          if (!shouldUpdateHomeTabOnly) {
            cards.add(generateLauncherCardForStation(station, i, "livetv @@ recents",
                profileId, getSourceName("livetv @@ recents"), cardExpireTime,
                getExtras("com.amazon.tv.cardflow.card.extra.REMOVE_FROM_TARGET_LIST",
                    mContext.getString(R$string.remove_from_recent))));
            Log.d(TAG, String.format("Adding Live tab Recent station: %s, provider input id %s",
                station.getDisplayName(), station.getOriginalPlaybackInputId()));
          }
        }
      }
      // The Live tab recents row for this profile is always cleared, because its cards are
      // regenerated on every run.
      mCardProducerClient.deleteAllFromTargetForActor("livetv @@ recents", profileId);
      // Delete home tab cards that were not retained
      if (!allRecentStationCardsMap.isEmpty()) {
        Log.i(TAG, String.format("Deleting %d recent station cards from CDA",
            allRecentStationCardsMap.size()));
        // Leftover keys are home cards for stations no longer among the top recents, or whose tune
        // time changed and were regenerated above.
        mCardProducerClient.delete(new ArrayList<String>(allRecentStationCardsMap.keySet()));
      }
      if (!cards.isEmpty()) {
        // The channel guide end card goes into the Live tab recents row only, ranked MIN, and only
        // when at least one station card was built.
        if (!shouldUpdateHomeTabOnly) {
          cards.add(generateChannelGuideCard(COMMON_CARD_RANK.MIN.value,
              "livetv @@ recents", profileId, /* focusGroup= */ null));
        }
        // One unbatched push. Per profile this is at most 3 home cards, 10 Live tab cards and 1
        // guide card, which stays well below MAX_BATCH_SIZE.
        mCardProducerClient.push(cards);
        Log.i(TAG, String.format("Pushing %d new live recents cards", cards.size()));
      } else {
        Log.i(TAG, "No new recent station cards to push to CDA");
      }
    }
    // A single notification covers all profiles. The home recents target is not notified by this
    // method.
    notifySingleRowChange("livetv @@ recents");
  }

  /**
   * Pushes on now {@link TvLiveItemTemplate cards} to {@link CardTarget#TARGET_LIVE_ON_NOW}.
   *
   * @throws CardProducerClientException on error when pushing cards
   */
  protected void pushLiveCardsToLauncher(boolean isUpdateForAllProfiles)
      throws CardProducerClientException, ValidationException, IOException, ProcessingException, CardValidationException {

    // Order of work: home on-now cards (collecting DVR-input cards on the side), genre rows,
    // provider rows, provider group rows, then the DVR tab bookkeeping, and last the Live tab
    // on-now row built from the collected DVR cards.
    ArrayList<Card> dvrOnNowCards = new ArrayList<>();
    DvrTabStatus dvrTabStatus = addOnNowRowCards(dvrOnNowCards, mCardProducerClient,
        CardTarget.TARGET_HOME_ON_NOW, isUpdateForAllProfiles);
    addGenreRows(mCardProducerClient, isUpdateForAllProfiles);
    addProviderCards(mCardProducerClient, isUpdateForAllProfiles);
    addProviderGroupCards(mCardProducerClient);
    Log.i(TAG, "new Dvr Tab status for On Now row: " + dvrTabStatus);
    // Only a change of the On Now row's DVR status triggers work. A SHOW result has already pushed
    // its row card and preview inside addDvrOnNowRowItems.
    if (dvrTabStatus != mShowDvrTab.get(1)) {
      Log.i(TAG, "On Now row needs to update the Dvr Tab status to: " + dvrTabStatus);
      // On a switch to HIDE, the On Now row card is removed from the DVR tab and the current
      // profile's preview is cleared by passing a null station.
      if (dvrTabStatus == DvrTabStatus.HIDE) {
        Log.i(TAG, "Nothing to show. Hiding On Now Row and previews in DVR tab");
        deleteRowCard(CardTarget.ItemGroupId.ON_NOW.getString(),
            CARD_TARGET_TOP_LEVEL_NAV_ID_LIVE);
        pushPreviewCardsToLauncher(null, mProfileRegistry.getCurrentProfileId());
      } 
      // The new status is stored before pushDvrTabToLauncher, because
      // shouldShowDvrTabAndUtilityRow reads it from the map.
      mShowDvrTab.put(1, dvrTabStatus);
      pushDvrTabToLauncher();
    }
    // No profile id is passed, so the Live tab on-now target is cleared for every actor before the
    // collected DVR cards of all stale profiles are pushed.
    updateSingleRow(mCardProducerClient, dvrOnNowCards, CardTarget.TARGET_LIVE_ON_NOW);
    notifySingleRowChange(CardTarget.TARGET_LIVE_ON_NOW);
  }

  /**
   * Pushes on now {@link TvLiveItemTemplate cards} to the given target and collects the
   * DVR on now cards.
   *
   * @param dvrOnNowCards receives the DVR on now cards
   *
   * @throws CardProducerClientException on error when pushing cards
   */
  private DvrTabStatus addOnNowRowCards(List<Card> dvrOnNowCards,
      CardProducerClient cardProducerClient, String cardTarget,
      boolean isUpdateForAllProfiles) throws ProcessingException,
      IOException, ValidationException, CardProducerClientException, CardValidationException {
    // Starts as HIDE and becomes SHOW at the first station of the DVR input, as decided by
    // addDvrOnNowRowItems. The status carries across profiles, so the row card and preview are
    // pushed only once per call.
    DvrTabStatus dvrTabStatus = DvrTabStatus.HIDE;

    deleteChannelGuideFunctionCards(cardProducerClient);
    for (String profileId : getStaleProfiles(isUpdateForAllProfiles)) {
      List<Card> onNowCards = new ArrayList<>();
      int programsPushed = 0;
      int currentStationCount = 0;
      int index = 0;
      List<Station> onNowStations =
          sortOnNowRowStationUseCase.sortAndFilterStations(CxFeature.ON_NOW_ROW, profileId, null);
      for (Station station : onNowStations) {
        // At most 100 station cards per profile, and only entitled stations get one. Every station
        // still gets the DVR check and advances index, so ranks follow the full sorted list.
        if (currentStationCount < 100 && station.isEntitled()) {
          onNowCards.add(
              generateLauncherCardForStation(station, index, cardTarget, profileId,
                  getSourceName(cardTarget), null));
          currentStationCount++;
        }

        dvrTabStatus = addDvrOnNowRowItems(station, profileId,
            mProviderManager, index, dvrOnNowCards, dvrTabStatus);
        index++;
        // On interrupt, the method returns before this profile's row is replaced, so the
        // previously pushed cards stay, and no row notification is sent.
        if (Thread.currentThread().isInterrupted()) {
          Log.i(TAG, "interrupt received while generating ON NOW cards");
          return dvrTabStatus;
        }

        // The program lineups of the first 6 stations of each profile's sorted list are pushed,
        // entitled or not. The counter restarts for each profile.
        if (programsPushed < 6) {
          Log.i(TAG, "Pushing program for ONR station : " + station.getDisplayName());
          programLineupPusher.get().pushProgramsForStation(station);
          programsPushed++;
        }
      }
      // The guide end card is only added to a row that already has station cards, so an empty
      // profile keeps an empty row.
      if (!onNowCards.isEmpty()) {
        onNowCards.add(generateChannelGuideCard(COMMON_CARD_RANK.MIN.value,
                    cardTarget, profileId, null));
      }

      // Replaces this profile's cards only; other profiles' cards in the same target are left
      // alone.
      updateSingleRow(cardProducerClient, onNowCards, cardTarget, profileId);
    }
    notifySingleRowChange(cardTarget);
    return dvrTabStatus;
  }

  /**
   * Providers supporting the feature are ordered by RANK_COMPARATOR, and their stations are
   * concatenated in that provider order. orderStationsWithAttributes then moves favorites and
   * promoted stations to the front and drops hidden or deleted ones.
   */
  public static List<Station> sortStationsForProviderRows(CxFeature cxFeature,
      IProviderRegistry providerRegistry, IStationRegistry stationRegistry) {
    List<IInstalledProvider> installedProviders =
        providerRegistry.getInstalledProvidersForFeature(cxFeature);
    Collections.sort(installedProviders, RANK_COMPARATOR.INSTANCE);
    List<Station> sortedStationsForAllProviders = new ArrayList<>();
    for (IInstalledProvider provider : installedProviders) {
      sortedStationsForAllProviders.addAll(stationRegistry.
          getByUris(provider.getStationUris()));
    }
    return orderStationsWithAttributes(sortedStationsForAllProviders);
  }

  /**
   * Genre rows contain cards generated from on now station information.
   *
   * For genre rows, we can have different cards in different rows (if the station has multiple
   * genre types)
   *
   * @throws CardProducerClientException
   */
  private void addGenreRows(CardProducerClient cardProducerClient, boolean isUpdateForAllProfiles)
      throws CardProducerClientException, ValidationException, IOException, ProcessingException {
    // Collects every genre row that got cards for any profile, so each is notified once after all
    // profiles are processed.
    Set<String> genreRowsThatHaveNewCards = new HashSet<>();
    for (String profileId : getStaleProfiles(isUpdateForAllProfiles)) {
      // One station can produce cards for several genre rows, hence a multimap from row id to
      // cards.
      Multimap<String, Card> cardsByGenre = ArrayListMultimap.create();

      int index = 0;
      List<Station> genreRowStations =
          sortOnNowRowStationUseCase.sortAndFilterStations(
              CxFeature.GENRE_ROW, profileId, null);
      for (Station station : genreRowStations) {
        cardsByGenre.putAll(
            getGenreRowCardsForStation(mGenreManager, station, profileId, index));
        index++;
        if (Thread.currentThread().isInterrupted()) {
          Log.i(TAG, "interrupt received while generating ON NOW cards");
          // Returning here skips both updateGenreRows for this profile and the final
          // notifications, leaving earlier cards in place.
          return;
        }
      }
      // Rows with no cards or below their threshold for this profile are emptied and notified
      // inside updateGenreRows.
      updateGenreRows(cardsByGenre.asMap(), mGenreManager, cardProducerClient, profileId);
      genreRowsThatHaveNewCards.addAll(cardsByGenre.keySet());
    }

    for (String genreRowId : genreRowsThatHaveNewCards) {
      notifySingleRowChange(genreRowId);
    }
  }

  /**
   * Provider rows contain children cards generated from on now station information.
   *
   * @param isUpdateForAllProfiles toggle between updating one profile or all
   *
   * @throws CardProducerClientException
   */
  private void addProviderCards(final CardProducerClient cardProducerClient,
      boolean isUpdateForAllProfiles) throws ValidationException, ProcessingException,
      CardProducerClientException, IOException, CardValidationException {
    // Maps both playback input ids and package names to allowlisted provider row ids; the legacy
    // path below tries the input id key first.
    Set<String> providerRowsThatHaveNewCards = new HashSet<>();
    final Map<String, String> providerRowMap = mProviderRegistry.getAllowlistedProviderRowIds();

    for (String profileId : getStaleProfiles(isUpdateForAllProfiles)) {
      List<Station> stations = sortOnNowRowStationUseCase.sortAndFilterStations(
          CxFeature.PROVIDER_ROW, profileId, null);

      // With LDS enabled, the row-to-station mapping comes entirely from
      // ProviderStationMapUseCase; the legacy grouping below is skipped.
      if (ldsEnablementUseCase.isEnabled()) {
        Map<String, List<Station>> orderedProviderStationMap =
            providerStationMapUseCase.buildRowIdToStationMap(providerRowMap, stations);
        updateProviderRows(orderedProviderStationMap, providerRowMap,
            null, cardProducerClient, profileId);
        providerRowsThatHaveNewCards.addAll(orderedProviderStationMap.keySet());
      } else {  // legacy implementation
        // Each row's stations go into a TreeSet ordered by ProviderRowSort, so the row comes out
        // sorted and stations that compare equal are kept once.
        Map<String, SortedSet<Station>> stationsMap = new HashMap<>();
        for (Station station : stations) {
          String packageName = TIFUtils.getPackageName(station.getPlaybackInputId());
          String inputQualifier = TIFUtils.getQualifierId(station.getPlaybackInputId());

          // Special case: on GB smart TVs terrestrial stations also go to the antenna row
          if (smartTvDeviceInfoRepository.isGBSmartTv()
              && ((ProviderManager.isVewdInputId(packageName)
              && ".TerrestrialHbbTvInputService".equals(inputQualifier))
              || (ProviderManager.isProtonInputId(packageName)
              && ".ProtonDVBTInputService".equals(inputQualifier)))) {
            // Such a station is added to the antenna row here and may also be added to its own
            // provider row below, so it can appear in two rows.
            updateProviderStationMap(stationsMap, "livetv @@ provider @@ antenna", station);
          }

          // Look up the row by playback input id first, then by package name.
          String providerRowId = providerRowMap.get(station.getPlaybackInputId());
          if (providerRowId == null) {
            providerRowId = providerRowMap.get(packageName);
          }
          if (providerRowId != null) {
            updateProviderStationMap(stationsMap, providerRowId, station);
          }

          if (Thread.currentThread().isInterrupted()) {
            Log.i(TAG, "interrupt received while generating ON NOW cards");
            return;
          }
        }

        // A null primary row id means no provider row here gets a leading guide card except
        // through the input-specific rules in updateProviderRows.
        updateProviderRows(stationsMap, providerRowMap, null, cardProducerClient, profileId);
        providerRowsThatHaveNewCards.addAll(stationsMap.keySet());
      }
    }

    for (String providerRowId : providerRowsThatHaveNewCards) {
      notifySingleRowChange(providerRowId);
    }
  }

  /**
   * Generate cards to each rows returned from {@link ProviderGroupRegistry#getProviderGroupList()}
   *
   * @param cardProducerClient
   * @throws ValidationException
   * @throws ProcessingException
   * @throws CardProducerClientException
   * @throws IOException
   */
  private void addProviderGroupCards(CardProducerClient cardProducerClient)
      throws ValidationException, ProcessingException, CardProducerClientException, IOException, CardValidationException {
    // Runs for the current profile only. Groups whose source id is not allowlisted are skipped,
    // and when two groups map to the same row id the later group replaces the earlier one's
    // stations.
    Map<String, Collection<Station>> stationsMap = new HashMap<>();

    final String mainGroupId = mProviderGroupRegistry.getReplacementPrimaryRowId();
    List<ProviderGroup> providerGroups =
        mProviderGroupRegistry.getProviderGroupList().getGroups();
    Map<String, String> allowlistedProviderRowGroupIds =
        mProviderGroupRegistry.getWhitelistedProviderRowGroupIds();
    for (ProviderGroup pg : providerGroups) {
      if (!allowlistedProviderRowGroupIds.containsKey(pg.getSourceId())) {
        continue;
      }

      List<Station> stations = mStationRegistry.getByUris(pg.getStationUris());
      String providerRowId = allowlistedProviderRowGroupIds.get(pg.getSourceId());
      List<Station> orderedStationsForGroup = orderStationsWithAttributes(stations);
      if (providerRowId != null) {
        stationsMap.put(providerRowId, orderedStationsForGroup);
      }
    }
    // The replacement primary row gets a channel guide card at its start; any other row gets one
    // only through the input-specific rules.
    updateProviderRows(stationsMap, allowlistedProviderRowGroupIds, mainGroupId, cardProducerClient,
        mProfileRegistry.getCurrentProfileId());

    // Only rows that got a station list are notified here; allowlisted rows left empty are
    // notified inside updateProviderRows.
    for (String providerRowId : stationsMap.keySet()) {
      notifySingleRowChange(providerRowId);
    }
  }

  void pushBatchedCardToLauncher(
          final CardProducerClient cardProducerClient, final List<Card> cards)
      throws CardProducerClientException {
    final int cardCount = cards.size();
    // Ceiling division: 950 cards give 950 / 400 = 2 with remainder 150, so a third batch is
    // added. An empty list gives zero batches and no push call.
    int batchCount = cardCount / MAX_BATCH_SIZE;
    if (cardCount % MAX_BATCH_SIZE > 0) {
      batchCount++;
    }

    for (int i = 0; i < batchCount; i++) {
      int startIndex = MAX_BATCH_SIZE * i;
      int endIndex = startIndex + MAX_BATCH_SIZE;
      // Clamps the last batch: for 950 cards the third batch spans indexes 800 to 950, not 800 to
      // 1200.
      if (endIndex > cardCount) {
        endIndex = cardCount;
      }
      // subList is a view over the caller's list, so the list must not change while the batches
      // are pushed.
      cardProducerClient.push(cards.subList(startIndex, endIndex));
    }
  }

  /**
   * Update single row
   *
   * @param cardProducerClient
   * @param cards
   * @param cardRowTarget
   * @throws CardProducerClientException
   */
  private void updateSingleRow(final CardProducerClient cardProducerClient,
      final List<Card> cards, final String cardRowTarget)
      throws CardProducerClientException {
    updateSingleRow(cardProducerClient, cards, cardRowTarget, null);
  }

  /**
   * Update single row
   *
   * @param cardProducerClient
   * @param cards
   * @param cardRowTarget
   * @throws CardProducerClientException
   */
  private void updateSingleRow(final CardProducerClient cardProducerClient,
      final List<Card> cards, final String cardRowTarget,
      final String profileId) throws CardProducerClientException {
    // A profile id limits the deletion to that actor's cards. The three-argument overload passes
    // null, which clears the target for every actor.
    if (!StringUtils.isEmpty(profileId)) {
      cardProducerClient.deleteAllFromTargetForActor(cardRowTarget, profileId);
    } else {
      cardProducerClient.deleteAllFromTarget(cardRowTarget);
    }
    // Only pushes cards and logs; notifying the launcher is left to the caller.
    pushBatchedCardToLauncher(cardProducerClient, cards);
    Log.i(TAG,
        String.format("Pushing %d cards to Launcher with target %s", cards.size(), cardRowTarget));
  }

  /**
   * Always delete the channel guide function cards of the home on now and live recents rows.
   *
   * @param cardProducerClient
   * @throws CardProducerClientException
   */
  private void deleteChannelGuideFunctionCards(final CardProducerClient cardProducerClient)
      throws CardProducerClientException {
    // The on-now and recents function card targets are cleared for every actor and notified before
    // each rebuild of those rows.
    cardProducerClient.deleteAllFromTarget(CardTarget.TARGET_HOME_ON_NOW_FUNCTION_CARD);
    cardProducerClient.deleteAllFromTarget("livetv @@ recents @@ functionCard");
    notifyCardsChanges(Arrays.asList(CardTarget.TARGET_HOME_ON_NOW_FUNCTION_CARD,
        "livetv @@ recents @@ functionCard"));
  }

  /**
   * Handle an update on a row and generate/update cards to show on that row.
   *
   * @param updatedRowName the name of the row that was updated.
   *
   * @throws CardProducerClientException if pushing fails, which can occur if the CardProducer has been closed.
   */
  public void pushUpdatedRow(final String updatedRowName)
      throws CardProducerClientException, ProcessingException, IOException, ValidationException {
    // Runs for the current profile only. Genre names are checked before provider names; a name
    // matching neither aborts the whole update with nothing deleted or pushed.
    List<String> pushedOrUpdatedCardTargets = new ArrayList<>();
    final List<Card> cards = new ArrayList<>();
    for (String profileId : getStaleProfiles(false)) {
      String rowId;
      if (mGenreManager.getRowIdForGenreName(updatedRowName) != null) {
        rowId = mGenreManager.getRowIdForGenreName(updatedRowName);
        final List<Card> genreRowCards = new ArrayList<>();
        for (final Station s : sortStationsForProviderRows(CxFeature.GENRE_ROW, mProviderRegistry,
            mStationRegistry)) {
          // Every station is passed rank 0, so ordering within the row comes only from the genre
          // ranking option, as computed in getGenreCard.
          final Card card = getGenreCard(mGenreManager, s, profileId, 0, rowId);
          if (card != null) {
            genreRowCards.add(card);
          }
        }
        // A row below its threshold gets no cards, but its row id is still cleared below, so the
        // launcher shows it empty.
        final int minRowSize = mGenreManager.getGenreRowMinThresholdMap().get(rowId);
        if (genreRowCards.size() >= minRowSize) {
          cards.addAll(genreRowCards);
          Log.i(TAG, String.format("Adding card for row %s, The row size is %d, which is "
                  + "greater than or equal to the threshold %d", rowId, genreRowCards.size(),
              minRowSize));
        } else {
          Log.i(TAG, String.format("RowId: %s with %d cards was less than the threshold: %d",
              rowId, genreRowCards.size(), minRowSize));
        }
        Log.d(TAG, "Finishing updated for genre row " + rowId);
      } else if (mProviderManager.getRowId(updatedRowName) != null) {
        rowId = mProviderManager.getRowId(updatedRowName);
        // Update the provider row
        int index = 0;
        for (final Station s : sortStationsForProviderRows(CxFeature.PROVIDER_ROW, mProviderRegistry,
            mStationRegistry)) {
          // A station belongs to the row when its playback input maps to the same row id. The
          // index advances for every station in the feature list, matching or not, so ranks keep
          // the overall sort order.
          if (rowId.equals(mProviderManager.getRowId(s.getPlaybackInputId()))) {
            cards.add(generateLauncherCardForStation(s,
                getStationIndexForProviderRow(s, mProviderManager, index), rowId, profileId,
                getSourceName(rowId), null));
          }
          index++;
        }
        Log.d(TAG, "Updated provider: " + rowId);
      } else {
        Log.e(TAG, "Abandon update. Unknown id for row name: " + updatedRowName);
        return;
      }

      if (rowId != null) {
        // Old cards are deleted only after the new ones have been generated, just before the
        // batched push.
        mCardProducerClient.deleteAllFromTargetForActor(rowId, profileId);
        pushedOrUpdatedCardTargets.add(rowId);
      }
    }

    Log.i(TAG, String.format("Pushing %d cards", cards.size()));
    pushBatchedCardToLauncher(mCardProducerClient, cards);
    // Targets are notified once after the push, including a genre row that stayed empty below its
    // threshold.
    notifyCardsChanges(pushedOrUpdatedCardTargets);
  }

  // Some helper classes for generating cards

  /**
   * If the station appears in the genre row given by targetGenreRowId then return a card for the station.
   *
   * @param genreManager used to map the genre information.
   * @param station      station to generate the card
   * @param targetGenreRowId    id of the generated item should be returned.
   * @return a generated item, or null.
   */
  private Card getGenreCard(final GenreManager genreManager, final Station station,
      String profileId, int rank, String targetGenreRowId)
      throws ProcessingException, IOException, ValidationException {
    // Ranking options, when present, decide the rank as 10000 times the option rank plus rank,
    // with a missing option rank counted as 100. Option rank 3 with rank 7 gives 30007. Provider
    // genres give rank plus 1000000, which equals the rank of a missing option rank, so those
    // cards sort after every ranked option below 100. Only the first matching option or genre
    // yields a card.
    final Map<String, List<RankingOption>> ranks = station.getRankingOptions();
    String rowId;
    int index;
    if (ranks != null && ranks.containsKey("genre")) {
      List<RankingOption> rankingOptions = ranks.get("genre");
      for (RankingOption option : rankingOptions) {
        rowId = genreManager.getRowIdForGenreName(option.getId());
        if (rowId != null && !rowId.isEmpty() && rowId.equals(targetGenreRowId)) {
          index = option.getRank() == null ? 100 : option.getRank();
          return generateLauncherCardForStation(station, 10000 * index + rank,
              rowId, profileId, getSourceName(rowId), null);
        }
      }
    } else {
      for (String genre : station.getProviderGenres()) {
        rowId = genreManager.getRowIdForGenreName(
            GenreManager.normalizeToCatalogGenre(genre));
        if (rowId != null && !rowId.isEmpty() && rowId.equals(targetGenreRowId)) {
          return generateLauncherCardForStation(station, rank + 1000000,
              rowId, profileId, getSourceName(rowId), null);
        }
      }
    }
    return null;
  }

  /**
   * Get the cards of a station for all of its genre rows
   *
   * @param genreManager
   * @param station      station to generate the card
   * @param profileId
   * @param rank
   * @return the generated cards keyed by genre row id.
   */
  private Multimap<String, Card> getGenreRowCardsForStation(final GenreManager genreManager,
      final Station station, String profileId, int rank)
      throws ProcessingException, IOException, ValidationException {
    // Same rank rules as getGenreCard, but one card per matching genre row instead of only the
    // requested row. Two options mapping to the same row give that row two cards, since the list
    // multimap keeps duplicates.
    final Multimap<String, Card> cardsByGenre = ArrayListMultimap.create();
    final Map<String, List<RankingOption>> ranks = station.getRankingOptions();
    String rowId;
    int index;
    if (ranks != null && ranks.containsKey("genre")) {
      List<RankingOption> rankingOptions = ranks.get("genre");
      for (RankingOption option : rankingOptions) {
        rowId = genreManager.getRowIdForGenreName(option.getId());
        if (rowId != null && !rowId.isEmpty()) {
          index = option.getRank() == null ? 100 : option.getRank();
          cardsByGenre.put(rowId, generateLauncherCardForStation(station, 10000 * index + rank,
              rowId, profileId, getSourceName(rowId), null));
        }
      }
    } else {
      for (String genre : station.getProviderGenres()) {
        rowId = genreManager.getRowIdForGenreName(
            GenreManager.normalizeToCatalogGenre(genre));
        if (rowId != null && !rowId.isEmpty()) {
          cardsByGenre.put(rowId, generateLauncherCardForStation(station, rank + 1000000,
              rowId, profileId, getSourceName(rowId), null));
        }
      }
    }
    return cardsByGenre;
  }

  /**
   * Update the genre rows.
   * <ul>
   * <li>Will update all existing rows in CDA.
   * <li>Rows that do not have any children/cards should be deleted.
   * </ul>
   */
  private void updateGenreRows(final Map<String, Collection<Card>> cardsByGenre,
      final GenreManager genreManager, final CardProducerClient client, final String profileId)
      throws CardProducerClientException {
    // First delete all existing cards for each row.
    List<String> pushedOrUpdatedCardTargets = new ArrayList<>();
    final Map<String, Integer> genreThresholdMap =
        genreManager.getGenreRowMinThresholdMap();

    // Every known genre row is cleared for this profile first, so rows that lost all their
    // stations end up empty, and each is queued for notification.
    for (final String rowId : genreManager.getAllGenreRowIds()) {
      client.deleteAllFromTargetForActor(rowId, profileId);
      pushedOrUpdatedCardTargets.add(rowId);
    }

    // Then push the cards of each row that reaches its threshold.
    for (final String rowId : cardsByGenre.keySet()) {
      List<Card> cards = new ArrayList<>(cardsByGenre.get(rowId));
      final int rowSize = cards.size();
      // The threshold is a minimum card count per row: with a threshold of 5, a row with 4 cards
      // stays empty.
      final int rowSizeThreshold = genreThresholdMap.get(rowId);
      if (rowSize >= rowSizeThreshold) {
        // Limit the row to its first 100 cards.
        if (cards.size() > 100) {
          // The first 100 cards in station order are kept, not the 100 lowest ranks; 130 cards
          // become cards 0 to 99 of the list.
          cards = cards.subList(0, 100);
        }
        updateSingleRow(client, cards, rowId, profileId);
        // Rows that got cards are taken off this list because addGenreRows notifies them itself.
        pushedOrUpdatedCardTargets.remove(rowId);
        Log.i(TAG, String.format("Adding card for row %s, The row size is %d, which is "
            + "greater than or equal to the threshold %d", rowId, rowSize, rowSizeThreshold));
      } else {
        Log.i(TAG, String.format("RowId: %s with %d cards was less than the threshold: %d", rowId,
                rowSize, rowSizeThreshold));
      }
    }
    if (!pushedOrUpdatedCardTargets.isEmpty()) {
      notifyCardsChanges(pushedOrUpdatedCardTargets);
    }
  }

  /**
   * Updates the providers rows. All provider rows are deleted while the rows
   * contained in providerRowIdStationMap are replaced with their card - station
   * match.
   *
   * @param providerRowIdStationMap ProviderRowID -> Stations association.
   * @param replacePrimaryRowId     this row gets a channel guide card at its start
   * @param cardProducerClient      the producer client.
   */
  private <T extends Collection<Station>> void updateProviderRows(
      final Map<String, T> providerRowIdStationMap,
      final Map<String, String> packageNameRowIdMap,
      final String replacePrimaryRowId,
      final CardProducerClient cardProducerClient, final String profileId)
      throws CardProducerClientException, ProcessingException, IOException, ValidationException, CardValidationException {
    final List<String> pushedOrUpdatedCardTargets = new ArrayList<>();

    // First delete all provider rows
    for (final String rowId : packageNameRowIdMap.values()) {
      if (rowId != null) {
        cardProducerClient.deleteAllFromTargetForActor(rowId, profileId);
        // add to the notify list first; we will remove the provider that has cards from it
        pushedOrUpdatedCardTargets.add(rowId);
      }
    }

    int cardCount = 0;
    for (final String rowId : providerRowIdStationMap.keySet()) {
      // stations in a row
      Collection<Station> orderedStationsForRow = providerRowIdStationMap.get(rowId);
      // Ranks restart at 0 in every row and follow the collection's iteration order.
      int cardInsertionIndex = 0;
      final Iterator<Station> it = orderedStationsForRow.iterator();
      final List<Card> cards = new ArrayList<>();
      cardCount = 0;
      // The first station decides both the row's card limit and which channel guide card rule
      // applies, so the code expects a row's stations to share one provider.
      final Station firstStation = orderedStationsForRow.size() > 0 ?
          Iterables.get(orderedStationsForRow, 0) :
          null;
      int userRowLimit = getProviderCardLimit(firstStation,
          ProviderConfiguration.ContentSupport.LINEAR.getValue());
      // With a limit of 20 and 35 stations, 20 cards are built with ranks 0 to 19 and the other 15
      // stations are left out.
      while (it.hasNext() && cardCount < userRowLimit) {
        final Station station = it.next();
        cards.add(generateLauncherCardForStation(station,
            cardInsertionIndex, rowId, profileId, getSourceName(rowId), null));
        cardInsertionIndex++;
        cardCount++;
      }

      // generate channel guide card according to the provider of the firstStation
      final String inputId = firstStation != null ? firstStation.getPlaybackInputId() : null;
      final boolean isVewdLinearStation =
          inputId != null && ProviderManager.isVewdInputId(inputId);

      // For the input family checked by isVewdInputId, a terrestrial input on GB smart TVs gets a
      // guide card first, focused on the station's source group. Other inputs of that family get
      // an end card ranked MAX only when the row reached its limit: 20 stations with a limit of 20
      // get one, 19 do not.
      if (isVewdLinearStation) {
        // On GB smart TVs a terrestrial vewd row gets a channel guide card at its start.
        if (smartTvDeviceInfoRepository.isGBSmartTv()
            && ProviderManager.isVewdTerrestrialInputId(inputId)) {
          cards.add(
              generateChannelGuideCard(COMMON_CARD_RANK.MIN.value, rowId, profileId,
                  UriContract.buildStationGroup(StationGroup.GroupType.STATION_SOURCE, inputId)));
        } else {
          // channel guide card at the end of the row when the station count reaches the row limit
          if (orderedStationsForRow.size() >= userRowLimit) {
            cards.add(
                generateChannelGuideCard(COMMON_CARD_RANK.MAX.value, rowId, profileId,
                    UriContract.buildStationGroup(StationGroup.GroupType.STATION_SOURCE, inputId)));
          }
        }
      } else if (Objects.equals(rowId, replacePrimaryRowId)) {
        // channel guide card at the beginning of station set
        cards.add(
            generateChannelGuideCard(COMMON_CARD_RANK.MIN.value, rowId, profileId, null));
      }

      // A row with no cards stays cleared and is notified by the final notifyCardsChanges call.
      if (!cards.isEmpty()) {
        updateSingleRow(cardProducerClient, cards, rowId, profileId);
        Log.i(TAG, String.format("Pushing %d cards to Launcher",
            cards.size()));
        // remove the provider that has cards on that row, so we do not need to notify it twice
        pushedOrUpdatedCardTargets.remove(rowId);
      }
    }
    if (!pushedOrUpdatedCardTargets.isEmpty()) {
      notifyCardsChanges(pushedOrUpdatedCardTargets);
    }
  }

  /**
   * Favorite and extension-promoted stations keep their list index. Other stations get 10000 added
   * to their index, or to the normalized display number when their provider sorts by channel
   * number, so they rank after the favorites. Index 4 gives 4 for a favorite and 10004 otherwise.
   */
  int getStationIndexForProviderRow(final Station station,
      final ProviderManager providerManager, int currentIndex) {
    final int MAGIC_INDEX = 10000;
    if (station.isFavorite() || station.isPromotedViaExtension()) {
      return currentIndex;
    } else {
      ProviderConfiguration.SortOrder sortOrder =
          providerManager.getProviderSortOrder(station.getPlaybackInputId());
      switch (sortOrder) {
        case CHANNEL_NUMBER:
          return StationNumberUtil.getNormalizedIndex(station.getDisplayNumber()) + MAGIC_INDEX;
        default:
          return currentIndex + MAGIC_INDEX;
      }
    }
  }

  /**
   * Generate a {@link TvLiveItemTemplate TvLiveItemTemplates} for the station and prepare a card
   * to be pushed to the Guide.
   *
   * @param station        station to be used for filling in the fields for card
   * @param rank           rank of the Station represented by the card, used for ordering in
   *                       the launcher's Guide
   * @param cardTarget     used to define the card target in the Launcher's Guide
   * @param profileId      used to set actorId so this card is CDA-available only to the related
   *                       profile
   * @param metricsHandler source name forwarded to the card's actions
   * @return the generated card.
   */
  private Card generateLauncherCardForStation(final Station station, final int rank,
      final String cardTarget, final String profileId, String metricsHandler,  Map<String, Object> extras)
      throws ValidationException, ProcessingException, IOException {
    // Station cards built through this overload never expire; only the recents paths pass an
    // explicit expiry.
    return generateLauncherCardForStation(station, rank, cardTarget, profileId, metricsHandler,
        Long.MAX_VALUE, extras);
  }

  /**
   * Generate a {@link TvLiveItemTemplate TvLiveItemTemplates} for the station and prepare a card
   * to be pushed to the Guide.
   *
   * @param station        station to be used for filling in the fields for card
   * @param rank           rank of the Station represented by the card, used for ordering in
   *                       the launcher's Guide
   * @param cardTarget     used to define the card target in the Launcher's Guide
   * @param profileId      used to set actorId so this card is CDA-available only to the related
   *                       profile
   * @param metricsHandler source name forwarded to the card's actions
   * @param expire         time when the card should be deleted from CDA
   * @return the generated card.
   */
  private Card generateLauncherCardForStation(
      final Station station,
      final int rank,
      final String cardTarget,
      final String profileId,
      String metricsHandler,
      long expire,
      Map<String, Object> extras)
      throws ValidationException, ProcessingException, IOException {
    final TvLiveItemTemplate.Builder builder = new TvLiveItemTemplate.Builder();
    final List<Action> secondaryAction = new ArrayList<>();
    // Freshly read on each card and used only for the hide/delete label. The action kind below
    // reads the cached isCm2Enabled field, which is refreshed at construction and on each
    // invalidation.
    boolean cm2Enabled = channelManager2EnablementRepository.isEnabled();
    boolean isStationLcnEnforced = lcnEnforcedInputIds.contains(station.getPlaybackInputId());
    boolean isDvbStation = ProviderConstants.isDvbSource(station.getPlaybackInputId());

    final AndroidIntentAction livePreviewAction;
    // An unentitled station's card opens its app deeplink with ACTION_VIEW instead of tuning the
    // channel.
    if (station.isUnentitled()) {
      // For unentitled station, trigger app link instead.
      livePreviewAction = new AndroidIntentAction.Builder(Intent.ACTION_VIEW,
          AndroidIntentAction.LaunchMode.ACTIVITY, station.getDisplayName()).withUri(
          station.getAppDeeplink()).build();
    } else {
      // An entitled station tunes through one of two activities depending on the playback deeplink
      // flag. The URI carries the TIF channel id and the metrics source name.
      livePreviewAction = new AndroidIntentAction.Builder("",
          AndroidIntentAction.LaunchMode.ACTIVITY, station.getDisplayName())
          .withComponent("com.amazon.tv.livetv",
              station.isPlaybackDeepLinkEnabled() ? "com.amazon.tv.livetv.TuneServiceWrapperActivity" :
                  "com.amazon.tv.livetv.TvChannelsPlayerActivity")
          .withUri(UriBuilder.buildPlaybackIntentUri(station.getTifChannelId(), metricsHandler))
          .build();
    }

    // Every station card has a secondary action to open the channel guide at that station's input
    // and channel.
    secondaryAction.add(
        new AndroidIntentAction.Builder("",
            AndroidIntentAction.LaunchMode.ACTIVITY, mContext.getString(R$string.option_channel_guide))
            .withComponent("com.amazon.tv.livetv", "com.amazon.tv.livetv.GuideWrapperActivity")
            .withExtra("source", metricsHandler)
            .withExtra("playbackInputId", station.getPlaybackInputId())
            .withExtra("tifChannelId", station.getTifChannelId())
            .build()
    );

    // Do not show the hide station option if user's subscription has expired
    if (station.isEntitled()) {
      String secondaryActionDisplayName;
      // Delete is offered only when channel manager 2 is on, the station comes from a DVB source
      // and its input does not enforce channel numbering; every other entitled station gets Hide.
      if (cm2Enabled && isDvbStation && !isStationLcnEnforced) {
        secondaryActionDisplayName = mContext.getString(R$string.option_delete_channel);
      } else {
        secondaryActionDisplayName = mContext.getString(R$string.option_hide_channel);
      }
      AndroidIntentAction hideOrDeleteStationAction;
      if (isCm2Enabled) {
        Log.i(TAG, "CM2 enabled, building hideOrDelete intent");
        // A broadcast restricted by receiver permission, carrying the input id, channel id and
        // metrics source so the receiver can hide or delete the exact channel.
        hideOrDeleteStationAction = new AndroidIntentAction.Builder("com.amazon.tv.livetv.intent.action.HIDE_OR_DELETE_STATION",
            AndroidIntentAction.LaunchMode.BROADCAST, secondaryActionDisplayName)
            .withComponent("com.amazon.tv.livetv", "com.amazon.tv.livetv.channelmanagement.HideOrDeleteStationReceiver")
            .withReceiverPermission("com.amazon.tv.launcher.permission.REMOVE_FROM_RECENT")
            .withExtra("tv_input_id", station.getPlaybackInputId())
            .withExtra("channel_id", station.getTifChannelId())
            .withExtra("source", metricsHandler)
            .build();
      } else {
        Log.i(TAG, "CM1 enabled, building hide intent");
        // In the older mode the hide request travels as a single request URI built by the station
        // itself.
        String requestUri = station.buildHideShowUri(true, metricsHandler);
        hideOrDeleteStationAction = new AndroidIntentAction.Builder("com.amazon.tv.livetv.intent.action.HIDE_CHANNEL",
            AndroidIntentAction.LaunchMode.BROADCAST, secondaryActionDisplayName)
            .withComponent("com.amazon.tv.livetv", "com.amazon.tv.livetv.cardmanagement.HideChannelReceiver")
            .withReceiverPermission("com.amazon.tv.launcher.permission.REMOVE_FROM_RECENT")
            .withExtra("request_uri", requestUri)
            .build();
      }
      secondaryAction.add(hideOrDeleteStationAction);
    }

    // The prefixed uid is both the template's item id and the middle element of the card's target
    // path.
    String id = station.getUidWithPrefix();
    // The channel URI is withheld when parental controls are enabled and the station is locked.
    final TvLiveItemTemplate template = builder
        .withLiveItemId(id)
        .withTifProviderId(station.getOriginalPlaybackInputId())
        .withTifChannelUri(
            (!parentalControlsRepository.isParentalControlsEnabled() || !station.isLocked()) ?
            station.getPlaybackChannelUri() : null)
        .withContentAuthority("com.amazon.tv.launcher.livetv")
        .withDisplayName(getValidCardDisplayName(station.getDisplayName()))
        .withPrimaryAction(livePreviewAction)
        .withSecondaryActions(secondaryAction)
        .build();

    try {
      long tuneTime = station.getLastTuneTime();
      // The card id is the target path of target, item id and profile, so each profile gets its
      // own card for the same station in the same row.
      String[] targetPathElements = new String[]{cardTarget, id, profileId};
      String targetPath = CardTarget.createTargetPath(targetPathElements);

      // The last tune time becomes the card's create time, so a retune produces a card with a
      // newer create time.
      return createCard(mCardProducerClient.getProducerId(), profileId,
          tuneTime, targetPath, cardTarget, template, rank, extras, expire);
    } catch (CardValidationException ex) {
      Log.e(TAG, "Error happened while trying to create " + cardTarget + " card", ex);
      // Wrapped unchecked, so one invalid station card aborts the whole push instead of being
      // skipped.
      throw new RuntimeException(ex);
    }
  }

  private void pushPreviewCardsToLauncher(Station station, String profileId)
      throws CardProducerClientException, CardValidationException, ProcessingException, IOException,
      ValidationException {
    // The profile's preview cards are always cleared first, so a push never leaves two previews
    // behind.
    mCardProducerClient.deleteAllFromTargetForActor(CardTarget.TARGET_LIVE_PREVIEW, profileId);
    if (station == null) {
      // remove the live preview card
      Log.i(TAG, "No stations are present. Removing live preview.");
      // The preview group card's card id is TARGET_LIVE_PREVIEW itself, so deleting that id
      // removes the group card that generatePreviewGroupRowCard pushes.
      mCardProducerClient.delete(Arrays.asList(CardTarget.TARGET_LIVE_PREVIEW));
    } else {
      Card passiveCard = generatePreviewGroupRowCard(profileId);
      Card activeCard = generateLivePreviewCard(station, profileId);
      Log.i(TAG, "Pushing updated preview cards for station with uid "
          + station.getUidWithPrefix());
      // Two cards are pushed together: the group card and the item card showing the station.
      mCardProducerClient.push(Arrays.asList(passiveCard, activeCard));
    }
  }

  private Card generatePreviewGroupRowCard(String profileId)
      throws ValidationException, ProcessingException, IOException, CardValidationException {
    // An empty preview group template; the card exists only to hold the preview item under the
    // Live nav id.
    final TvGroupPreviewTemplate template = new TvGroupPreviewTemplate.Builder()
        .build();
    final byte[] compressed = Compression.compress(
        new SerializationHelper().writeObjectAsString(template));

    // The current time serves as the instance id, so each push gives the group card a new
    // instance.
    final long instanceId = System.currentTimeMillis();
    String cardGroupId = CardType.ITEM_GROUP.getTypeString();

    // set expiration to Long.MAX_VALUE so the card does not expire
    Card.Builder cardBuilder = new Card.Builder(mCardProducerClient.getProducerId(),
        CardTarget.TARGET_LIVE_PREVIEW,
        CARD_TARGET_TOP_LEVEL_NAV_ID_LIVE, compressed, COMMON_CARD_RANK.ZERO.value)
        .withInstanceId(instanceId)
        .withGroupId(cardGroupId)
        .withExpiry(Long.MAX_VALUE)
        .withExtras(null);

    // Cards for an empty or "device" profile get no actor id and are visible to every profile.
    if (!Strings.isNullOrEmpty(profileId) && !"device".equals(profileId)) {
      cardBuilder.withActorId(profileId);
    }

    return cardBuilder.build();
  }

  /**
   * Active replaceable card
   *
   * @param station
   * @return
   */
  private Card generateLivePreviewCard(Station station, String profileId)
      throws ValidationException, CardValidationException, IOException, ProcessingException {
    // Builds the item card shown in the live preview group; its primary action tunes the station
    // with the DVR preview metrics source.
    final TvLivePreviewItemTemplate.Builder builder = new TvLivePreviewItemTemplate.Builder();

    final String metricsHandler = MetricConstants$Ingress.LAUNCHER_DVR_PREVIEW.getName();

    final AndroidIntentAction livePreviewAction = new AndroidIntentAction.Builder("",
        AndroidIntentAction.LaunchMode.ACTIVITY, station.getDisplayName())
        .withComponent("com.amazon.tv.livetv",
            station.isPlaybackDeepLinkEnabled() ?
                "com.amazon.tv.livetv.TuneServiceWrapperActivity" :
                "com.amazon.tv.livetv.TvChannelsPlayerActivity")
        .withUri(UriBuilder.buildPlaybackIntentUri(station.getTifChannelId(), metricsHandler))
        .build();
    final TvLivePreviewItemTemplate template = builder
        .withLiveItemId(station.getUidWithPrefix())
        .withTifProviderId(station.getPlaybackInputId())
        .withTifChannelUri(station.getPlaybackChannelUri())
        .withContentAuthority("com.amazon.tv.launcher.livetv")
        .withDisplayName(getValidCardDisplayName(station.getDisplayName()))
        .withImageURL(station.getAvailableLogoUrl())
        .withPrimaryAction(livePreviewAction)
        .build();

    int liveReplacementIndex = COMMON_CARD_RANK.ONE.value;
    String producerId = mCardProducerClient.getProducerId();
    long tuneTime = System.currentTimeMillis();
    String[] targetPathElements = new String[]{CardTarget.TARGET_LIVE_PREVIEW, station.getUidWithPrefix(), profileId};
    String cardTarget = CardTarget.TARGET_LIVE_PREVIEW;
    String targetPath = CardTarget.createTargetPath(targetPathElements);
    // The preview item is ranked ONE and gets the current time as its create time.
    int cardRank = liveReplacementIndex;
    return createCard(
        producerId, profileId, tuneTime, targetPath, cardTarget, template, cardRank, null);
  }

  /**
   * Generate the Live Tab's options carousel
   */
  public void pushLiveTabOptionsRow()
      throws CardProducerClientException, CardValidationException, ProcessingException, IOException,
      ValidationException {
    // The options row is device-wide: cleared for every actor, rebuilt, pushed in one call and
    // notified.
    mCardProducerClient.deleteAllFromTarget("livetv @@ options");
    final List<Card> cards = new ArrayList<>();
    cards.addAll(generateCardsForLiveTabOptionRow());
    mCardProducerClient.push(cards);
    notifyCardsChanges(Collections.singletonList("livetv @@ options"));
  }

  /**
   * A profile counts as entitled when the registry lists at least one station for it.
   */
  private boolean isEntitled(String profileId) {
    return mStationRegistry.getStationsForProfile(profileId).size() > 0;
  }

  boolean isAnyProfileEntitled() {
    for (String profileId : mProfileRegistry.getProfiles()) {
      if (isEntitled(profileId)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Generates the cards of the Live tab options row. Nothing is generated when no profile
   * has stations and the device has no screen.
   *
   * @return the generated cards
   */
  List<Card> generateCardsForLiveTabOptionRow() throws ValidationException, CardValidationException,
      ProcessingException, IOException {
    // Nothing is generated when no profile has stations and the device lacks the TV-screen
    // feature. Otherwise the ranks order the buttons: sources MIN, guide ZERO, DVR buttons ONE and
    // TWO, favorites THREE, parental controls FOUR, channel scan FIVE, settings SIX. Each button
    // has its own condition.
    List<Card> cards = new ArrayList<>();
    boolean hasChannels = isAnyProfileEntitled();
    PackageManager pkgMgr = mContext.getPackageManager();
    boolean hasScreen = pkgMgr.hasSystemFeature("com.amazon.hardware.tv_screen");

    if (hasChannels || hasScreen) {
      // The sources card appears when the add-channel feature is available or channel manager 2 is
      // on. Channel manager 2 picks the station group manager screen, otherwise the add channels
      // screen.
      if (featureEnablementProvider.isAddChannelFeatureAvailable() || isCm2Enabled) {
        Log.i(TAG, "generateCards() - need Live TV sources card");
        String card_component;
        if (isCm2Enabled) {
          Log.i(TAG, "generateCards() - Live TV Sources card ingress to CM2");
          card_component = "com.amazon.tv.livetv.channelmanagement.stationgroupmanager.StationGroupManagerActivity";
        } else {
          Log.i(TAG, "generateCards() - Live TV Sources card ingress to Add Channels");
          card_component = "com.amazon.tv.livetv.settings.channelmanagement.AddChannelsActivity";
        }
        // Wrapped in the parental-control protecting activity; the real destination travels as an
        // extra.
        cards.add(generateSimplePconProtectedButtonItemTemplateCard(
            COMMON_CARD_RANK.MIN.value,
            "livetv @@ options",
            "livetv-settings-tv-sources-card",
            "",
            R$string.live_tab_option_live_tv_sources,
            card_component,
            -1062L,
            R$drawable.ic_add_default_24dp,
            -1063L,
            R$drawable.ic_add_default_24dp,
            R$string.live_tab_option_live_tv_sources,
            "Launcher",
            mContext.getString(R$string.live_tv_sources_description)));
      }

      // The guide and favorites buttons need at least one profile with stations.
      if (hasChannels) {
        String cardGuideDescription = mContext.getString(getCardGuideDescription());
        cards.add(generateSimpleButtonItemTemplateCard(
            COMMON_CARD_RANK.ZERO.value,
            "livetv @@ options",
            "livetv-settings-epg-card",
            "",
            R$string.channel_guide,
            "com.amazon.tv.livetv.GuideWrapperActivity",
            -1064L,
            R$drawable.ic_live_guide_default_48dp,
            -1065L,
            R$drawable.ic_live_guide_focused_48dp,
            R$string.channel_guide,
            MetricConstants$Ingress.LIVE_TAB_GUIDE.getName(),
            cardGuideDescription));

        cards.add(generateSimpleButtonItemTemplateCard(
            COMMON_CARD_RANK.THREE.value,
            "livetv @@ options",
            "livetv-settings-favorite-card",
            "",
            R$string.live_tab_option_favorites,
            "com.amazon.tv.livetv.settings.LiveTvSettingsWithPConActivity",
            -1054L,
            R$drawable.ic_favorite_on_default_24dp,
            -1055L,
            R$drawable.ic_favorite_on_focused_24dp,
            R$string.live_tab_option_favorites,
            MetricConstants$Ingress.LIVE_TAB_FAVORITE.getName(),
            mContext.getString(R$string.channel_mng_description)));
      }

      // The two DVR buttons appear only when some visible station's input has DVR capability
      // enabled.
      if (isCapableOfManagingDvrSchedules()) {
        // Add DVR shortcuts.
        cards.add(generateSimpleButtonItemTemplateCard(
            COMMON_CARD_RANK.ONE.value,
            "livetv @@ options",
            "live-tab-scheduled-recording-utility-card",
            "",
            R$string.scheduled_recording,
            "com.amazon.tv.livetv.dvr.ManageRecordingsActivity",
            -1103L,
            R$drawable.ic_clock_default_24dp,
            -1106L,
            R$drawable.ic_clock_focused_24dp,
            R$string.scheduled_recording,
            MetricConstants$Ingress.LAUNCHER_DVR_UTILITY.getName(),
            ""));
        cards.add(generateSimpleButtonItemTemplateCard(
            COMMON_CARD_RANK.TWO.value,
            "livetv @@ options",
            "live-tab-priority-utility-card",
            "",
            R$string.recording_priority,
            "com.amazon.tv.livetv.dvr.ManageRecordingsActivity",
            -1101L,
            R$drawable.ic_priority_default_24dp,
            -1104L,
            R$drawable.ic_priority_focused_24dp,
            R$string.recording_priority,
            MetricConstants$Ingress.LAUNCHER_DVR_UTILITY.getName(),
            ""));
      }

      // Parental controls always appear once the row is shown; its description depends on whether
      // the device has a screen.
      cards.add(generateSimpleButtonItemTemplateCard(
          COMMON_CARD_RANK.FOUR.value,
          "livetv @@ options",
          "livetv-settings-parental-control-card",
          "",
          R$string.parental_controls_title,
          "com.amazon.tv.livetv.settings.LiveTvSettingsWithPConActivity",
          -1056L,
          R$drawable.ic_parental_monitor_default_24dp,
          -1057L,
          R$drawable.ic_parental_monitor_default_24dp,
          R$string.parental_controls_title,
          MetricConstants$Ingress.LIVE_TAB_PCON.getName(),
          mContext.getString(hasScreen ?
              R$string.ftve_parental_controls_description : R$string.smp_parental_controls_description)));

      // check if Channel Scan is available
      TvInputInfo channelScanInfo = TIFUtils.getBuiltinTvInput(mContext);
      // The scan button appears only when a built-in TV input exists, and that input's id goes
      // into the scan intent.
      if (null != channelScanInfo) {
        cards.add(generateLiveTabChannelScanCard(
                COMMON_CARD_RANK.FIVE.value,
                "livetv @@ options",
                "livetv-settings-channel-scan-card",
                "",
                R$string.channel_scan_title,
                -1058L,
                R$drawable.ic_radio_default_24dp,
                -1059L,
                R$drawable.ic_radio_focused_24dp,
                R$string.channel_scan_title,
                MetricConstants$Ingress.LIVE_TAB_CHANNEL_SCAN.getName(),
                channelScanInfo.getId(),
                mContext.getString(R$string.channel_scan_description)));
      }

      // Settings is always the last button, with rank SIX.
      cards.add(generateSimpleButtonItemTemplateCard(
          COMMON_CARD_RANK.SIX.value,
          "livetv @@ options",
          "livetv-settings-root-menu-card",
          "",
          R$string.live_tab_option_settings,
          "com.amazon.tv.livetv.settings.LiveTvSettingsWithPConActivity",
          -1060L,
          R$drawable.ic_settings_default_24dp,
          -1061L,
          R$drawable.ic_settings_focused_24dp,
          R$string.live_tab_option_settings,
          MetricConstants$Ingress.LIVE_TAB_SETTINGS.getName(),
          mContext.getString(R$string.live_sources_description)));
    }

    return cards;
  }

  /**
   * Pushes the DVR utility row in the Dvr tab.
   *
   * @throws CardProducerClientException
   * @throws ValidationException
   */
  void pushDvrUtilityCardsToLauncher()
      throws CardProducerClientException, IOException, ProcessingException, CardValidationException,
      ValidationException {
    // Cards are generated before the old utility row is deleted, so a generation failure leaves
    // the existing row in place.
    final List<Card> cards = generateCardsForDvrUtilityRow();
    // clear old utility row before add
    mCardProducerClient.deleteAllFromTarget(CardTarget.TARGET_LIVE_UTILITY_ROW);

    Log.i(TAG, "push " + cards.size() + " to utility row");
    // The utility row card gets rank 3, after the On Now row card (1) and the My Recordings row
    // card (2) under the same nav id.
    pushRowCard(CardTarget.ItemGroupId.UTILITY.getString(), mContext.getString(R$string.utility_row),
        CARD_TARGET_TOP_LEVEL_NAV_ID_LIVE, 3);
    mCardProducerClient.push(cards);
  }

  /**
   * The guide and DVR settings buttons are always present; scheduled recordings and priority are
   * added only when some input can manage DVR schedules.
   */
  List<Card> generateCardsForDvrUtilityRow()
      throws CardValidationException, ProcessingException, IOException, ValidationException {
    Log.i(TAG, "generateCardsForDvrUtilityRow()");

    final List<Card> cards = new ArrayList<>();
    cards.add(generateSimpleButtonItemTemplateCard(
        COMMON_CARD_RANK.ZERO.value,
        CardTarget.TARGET_LIVE_UTILITY_ROW,
        "epg-utility-card",
        "",
        R$string.channel_guide,
        "com.amazon.tv.livetv.GuideWrapperActivity",
        -1064L,
        R$drawable.ic_live_guide_default_48dp,
        -1065L,
        R$drawable.ic_live_guide_focused_48dp,
        R$string.channel_guide,
        MetricConstants$Ingress.LAUNCHER_DVR_UTILITY.getName(),
        ""));
    if (isCapableOfManagingDvrSchedules()) {
      Log.i(TAG, "generateCardsForDvrUtilityRow() - isCapableOfManagingDvrSchedules");
      cards.add(generateSimpleButtonItemTemplateCard(
          COMMON_CARD_RANK.ONE.value,
          CardTarget.TARGET_LIVE_UTILITY_ROW,
          "scheduled-recording-utility-card",
          "",
          R$string.scheduled_recording,
          "com.amazon.tv.livetv.dvr.ManageRecordingsActivity",
          -1103L,
          R$drawable.ic_clock_default_24dp,
          -1106L,
          R$drawable.ic_clock_focused_24dp,
          R$string.scheduled_recording,
          MetricConstants$Ingress.LAUNCHER_DVR_UTILITY.getName(),
          ""));
      cards.add(generateSimpleButtonItemTemplateCard(
          COMMON_CARD_RANK.TWO.value,
          CardTarget.TARGET_LIVE_UTILITY_ROW,
          "priority-utility-card",
          "",
          R$string.recording_priority,
          "com.amazon.tv.livetv.dvr.ManageRecordingsActivity",
          -1101L,
          R$drawable.ic_priority_default_24dp,
          -1104L,
          R$drawable.ic_priority_focused_24dp,
          R$string.recording_priority,
          MetricConstants$Ingress.LAUNCHER_DVR_UTILITY.getName(),
          ""));
    }
    cards.add(generateSimpleButtonItemTemplateCard(
        COMMON_CARD_RANK.THREE.value,
        CardTarget.TARGET_LIVE_UTILITY_ROW,
        "DVR-settings-utility-card",
        "",
        R$string.dvr_settings,
        "com.amazon.tv.livetv.settings.LiveTvSettingsWithPConActivity",
        -1102L,
        R$drawable.ic_settings_switch_default_24dp,
        -1105L,
        R$drawable.ic_settings_switch_focused_24dp,
        R$string.dvr_settings,
        MetricConstants$Ingress.LAUNCHER_DVR_UTILITY.getName(),
        ""));

    return cards;
  }

  /**
   * General function for generating a button item template card
   *
   * @param rank
   * @param target
   * @param cardId
   * @param profileId
   * @param cardIdForDrawable
   * @param drawableId
   * @param cardIdForFocusedDrawable
   * @param focusedDrawable
   * @param displayNameStringId
   * @param intent
   * @param miniDetailsText
   *
   * @return a button card with intent
   * @throws ValidationException
   * @throws CardValidationException
   * @throws IOException
   * @throws ProcessingException
   */
  private Card generateButtonItemTemplateCard(
      int rank,
      String target,
      String cardId,
      String profileId,
      long cardIdForDrawable,
      int drawableId,
      long cardIdForFocusedDrawable,
      int focusedDrawable,
      int displayNameStringId,
      AndroidIntentAction.Builder intent,
      String miniDetailsText) throws ValidationException, CardValidationException, IOException, ProcessingException {
    // Some cards open a specific page of the launched activity
    switch (cardId) {
      // Some card ids need an extra so the launched activity opens a particular page; both
      // priority card ids open the recordings screen on its tab index 1.
      case "livetv-settings-parental-control-card":
        intent.withExtra("live_settings_launch_action", "com.amazon.settings.PARENTAL_SETTINGS");
        break;
      case "live-tab-priority-utility-card":
      case "priority-utility-card":
        intent.withExtra("manage_recording_focused_tab", 1);
        break;
      case "livetv-settings-favorite-card":
        intent.withExtra("live_settings_launch_action",
            "com.amazon.tv.livetv.action.FAVORITE_MANAGEMENT");
        break;
      default:
        break;
    }

    // Static logo URIs come from the drawable and its id; a null URI leaves the image URL unset
    // instead of failing.
    Uri imageUri = mStaticLogoDirectory.generate(drawableId, cardIdForDrawable);
    Uri focusedImageUri = mStaticLogoDirectory.generate(focusedDrawable, cardIdForFocusedDrawable);

    final TvButtonItemTemplate template = new TvButtonItemTemplate.Builder()
        .withDisplayName(getValidCardDisplayName(mContext.getString(displayNameStringId)))
        .withImageUrl(imageUri != null ? imageUri.toString() : null)
        .withFocusedImageUrl(focusedImageUri != null ? focusedImageUri.toString(): null)
        .withPrimaryAction(intent.build())
        .withMiniDetailsText(miniDetailsText)
        .build();

    // The current time is used as the create time, so a regenerated button always looks new.
    final long instanceId = new Date().getTime();
    // The card id is the button id, a space and the profile id, so the same button can exist once
    // per profile.
    String targetPath = cardId + " " + profileId;
    return createCard(mCardProducerClient.getProducerId(), profileId,
        instanceId, targetPath, target, template, rank, null);
  }

  Card generateSimpleButtonItemTemplateCard(
      int rank,
      String target,
      String cardId,
      String profileId,
      int displayStringId,
      String componentClass,
      long cardIdForDrawable,
      int drawableId,
      long cardIdForFocusedDrawable,
      int focusedDrawable,
      int displayNameStringId,
      String sourceName,
      String miniDetailsText)
      throws ValidationException, CardValidationException, ProcessingException, IOException {
    // Defaults the target package to the live TV app for buttons that open one of its own
    // activities.
    return generateSimpleButtonItemTemplateCard(
            rank,
            target,
            cardId,
            profileId,
            displayStringId,
            "com.amazon.tv.livetv",
            componentClass,
            cardIdForDrawable,
            drawableId,
            cardIdForFocusedDrawable,
            focusedDrawable,
            displayNameStringId,
            sourceName,
            miniDetailsText);
  }
  Card generateSimpleButtonItemTemplateCard(
          int rank,
          String target,
          String cardId,
          String profileId,
          int displayStringId,
          String packageName,
          String componentClass,
          long cardIdForDrawable,
          int drawableId,
          long cardIdForFocusedDrawable,
          int focusedDrawable,
          int displayNameStringId,
          String sourceName,
          String miniDetailsText)
          throws ValidationException, CardValidationException, ProcessingException, IOException {
    // Every simple button carries its metrics source name as the "source" extra.
    AndroidIntentAction.Builder intent =
            new AndroidIntentAction.Builder("", AndroidIntentAction.LaunchMode.ACTIVITY,
                    mContext.getString(displayStringId)).withExtra("source", sourceName);
    intent.withComponent(packageName, componentClass);
    return generateSimpleButtonItemTemplateCard(
            rank, target, cardId, profileId, cardIdForDrawable, drawableId, cardIdForFocusedDrawable,
            focusedDrawable, displayNameStringId, miniDetailsText, intent);
  }

  Card generateSimplePconProtectedButtonItemTemplateCard(
          int rank,
          String target,
          String cardId,
          String profileId,
          int displayStringId,
          String componentClass,
          long cardIdForDrawable,
          int drawableId,
          long cardIdForFocusedDrawable,
          int focusedDrawable,
          int displayNameStringId,
          String sourceName,
          String miniDetailsText)
          throws ValidationException, CardValidationException, ProcessingException, IOException {
    // The visible intent targets PconProtectingActivity, and the real destination class rides
    // along as INTENT_COMPONENT.
    AndroidIntentAction.Builder intent =
            new AndroidIntentAction.Builder("", AndroidIntentAction.LaunchMode.ACTIVITY,
                    mContext.getString(displayStringId)).withExtra("source", sourceName).withExtra(
                    "INTENT_COMPONENT", componentClass);
    intent.withComponent("com.amazon.tv.livetv", "com.amazon.tv.livetv.PconProtectingActivity");
    return generateSimpleButtonItemTemplateCard(
            rank, target, cardId, profileId, cardIdForDrawable, drawableId, cardIdForFocusedDrawable,
            focusedDrawable, displayNameStringId, miniDetailsText, intent);
  }

  /**
   * Generates channel guide card at the start or end of a content set for row
   *
   * @param rank
   * @param target
   * @param profileId
   * @param focusGroup
   * @return channel guide card
   * @throws ValidationException
   * @throws CardValidationException
   * @throws ProcessingException
   * @throws IOException
   */
  private Card generateChannelGuideCard(int rank, String target, String profileId, String focusGroup)
      throws ValidationException, CardValidationException, ProcessingException, IOException {
    // The card id gets the row target appended, so each row has its own guide card. With target
    // "livetv @@ recents" and profile "p1" the final card id is "livetv-settings-epg-card livetv
    // @@ recents p1". The focusGroup extra may be null.
    AndroidIntentAction.Builder intent =
        new AndroidIntentAction.Builder("", AndroidIntentAction.LaunchMode.ACTIVITY,
            mContext.getString(R$string.channel_guide))
            .withComponent("com.amazon.tv.livetv", "com.amazon.tv.livetv.GuideWrapperActivity")
            .withExtra("source", getSourceName(target))
            .withExtra("focusGroup", focusGroup);
    Log.i(TAG, String.format("Creating EPG end cap card for row %s with focus group %s",
        target, focusGroup));

    final String cardGuideDescription = mContext.getString(getCardGuideDescription());
    return generateSimpleButtonItemTemplateCard(rank, target,
        "livetv-settings-epg-card " + target,
        profileId,
        -1064L, R$drawable.ic_live_guide_default_48dp,
        -1065L, R$drawable.ic_live_guide_focused_48dp,
        R$string.channel_guide, cardGuideDescription, intent);
  }

  /**
   * The FreeView Play terms-accepted status is checked before the JP ISDB check, so a device
   * matching both gets the terms-accepted description; anything else gets the default one.
   */
  int getCardGuideDescription() {
    int cardGuideDescriptionStringId = R$string.card_guide_description;
    if (smartTvDeviceInfoRepository.getFreeViewPlayStatus() instanceof FreeViewPlayStatus.Capable
        .Supported.TouAccepted) {
      cardGuideDescriptionStringId = R$string.card_guide_description_fvp_tou_accepted;
    } else if (smartTvDeviceInfoRepository.isJPSmartTvWithISDB()) {
      cardGuideDescriptionStringId = R$string.card_guide_description_jpisdb_flow;
    }
    return cardGuideDescriptionStringId;
  }

  /**
   * Generate a simple button card with the given intent.
   *
   * @param rank
   * @param target
   * @param cardId
   * @param profileId
   * @param cardIdForDrawable
   * @param drawableId
   * @param cardIdForFocusedDrawable
   * @param focusedDrawable
   * @param displayNameStringId
   * @param miniDetailsText
   * @param intent
   * @return a button card with intent
   * @throws ValidationException
   * @throws CardValidationException
   * @throws IOException
   * @throws ProcessingException
   */
  private Card generateSimpleButtonItemTemplateCard(
      int rank,
      String target,
      String cardId,
      String profileId,
      long cardIdForDrawable,
      int drawableId,
      long cardIdForFocusedDrawable,
      int focusedDrawable,
      int displayNameStringId,
      String miniDetailsText,
      AndroidIntentAction.Builder intent)
      throws CardValidationException, ProcessingException, IOException, ValidationException {
    // Forwards with the last two arguments swapped to the order generateButtonItemTemplateCard
    // expects.
    return generateButtonItemTemplateCard(rank, target, cardId, profileId,
        cardIdForDrawable, drawableId, cardIdForFocusedDrawable, focusedDrawable, displayNameStringId, intent,
        miniDetailsText);
  }

  Card generateLiveTabChannelScanCard(int rank,
      String target,
      String cardId,
      String profileId,
      int displayStringId,
      long cardIdForDrawable,
      int drawableId,
      long cardIdForFocusedDrawable,
      int focusedDrawable,
      int displayNameStringId,
      String sourceName,
      String inputId,
      String miniDetailsText) throws CardValidationException, ProcessingException, IOException, ValidationException {

    // Picks the scan destination. Devices flagged by isEuApacProtonDevice or isJpProtonDevice use
    // the partner channel scan action when an activity answers the live settings action, otherwise
    // the in-app scan screen with the scanner input id. Other devices use the standalone channel
    // scan package when it resolves, else the in-app screen.
    AndroidIntentAction.Builder intent =
        new AndroidIntentAction.Builder("", AndroidIntentAction.LaunchMode.ACTIVITY,
            mContext.getString(displayStringId)).withExtra("source", sourceName);

    ComponentName cn = new ComponentName("com.amazon.tv.channelscan",
        "com.amazon.tv.channelscan.ChannelScanActivity");
    // This component intent is only used to test whether the standalone scan activity is installed
    // on devices that are not proton devices.
    Intent partnerIntent = new Intent().setComponent(cn);
    if (smartTvDeviceInfoRepository.isEuApacProtonDevice() || smartTvDeviceInfoRepository.isJpProtonDevice()) {
      partnerIntent = new Intent().setAction("com.amazon.tv.livetv.action.LIVE_SETTINGS");
      if (PackageManagerUtils.isActivityAvailable(partnerIntent, mContext)) {
        // Proton devices hand the channel scan over to the partner flow
        intent =
            new AndroidIntentAction.Builder("com.amazon.ftv.oem.oobe.action.LAUNCH_PARTNER_CHANNEL_SCAN",
                AndroidIntentAction.LaunchMode.ACTIVITY, mContext.getString(displayStringId)).withExtra(
                "source", sourceName);
      } else {
        intent.withComponent("com.amazon.tv.livetv",
            "com.amazon.tv.livetv.settings.channelscan.ChannelScanActivity");
        intent.withExtra("amazon.intent.extra.SCANNER_INPUT_ID", inputId);
      }
    } else if (PackageManagerUtils.isActivityAvailable(partnerIntent, mContext)) {
        intent.withComponent("com.amazon.tv.channelscan", "com.amazon.tv.channelscan.ChannelScanActivity");
    } else {
      intent.withComponent("com.amazon.tv.livetv",
          "com.amazon.tv.livetv.settings.channelscan.ChannelScanActivity");
      intent.withExtra("amazon.intent.extra.SCANNER_INPUT_ID", inputId);
    }
    return generateButtonItemTemplateCard(rank, target, cardId, profileId,
        cardIdForDrawable, drawableId, cardIdForFocusedDrawable, focusedDrawable, displayNameStringId,
        intent, miniDetailsText);
  }

  /**
   * @return Map from packageName and recordingsActivity with the intent details
   * of the activity for See All Recordings
   */
  private Map<String, String> getAllRecordingsCardIntentDetails() {
    // Returns the package and activity for the See All recordings card. Proton devices and JP ISDB
    // smart TVs point at their own recording list apps; all others use the in-app recordings
    // activity.
    Map<String, String> ret = new HashMap<>();
    if (smartTvDeviceInfoRepository.isEuApacProtonDevice() || smartTvDeviceInfoRepository.isJpProtonDevice()) {
      ret.put("packageName", "com.panasonic.dtv.recordinglist");
      ret.put("recordingsActivity", "com.panasonic.dtv.recordinglist.RecordingListActivity");
    } else if (smartTvDeviceInfoRepository.isJPSmartTvWithISDB()) {
      ret.put("packageName", "com.mediatek.wwtv.titlelist");
      ret.put("recordingsActivity", "com.mediatek.wwtv.titlelist.MainActivity");
    } else {
      ret.put("packageName", "com.amazon.tv.livetv");
      ret.put("recordingsActivity", "com.amazon.tv.livetv.dvrcontentviewer.activity.MyRecordingsActivity");
    }
    return ret;
  }

  /**
   * Pushes the My Recordings row. When the group order changed the whole target is deleted and
   * everything is pushed again (including the See All card); otherwise only changed cards are replaced.
   */
  protected void pushMyRecordingsCardsToLauncher()
      throws CardProducerClientException, CardValidationException, ProcessingException, IOException,
      ValidationException {
    // One more group than the row holds is requested, just to learn whether a See All card is
    // needed. With a maximum of 10 and 11 groups returned, the list is cut to 10 and isShowMore is
    // set.
    int numberOfFirstRowRecordings = mContext.getResources().getInteger(R$integer.recordings_list_max_count);
    List<RecordedProgramGroupModel> fullList = mRecordedProgramManager.getOrderedRecordedProgramsGroupedByShows(numberOfFirstRowRecordings + 1);
    boolean isShowMore = false;
    if (fullList.size() > numberOfFirstRowRecordings) {
      fullList = fullList.subList(0, numberOfFirstRowRecordings);
      isShowMore = true;
    }
    List<Card> myRecordingsCards = new ArrayList<>();
    int rank = 0;
    // The comparison with the cached groups and the reads by index happen under the list's own
    // lock, so a concurrent clear from the invalidation path cannot change the cache mid-compare.
    synchronized (mOldRecordedProgramGroups) {
      if (isGroupOrderChanged(fullList)) {
        for (RecordedProgramGroupModel recordedProgramGroupModel : fullList) {
          // Full rebuild: ranks 0 upward, an empty profile so the cards are device-wide, and the
          // current time as create time.
          Card card = generateCardForRecordedProgramGroup(recordedProgramGroupModel,
              rank++, CardTarget.TARGET_LIVE_MY_RECORDINGS_ROW, "", System.currentTimeMillis());
          myRecordingsCards.add(card);
          // Returning early skips the delete, the push and the cache update, so the cache still
          // describes what the launcher holds.
          if (Thread.currentThread().isInterrupted()) {
            Log.i(TAG, "interrupt received while generating My Recordings cards");
            return;
          }
        }
        if (isShowMore) {
          Map<String, String> packageInfoMap = getAllRecordingsCardIntentDetails();
          String packageName = packageInfoMap.get("packageName");
          String recordingsActivity = packageInfoMap.get("recordingsActivity");
          // Ranked at the row's maximum count, directly after the last group card at rank count
          // minus 1.
          Card seeMoreCard = generateSimpleButtonItemTemplateCard(
              numberOfFirstRowRecordings,
              CardTarget.TARGET_LIVE_MY_RECORDINGS_ROW,
              "see-all-my-recordings-card",
              "",
              R$string.my_recordings,
              packageName,
              recordingsActivity,
              -1107L,
              R$drawable.ic_utility_see_all_default,
              -1108L,
              R$drawable.ic_utility_see_all_focused,
              R$string.see_all,
              MetricConstants$Ingress.MY_RECORDINGS_SEE_ALL.getName(),
              "");
          myRecordingsCards.add(seeMoreCard);
        }
        Log.i(TAG, "Pushing " + myRecordingsCards.size() + " myrecordings cards to Launcher after deleting all");
        // The whole row is deleted only after every card has been generated; the new cards are
        // pushed after the lock is released.
        mCardProducerClient.deleteAllFromTarget(CardTarget.TARGET_LIVE_MY_RECORDINGS_ROW);
      } else {
        // Reached only when sizes and ids match position by position, so each changed group
        // replaces its own card at the same rank. The See All card is left untouched.
        List<String> cardIdsToDelete = new ArrayList<>();
        for (int i = 0; i < fullList.size(); i++) {
          RecordedProgramGroupModel model = fullList.get(i);
          RecordedProgramGroupModel cachedProgramGroup =
                  mOldRecordedProgramGroups.get(i);
          if (!model.equals(cachedProgramGroup)) {
            // Old and new groups share the same id here, so the delete clears the slot that the
            // regenerated card then fills.
            cardIdsToDelete.add(cachedProgramGroup.getId());
            Card updatedCard = generateCardForRecordedProgramGroup(model,
                    i, CardTarget.TARGET_LIVE_MY_RECORDINGS_ROW, "", System.currentTimeMillis());
            myRecordingsCards.add(updatedCard);
          }
          if (Thread.currentThread().isInterrupted()) {
            Log.i(TAG, "interrupt received while generating My Recordings cards");
            return;
          }
        }
        if (cardIdsToDelete.size() != 0) {
          mCardProducerClient.delete(cardIdsToDelete);
        }
        Log.d(TAG, "Replacing " + myRecordingsCards.size() + " myrecordings cards in Launcher");
      }
    }
    // The row card (rank 2) is re-pushed whenever any recording card is pushed; an incremental run
    // with no changes pushes nothing.
    if (myRecordingsCards.size() != 0) {
      pushRowCard(CardTarget.ItemGroupId.MY_RECORDINGS.getString(),
          mContext.getString(R$string.dvr_recordings), CARD_TARGET_TOP_LEVEL_NAV_ID_LIVE,
          2);
      mCardProducerClient.push(myRecordingsCards);
    }
    mOldRecordedProgramGroups.clear();
    // The cache is replaced even when nothing was pushed, keeping it equal to the latest ordered
    // groups.
    mOldRecordedProgramGroups.addAll(fullList);
    DvrTabStatus originalDvrTabStatus = mShowDvrTab.get(2);
    // The recordings row counts as SHOW as soon as there is one group; only a change of this
    // status pushes the DVR tab again.
    mShowDvrTab.put(2, (fullList.size() == 0 ? DvrTabStatus.HIDE : DvrTabStatus.SHOW));
    if (originalDvrTabStatus != mShowDvrTab.get(2)) {
      Log.i(TAG, "Recordings need to update the Dvr Tab status to: " + mShowDvrTab.get(2));
      pushDvrTabToLauncher();
    }
  }

  /**
   * Adds or replaces a recorded program card in the Recent row on Launcher.
   *
   * @param showId
   * @param programId
   * @throws CardProducerClientException
   * @throws ProcessingException
   * @throws IOException
   * @throws ValidationException
   * @throws CardValidationException
   */
  protected void pushRecentRowRecordedCardToLauncher(String showId, String programId)
      throws CardProducerClientException, CardValidationException, ProcessingException,
      IOException, ValidationException {
    // Looks up the model by show and program id. A missing model only logs a warning, and the
    // recents row is left unchanged.
    RecordedProgramGroupModel model = mRecordedProgramManager.getRecordedProgramGroupModel(showId,
        programId, null);
    if (model != null) {
      List<Card> cards = new ArrayList<>();
      Card card = generateCardForRecordedProgramGroup(model,
          COMMON_CARD_RANK.ZERO.value, CardTarget.TARGET_HOME_RECENTS, "",
          System.currentTimeMillis());
      cards.add(card);
      Log.d(TAG, "Pushing recorded program to Recent row in Launcher with cardId : " + card.getCardId());
      // The card with the same id is deleted before the push, so a re-recorded program replaces
      // its recents card instead of duplicating it.
      mCardProducerClient.delete(Collections.singletonList(card.getCardId()));
      mCardProducerClient.push(cards);

    } else {
      Log.w(TAG, String.format("recordedProgramGroupModel is null for showId: %s " +
          "and programId: %s", showId, programId));
    }
  }

  /**
   * Deletes recorded program cards in the Recent row whose recordings are gone and, if
   * requested, regenerates the remaining ones.
   *
   * @throws CardProducerClientException
   * @throws ProcessingException
   * @throws IOException
   * @throws ValidationException
   * @throws CardValidationException
   */
  protected void invalidateRecentRowRecordedCardsInLauncher(boolean updateAll)
      throws CardProducerClientException, CardValidationException, ProcessingException,
      IOException, ValidationException {
    // Maps each recorded program card id in home recents to its create time, so regenerated cards
    // keep their original time and position.
    Map<String, Long> recentRowRecordedCardIdsFromCda =
        cdaUtils.getAllRecentRecordedProgramCardIdsFromCda(mContext,
            mCardProducerClient.getProducerId(), CardTarget.TARGET_HOME_RECENTS);
    Set<String> recordedProgramAmzIds = mRecordedProgramManager.getAllRecordedProgramAmzIds();
    List<String> cardIdsToDelete = new ArrayList<>();
    List<Card> cardsToPush = new ArrayList<>();
    for (String recentRowRecordedCardId : recentRowRecordedCardIdsFromCda.keySet()) {
      String programAmzId = getAmzIdFromRecentRowRecordedCardId(recentRowRecordedCardId);
      // A card whose program no longer exists among the recorded programs is deleted whether or
      // not updateAll is set.
      if (!recordedProgramAmzIds.contains(programAmzId)) {
        cardIdsToDelete.add(recentRowRecordedCardId);
        Log.d(TAG ,"Deleting recorded cardId in Launcher's Recent row : "
                + recentRowRecordedCardId);
      } else {
        // With updateAll, each surviving card is regenerated from a fresh model and replaced by
        // delete then push; a missing model just deletes the card.
        if (updateAll) {
          RecordedProgramManager.ExtraDebugInfo debugInfo = new RecordedProgramManager.ExtraDebugInfo();
          debugInfo.cardId = recentRowRecordedCardId;
          RecordedProgramGroupModel recordedProgramGroupModel = mRecordedProgramManager.getRecordedProgramGroupModel(
              null, null, programAmzId, debugInfo);

          if (recordedProgramGroupModel != null) {
            Card card = generateCardForRecordedProgramGroup(recordedProgramGroupModel,
                    COMMON_CARD_RANK.ZERO.value, CardTarget.TARGET_HOME_RECENTS,
                    "", recentRowRecordedCardIdsFromCda.get(recentRowRecordedCardId));
            cardsToPush.add(card);
            cardIdsToDelete.add(recentRowRecordedCardId);
            Log.d(TAG, String.format("Replacing recorded cardId in Launcher's " +
                            "Recent row : %s  with create time of %s", recentRowRecordedCardId,
                    recentRowRecordedCardIdsFromCda.get(recentRowRecordedCardId)));
          } else {
            Log.w(TAG, String.format("recordedProgramGroupModel is null for recentRowAmzId: "
                    + "%s", programAmzId));
            cardIdsToDelete.add(recentRowRecordedCardId);
          }
        }
      }
    }
    // All deletions go out in one call, before the replacements are pushed.
    mCardProducerClient.delete(cardIdsToDelete);
    if (cardsToPush.size() > 0) {
      mCardProducerClient.push(cardsToPush);
    }
  }

  /**
   * Generates the card of a recorded program group.
   *
   * @param recordedProgramGroupModel
   * @param rank
   * @param cardTarget
   * @param profileId
   * @throws ValidationException
   * @throws CardValidationException
   * @throws IOException
   * @throws ProcessingException
   */
  Card generateCardForRecordedProgramGroup(RecordedProgramGroupModel recordedProgramGroupModel,
                                                   int rank, String cardTarget, String profileId,
                                                   long cardCreateTime)
          throws ValidationException, CardValidationException, IOException, ProcessingException {
    final TvMyRecordingsItemTemplate.Builder builder = new TvMyRecordingsItemTemplate.Builder();
    String programType;
    // Only SHOW groups get the show program type; every other group type is sent as unknown.
    if (recordedProgramGroupModel.getProgramGroupType() == RecordedProgramGroupModel.ProgramGroupType.SHOW) {
      programType = ProgramType.getLiveProgramTypeId(ProgramType.SHOW);
    } else {
      programType = ProgramType.getLiveProgramTypeId(ProgramType.UNKNOWN);
    }

    final AndroidIntentAction intent;
    // An UNKNOWN group plays its recording directly; any other group type opens the details page.
    if (recordedProgramGroupModel.getProgramGroupType() == RecordedProgramGroupModel.ProgramGroupType.UNKNOWN) {
      intent = new AndroidIntentAction.Builder("", AndroidIntentAction.LaunchMode.ACTIVITY, mContext.getString(R$string.play_recording))
              .withComponent("com.amazon.tv.livetv", "com.amazon.tv.livetv.TuneServiceWrapperActivity")
              .withUri(UriBuilder.buildRecordedProgramPlaybackIntentUri(recordedProgramGroupModel.getId(),
                      getSourceName(CardTarget.TARGET_LIVE_MY_RECORDINGS_ROW)))
              .build();
    } else {
      intent = new AndroidIntentAction.Builder("", AndroidIntentAction.LaunchMode.ACTIVITY, mContext.getString(R$string.open_detail_page))
              .withComponent("com.amazon.tv.livetv", "com.amazon.tv.livetv.details.LiveTvDetailsPageActivity")
              .withActionType(Intent.ACTION_VIEW)
              .withExtra("programType", programType)
              .withExtra("programId", recordedProgramGroupModel.getId())
              .withExtra("inputId", recordedProgramGroupModel.getInputId())
              .withExtra("details_page_ingress", "my_recordings")
              .build();
    }
    List<Action> secondaryActions = new ArrayList<>();

    // Recording options are offered only outside home recents and only when the group has a series
    // rule id to edit.
    if (!cardTarget.equals(CardTarget.TARGET_HOME_RECENTS)) {
      String seriesRuleId = recordedProgramGroupModel.getSeriesRuleId();
      if (!StringUtils.isEmpty(seriesRuleId)) {
        AndroidIntentAction recordingOptionsAction =
                new AndroidIntentAction.Builder("com.amazon.tv.action.RECORDING_OPTIONS",
                        AndroidIntentAction.LaunchMode.ACTIVITY,
                        mContext.getString(R$string.recording_options))
                        .withComponent("com.amazon.tv.livetv",
                            "com.amazon.tv.recordingoptions.RecordingOptionsActivity")
                        .withExtra("recording_rule_id", seriesRuleId)
                        .build();
        secondaryActions.add(recordingOptionsAction);
      } else {
        Log.d(TAG, "Not showing Recording Options context menu. No Series Recording rule id not available for show Id : " + recordedProgramGroupModel.getId());
      }
    }
    
    // The delete action appears when the group's input has DVR capability enabled, on every target
    // including home recents.
    if (ContentServiceComponent.INSTANCE.get().amazonTvInputRecordingCapabilityManager().hasDvrCapabilityEnabled(recordedProgramGroupModel.getInputId())) {
      AndroidIntentAction deleteAction = new AndroidIntentAction.Builder("", AndroidIntentAction.LaunchMode.ACTIVITY, mContext.getString(R$string.delete_recordings))
              .withComponent("com.amazon.tv.livetv", "com.amazon.tv.livetv.dvr.DeleteRecordingsActivity")
              .withActionType(Intent.ACTION_VIEW)
              .withExtra("programId", recordedProgramGroupModel.getId())
              .withExtra("programType", programType)
              .withExtra("is_bulk_delete", true)
              .withExtra("has_protected_recordings", recordedProgramGroupModel.isHasProtectedRecordings())
              .withExtra("has_unprotected_recordings", recordedProgramGroupModel.getHasUnProtected())
              .withExtra("inputId", recordedProgramGroupModel.getInputId())
              .build();
      secondaryActions.add(deleteAction);
    }

    // set the card Id
    String cardId = cardTarget.equals(CardTarget.TARGET_HOME_RECENTS)
            ? buildRecentRowRecordedCardId(recordedProgramGroupModel.getId())
            : recordedProgramGroupModel.getId();

    // set the recording status for the program
    TvMyRecordingsItemTemplate.RecordingStatus recordingStatus = TvMyRecordingsItemTemplate.RecordingStatus.NO_NEW_RECORDING;
    int newRecordingCount = 0;
    // Home recents cards always show no new recordings and a count of 0; only My Recordings cards
    // carry the real status and count.
    if (!cardTarget.equals(CardTarget.TARGET_HOME_RECENTS)) {
      switch (recordedProgramGroupModel.getRecordingStatus()) {
        case NEW_RECORDING:
          recordingStatus = TvMyRecordingsItemTemplate.RecordingStatus.NEW_RECORDING_AVAILABLE;
          break;
        case ACTIVE_RECORDING:
          recordingStatus = TvMyRecordingsItemTemplate.RecordingStatus.ACTIVE_RECORDING;
          break;
        default:
          recordingStatus = TvMyRecordingsItemTemplate.RecordingStatus.NO_NEW_RECORDING;
      }
      newRecordingCount = recordedProgramGroupModel.getNumberOfNewRecordings();
    }

    final TvMyRecordingsItemTemplate template = builder
            .withProgramId(recordedProgramGroupModel.getId())
            .withDisplayName(getValidCardDisplayName(recordedProgramGroupModel.getTitle()))
            .withProgramTitle(recordedProgramGroupModel.getTitle())
            .withProgramDescription(recordedProgramGroupModel.getDescription())
            .withNumOfNewRecordings(newRecordingCount)
            .withPrimaryAction(intent)
            .withSecondaryActions(secondaryActions)
            .withImageUrl_2(recordedProgramGroupModel.getPosterImageUrl())
            .withBackgroundUrl(recordedProgramGroupModel.getBackgroundImageUrl())
            .withRecordingStatus(recordingStatus)
            .build();

    // The card id differs by target: the prefixed recents id in home recents, the plain group id
    // elsewhere.
    return createCard(mCardProducerClient.getProducerId(), profileId,
            cardCreateTime, cardId, cardTarget, template, rank, null);
  }

  /**
   * Compares old recorded program groups against new to see whether groups have been added,
   * deleted, or reordered.
   *
   * @param newRecordedProgramGroups
   * @return true if order changed false if not.
   */
  private boolean isGroupOrderChanged(List<RecordedProgramGroupModel> newRecordedProgramGroups) {
    // An empty new list always counts as changed, so an empty recordings row goes down the full
    // path and its target is deleted.
    if (mOldRecordedProgramGroups.size() != newRecordedProgramGroups.size() ||
        newRecordedProgramGroups.size() == 0) {
      return true;
    }

    // Positions are compared by id only. Same ids in the same order with changed content count as
    // unchanged and are handled by the incremental path.
    for (int i = 0; i < mOldRecordedProgramGroups.size(); i++) {
      RecordedProgramGroupModel newRecordedProgramGroup = newRecordedProgramGroups.get(i);
      RecordedProgramGroupModel oldRecordedProgramGroup = mOldRecordedProgramGroups.get(i);
      if (!newRecordedProgramGroup.getId().equals(oldRecordedProgramGroup.getId())) {
        return true;
      }
    }
    return false;
  }

  /**
   * BACKGROUND mode keeps the push off the main thread when the event is posted from it. Every
   * checked exception is caught, so a failed push never reaches the poster.
   */
  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void onEvent(PushRecentRecordedProgramEvent pushRecentRecordedProgramEvent) {
    try {
      Log.d(TAG, "got event to push recorded program to recent row in launcher for showId : "
              + pushRecentRecordedProgramEvent.getShowId() + ", programId : " +
              pushRecentRecordedProgramEvent.getProgramId());
      pushRecentRowRecordedCardToLauncher(pushRecentRecordedProgramEvent.getShowId(),
          pushRecentRecordedProgramEvent.getProgramId());
    } catch (CardProducerClientException e) {
      Log.e(TAG, "Error occurred while pushing recent recorded program to launcher: " + e);
    } catch (IOException e) {
      e.printStackTrace();
    } catch (ValidationException e) {
      e.printStackTrace();
    } catch (CardValidationException e) {
      e.printStackTrace();
    } catch (ProcessingException e) {
      e.printStackTrace();
    }

  }

  /**
   * Default thread mode, so the delete runs on the thread that posted the event.
   */
  @Subscribe
  public void onEvent(RemoveRecentRecordedProgramEvent removeRecentRecordedProgramEvent) {
    try {
      Log.d(TAG, "got event to remove recorded program from recent row in launcher for amzId : "
              + removeRecentRecordedProgramEvent.getAmzId());
      mCardProducerClient.delete(Collections.singletonList(buildRecentRowRecordedCardId(
          removeRecentRecordedProgramEvent.getAmzId())));
    } catch (CardProducerClientException e) {
      Log.e(TAG, "Error occurred while removing recent recorded program from launcher: " + e);
    }
  }

  @Subscribe
  public void onEvent(GenreManager.GenreRowRemoveEvent genreRowRemoveEvent) {
    Set<String> rowsToDelete = genreRowRemoveEvent.getGenreRowsToDelete();
    List<String> deletedRows = new ArrayList<>();
    // Each genre row is deleted separately; a failure is logged and the rest continue. Only rows
    // actually deleted are notified.
    for (String genreRowId : rowsToDelete) {
      try {
        Log.d(TAG, "got event to remove Genre Row from launcher with rowId : " + genreRowId);
        mCardProducerClient.deleteAllFromTarget(genreRowId);
        deletedRows.add(genreRowId);
      } catch (CardProducerClientException e) {
        Log.e(TAG, "Error occurred while removing Genre Row from launcher with rowId : " + genreRowId);
      }
    }
    notifyCardsChanges(deletedRows);
  }

  private void removeProviders(Set<InstalledProvider> providersToDelete) {
    List<String> deletedRows = new ArrayList<>();
    for (InstalledProvider provider : providersToDelete) {
      final String rowToDelete = provider.getRowId();
      // Providers without a row id have no cards to remove and are skipped.
      if (rowToDelete != null) {
        try {
          Log.d(TAG, "got event to remove Provider Row from launcher with rowId : " + rowToDelete);
          mCardProducerClient.deleteAllFromTarget(rowToDelete);
          deletedRows.add(rowToDelete);
        } catch (CardProducerClientException e) {
          Log.e(TAG, "Error occurred while removing Provider Row from launcher with rowId : " + rowToDelete);
        }
      }
    }
    notifyCardsChanges(deletedRows);
  }

  /**
   * Builds card ID for a recorded program card that in Recent Row
   *
   * @param programAmzId
   * @return built cardId
   */
  String buildRecentRowRecordedCardId(String programAmzId) {
    // Recorded program ids in home recents are namespaced under the recents target path, so they
    // cannot collide with station or My Recordings card ids.
    return CardTarget.createTargetPath(CardTarget.TARGET_HOME_RECENTS, programAmzId);
  }

  /**
   * Extracts program Amz id from card ID for a recorded program card that is in Recent Row
   *
   * @param cardId
   * @return extracted program Amz id
   */
  String getAmzIdFromRecentRowRecordedCardId(String cardId) {
    // Strips the recents target path plus " @@ " to recover the program id. String.replace removes
    // every occurrence, not only the leading one.
    return cardId.replace(CardTarget.createTargetPath(CardTarget.TARGET_HOME_RECENTS) + " @@ ", "");
  }

  /**
   * Push Dvr Tab to Launcher by pushing Dvr Utility Row and the Top Nav Card
   */
  void pushDvrTabToLauncher() throws CardProducerClientException, IOException, ProcessingException, CardValidationException, ValidationException {
    // Showing pushes the utility row and the top nav card; hiding deletes both. Either way the
    // three DVR targets are notified after.
    if (shouldShowDvrTabAndUtilityRow()) {
      pushDvrUtilityCardsToLauncher();
      String dvrTabTitle = mContext.getString(R$string.dvr_tab_display_name);
      pushTopNavCardToLauncher(dvrTabTitle, CARD_TARGET_TOP_LEVEL_NAV_ID_LIVE);
    } else {
      removeTopNavCardFromLauncher(CARD_TARGET_TOP_LEVEL_NAV_ID_LIVE);
      mCardProducerClient.deleteAllFromTarget(CardTarget.TARGET_LIVE_UTILITY_ROW);
    }

    notifyCardsChanges(Arrays.asList(CARD_TARGET_TOP_LEVEL_NAV_ID_LIVE,
        CardTarget.TARGET_LIVE_UTILITY_ROW, CardTarget.TARGET_LIVE_MY_RECORDINGS_ROW));
  }

  /**
   * Push Top Nav Card to Launcher
   *
   * @param title
   * @param cardTarget
   * @throws ValidationException
   * @throws ProcessingException
   * @throws IOException
   * @throws CardProducerClientException
   * @throws CardValidationException
   */
  private void pushTopNavCardToLauncher(String title, String cardTarget)
      throws ValidationException, ProcessingException, IOException, CardProducerClientException, CardValidationException {
    Log.i(TAG, "Pushing Top Navigation Card: " + cardTarget);
    // The top nav card's card id is the Live nav id under target "root", the same id
    // removeTopNavCardFromLauncher deletes.
    final TvNavTemplate template = new TvTopNavTemplate.Builder()
        .withDisplayName(title)
        .withScreenFragmentClassName(null)
        .build();
    final byte[] compressed = Compression.compress(
        new SerializationHelper().writeObjectAsString(template));
    final String producerId = mCardProducerClient.getProducerId();
    final List<Card> cardsForPush = new ArrayList<>(1);
    cardsForPush.add(new Card.Builder(producerId, cardTarget, "root", compressed, COMMON_CARD_RANK.ONE.value)
        .withInstanceId(System.currentTimeMillis())
        .withGroupId(CardType.NAV_ITEM.getTypeString())
        .build());
    mCardProducerClient.push(cardsForPush);
  }

  /**
   * Remove Top Nav Card from Launcher
   *
   * @param cardTarget
   * @throws CardProducerClientException
   */
  private void removeTopNavCardFromLauncher(String cardTarget)
      throws CardProducerClientException {
    Log.i(TAG, "Nothing to show. Hiding Top Navigation card: " + cardTarget);
    List<String> cardIdsForDeletion = new ArrayList<>(1);
    cardIdsForDeletion.add(cardTarget);
    mCardProducerClient.delete(cardIdsForDeletion);
  }

  /**
   * Should show Dvr Tab if any row has something to show in it.
   *
   * @return if should show Dvr Tab
   */
  boolean shouldShowDvrTabAndUtilityRow() {
    // JP ISDB smart TVs never show the DVR tab, whatever the row statuses say.
    if (smartTvDeviceInfoRepository.isJPSmartTvWithISDB()) {
      return false;
    }
    // A SHOW row decides at once. Otherwise rows still at NEED_EVALUATION are evaluated one by
    // one, stopping at the first that turns out SHOW, so a later row can stay unevaluated.
    if (mShowDvrTab.containsValue(DvrTabStatus.SHOW)) {
      return true;
    } else if (mShowDvrTab.containsValue(DvrTabStatus.NEED_EVALUATION)) {
      for (int id : mShowDvrTab.keySet()) {
        if (DvrTabStatus.NEED_EVALUATION == mShowDvrTab.get(id)) {
          Log.i(TAG, "This row needs to re-evaluate for Dvr tab: " + id);
          if (evaluateDvrTabStatus(id)) {
            return true;
          }
        }
      }
    }
    return false;
  }

  /**
   * Evaluate Dvr Tab Status
   *
   * @param id
   * @return if should show Dvr Tab
   */
  private boolean evaluateDvrTabStatus(int id) {
    // Evaluates one row and stores the result in mShowDvrTab. Row 1 is SHOW when some visible
    // station's input can record; row 2 is SHOW when at least one recorded program exists. Any
    // other id changes nothing and returns false.
    boolean isShow = false;
    switch (id) {
      case 1: // ON_NOW
        List<Station> stations = StationUtil.allSortedLastTuned(mStationRegistry.getStations(), false);
        for (Station station : stations) {
          // skip station if it has been hidden
          if (station.isHiddenOrDeleted(mProviderRegistry)) {
            continue;
          }
          if (DvrUtils.canRecord(station.getPlaybackInputId(), mContext)) {
            isShow = true;
            mShowDvrTab.put(1, DvrTabStatus.SHOW);
            break;
          }
        }
        if (!isShow) {
          mShowDvrTab.put(1, DvrTabStatus.HIDE);
        }
        break;
      case 2: // RECORDED
        isShow = mRecordedProgramManager.getNumberOfRecordedPrograms() > 0;
        mShowDvrTab.put(2, (isShow ? DvrTabStatus.SHOW : DvrTabStatus.HIDE));
        break;
      default:
        Log.e(TAG, "Unknown row ID for evaluating Dvr Tab: " + id);
        return false;
    }
    return isShow;
  }

  /**
   * Pushes the row card
   *
   * @param cardId
   * @param title
   * @param topLevelNavId
   * @param rank
   * @throws ValidationException
   * @throws IOException
   * @throws ProcessingException
   * @throws CardValidationException
   * @throws CardProducerClientException
   */
  void pushRowCard(String cardId, String title, String topLevelNavId, int rank)
      throws ValidationException, IOException, ProcessingException, CardValidationException, CardProducerClientException {
    // The card id is the path of nav id and row id, and the target is the nav id, which is exactly
    // the id deleteRowCard builds to remove it.
    List<Card> cards = new ArrayList<>();
    String cardTarget = CardTarget.createTargetPath(topLevelNavId, cardId);

    final TvGroupRowTemplate template = new TvGroupRowTemplate.Builder()
        .withDisplayName(getValidCardDisplayName(title))
        .build();

    String producerId = mCardProducerClient.getProducerId();
    byte[] compressed = Compression.compress(
        new SerializationHelper().writeObjectAsString(template));

    final long instanceId = System.currentTimeMillis();
    String groupId = CardType.ITEM_GROUP.getTypeString();
    // The row card never expires and carries no extras; its rank orders it among the DVR tab rows.
    Card card = new Card.Builder(producerId, cardTarget,
        topLevelNavId, compressed, rank)
        .withInstanceId(instanceId)
        .withGroupId(groupId)
        .withExpiry(Long.MAX_VALUE) // set to not expire
        .withExtras(null)
        .build();
    cards.add(card);

    Log.i(TAG, "Pushing " + title + " Row cards to Launcher");
    mCardProducerClient.push(cards);
  }

  /**
   * Deletes a row card.
   *
   * @param cardId
   * @param topLevelNavId
   * @throws CardProducerClientException
   */
  private void deleteRowCard(String cardId, String topLevelNavId)
      throws CardProducerClientException {
    List<String> cardIdsForDeletion = new ArrayList<>(1);
    // Rebuilds the card id that pushRowCard used for this row, so only the row card is deleted,
    // not the row's items.
    cardIdsForDeletion.add(CardTarget.createTargetPath(topLevelNavId, cardId));
    mCardProducerClient.delete(cardIdsForDeletion);
  }

  /**
   * Inflate the card with template and metadata.
   *
   * @param producerId
   * @param profileId  the profile id if this is a card for specific profile, else "".
   * @param createTime the create time to be set on the card
   * @param cardId
   * @param target
   * @param template
   * @param cardRank
   * @param extras
   * @return the card
   * @throws IOException
   * @throws ProcessingException
   * @throws CardValidationException
   */

  static Card createCard(final String producerId, final String profileId, long createTime,
      final String cardId, final String target,
      final TvItemTemplate template, final int cardRank, Map<String, Object> extras
  ) throws IOException, ProcessingException, CardValidationException {
    // Cards built without an explicit expiry never expire.
    return CardProducer.createCard(producerId, profileId, createTime, cardId, target, template,
        cardRank, extras, Long.MAX_VALUE);
  }

  private static Card createCard(final String producerId, final String profileId, long createTime,
      final String cardId, final String target,
      final TvItemTemplate template, final int cardRank, Map<String, Object> extras, long expiredDateMillis
  ) throws IOException, ProcessingException, CardValidationException {
    // The template is serialized to a string and compressed, and that compressed form is the
    // card's payload.
    final byte[] compressed = Compression.compress(new SerializationHelper()
        .writeObjectAsString(template));
    // Instance id is the build time, while create time is supplied by the caller, such as a
    // station's last tune time or an existing card's create time.
    final long instanceId = System.currentTimeMillis();
    if (extras == null) {
      extras = new HashMap<>();
    }
    // card_type is written into the caller's map, so callers pass a fresh map, as getExtras builds
    // one per call.
    extras.put("card_type", CardType.ITEM.getTypeString());
    Card.Builder cardBuilder = new Card.Builder(producerId, cardId, target, compressed, cardRank)
        .withCreateTime(createTime)
        .withInstanceId(instanceId)
        .withExpiry(expiredDateMillis)
        .withExtras(extras);

    // Cards for an empty or "device" profile get no actor id and are visible to every profile.
    if (!Strings.isNullOrEmpty(profileId) && !"device".equals(profileId)) {
      cardBuilder = cardBuilder.withActorId(profileId);
    }

    return cardBuilder.build();
  }

  void notifyCardsChanges(List<String> targetsToNotify) {
    for (String target : targetsToNotify) {
      Log.i(TAG, "Notify Cards Change for " + target);
      // One broadcast per target, receivable only by holders of the launcher's card permission.
      mContext.sendBroadcast(
          intentBuilder.createNotifyCardsChangesIntent(target),
          "com.amazon.tv.launcher.permission.RECEIVE_CARDS_INTENT");
    }
  }

  private void notifySingleRowChange(String targetToNotify) {
    // Logged through a forced performance log; the message is built by a lambda only when it is
    // written.
    LogUtilsKt.forceLogPerformance(() -> "Notify Cards Change for " + targetToNotify);
    mContext.sendBroadcast(
        intentBuilder.createNotifyCardsChangesIntent(targetToNotify),
        "com.amazon.tv.launcher.permission.RECEIVE_CARDS_INTENT");
  }

  /**
   * Resolve valid card display name: a null or empty name is replaced by the unknown name.
   *
   * @param originalName given card display name
   * @return valid name, defaults to unknown if original name is empty
   */
  String getValidCardDisplayName(final String originalName) {
    // A null or empty name is replaced by a localized placeholder so no card is built without a
    // display name.
    if (originalName == null || originalName.isEmpty()) {
      Log.w(TAG, "Invalid Card Display Name: can't be null or empty string. "
          + "Overwrite to default unknown");
      return mContext.getString(R$string.unknown_card_display_name);
    } else {
      return originalName;
    }
  }

  /**
   * Get card ID and translate it to Ceviche acceptable source name
   *
   * @return the source name, or null when target is null
   */
  private String getSourceName(final String target) {
    if (target == null) {
      return null;
    }
    // Spaces are removed before conversion, so "livetv @@ recents" is looked up as
    // "livetv@@recents".
    return ingressOriginCevicheConverter.convertCardIdIngress(target.replace(" ", ""));
  }

  /**
   * A single key-value extra for the card
   *
   * @param key   extra key
   * @param value extra value
   */
  private Map<String, Object> getExtras(final String key, Object value) {
    // A new mutable map each call, because createCard adds card_type to whatever map it receives.
    Map<String, Object> extras = new HashMap<>();
    extras.put(key, value);
    return extras;
  }

  private DvrTabStatus addDvrOnNowRowItems(
      Station station,
      String profileId,
      ProviderManager providerManager,
      int index,
      List<Card> dvrOnNowCards,
      DvrTabStatus dvrTabStatus
  ) throws ProcessingException, IOException, ValidationException, CardValidationException, CardProducerClientException {
    // Only stations of this DVR input are added
    if ("com.amazon.franktvinput".equals(station.getPackageName())) {
      // The rank follows the provider-row ordering, so favorites and promoted stations come first
      // in the Live on-now row.
      int stationIndex = getStationIndexForProviderRow(station, providerManager, index);
      dvrOnNowCards.add(
          generateLauncherCardForStation(
              station,
              stationIndex,
              CardTarget.TARGET_LIVE_ON_NOW,
              profileId,
              getSourceName(CardTarget.TARGET_LIVE_ON_NOW),
              null)
      );
      // Only the first DVR station in a call pushes the On Now row card, titled with its
      // provider's name, and the live preview; later ones only add cards.
      if (dvrTabStatus == DvrTabStatus.HIDE) {
        String onNowString = mContext.getString(R$string.on_now_dvr,
            providerManager.getMetricDisplayName(station.getPlaybackInputId()));
        pushRowCard(CardTarget.ItemGroupId.ON_NOW.getString(), onNowString,
            CARD_TARGET_TOP_LEVEL_NAV_ID_LIVE, 1);
        pushPreviewCardsToLauncher(station, profileId);
        dvrTabStatus = DvrTabStatus.SHOW;
      }
    }
    return dvrTabStatus;
  }

  /**
   * Adds the station to the sorted set of the given row id.
   *
   * @param stationsMap
   * @param providerInputId
   * @param station
   */
  void updateProviderStationMap(Map<String, SortedSet<Station>> stationsMap,
      String providerInputId, Station station) {
    // Each row's set is created on first use with ProviderRowSort, so stations come out in row
    // order and stations comparing equal are kept once.
    if (!stationsMap.containsKey(providerInputId)) {
      stationsMap.put(providerInputId, new TreeSet<Station>(ProviderRowSort.INSTANCE));
    }
    stationsMap.get(providerInputId).add(station);
  }

  /**
   * Orders stations by the "favorite" and "promoted" attributes, dropping hidden or deleted ones
   *
   * @param stations collection of stations to be ordered
   * @return sorted list of stations
   */
  private static List<Station> orderStationsWithAttributes(List<Station> stations) {
    // Splits visible stations into favorites, promoted and the rest. Only favorites are re-sorted,
    // by PRIORITIZE_FAVORITE_COMPARATOR; the other two groups keep input order. Input [A, Fav1, P,
    // Fav2] becomes the sorted favorites, then P, then A.
    List<Station> favStations = new ArrayList<>();
    List<Station> promotedStations = new ArrayList<>();
    List<Station> otherStations = new ArrayList<>();

    for (Station station : stations) {
      // Check if station is HIDDEN or DELETED
      if (station.isHiddenOrDeleted(null)) {
        continue;
      }

      if (station.isFavorite()) {
        favStations.add(station);
      } else if (station.isPromoted() || station.isPromotedViaExtension()) {
        promotedStations.add(station);
      } else {
        otherStations.add(station);
      }
    }

    Collections.sort(favStations, StationComparator.PRIORITIZE_FAVORITE_COMPARATOR);

    List<Station> result = new ArrayList<>(favStations);
    result.addAll(promotedStations);
    result.addAll(otherStations);
    return result;
  }

  /**
   * Return stale profile list.
   *
   * @param isUpdateForAllProfiles true if need push cards for all profiles
   */
  private Set<String> getStaleProfiles(boolean isUpdateForAllProfiles) {
    // Either every known profile or just the current one, which is how each push limits its work
    // to the profiles whose cards are stale.
    return isUpdateForAllProfiles ?
        mProfileRegistry.getProfiles() :
        Collections.singleton(mProfileRegistry.getCurrentProfileId());

  }

  /**
   * Returns the row's card limit
   *
   * @param station the row's sample station
   */
  private int getProviderCardLimit(Station station, String rowCardType) {
    // Falls back to 100 cards when the row has no station or its provider is not installed.
    if (station != null) {
      final IInstalledProvider installedProvider =
          mProviderRegistry.getProvider(station.getPlaybackInputId());
      if (installedProvider != null) {
        return installedProvider.getCardLimitForRowType(rowCardType);
      }
    }
    return 100;
  }

  /**
   * Checks enablement of any input that has DVR support. If one input has DVR support,
   * the method should return true.
   *
   * @return whether the Live Tab or Launcher should show DVR features.
   */
  boolean isCapableOfManagingDvrSchedules() {
    // Collects the distinct playback inputs of visible stations, then checks them until one has
    // DVR capability enabled; an empty station list gives false.
    Log.i(TAG, "isCapableOfManagingDvrSchedules()");
    final List<Station> stations = mStationRegistry.getStations();
    final Set<String> uniquePlaybackInputIds = Sets.newHashSet();

    // Collect the playback input ids of visible stations
    for (final Station station : stations) {
      if (station.isHiddenOrDeleted(mProviderRegistry)) {
        continue;
      }
      String playbackInputId = station.getPlaybackInputId();
      if (!uniquePlaybackInputIds.contains(playbackInputId)) {
        uniquePlaybackInputIds.add(playbackInputId);
      }
    }

    boolean isCapable = false;
    AmazonTvInputRecordingCapabilityManager amazonTvInputRecordingCapabilityManager = ContentServiceComponent.INSTANCE.get().amazonTvInputRecordingCapabilityManager();
    for (String playbackInputId : uniquePlaybackInputIds) {
      if (amazonTvInputRecordingCapabilityManager.hasDvrCapabilityEnabled(playbackInputId)) {
        isCapable = true;
        break;
      }
    }

    Log.i(TAG, "isCapableOfManagingDvrSchedules() - " + isCapable);
    return isCapable;
  }
}
