/*
 * Builds the dependency graph for the live TV details screens on top of a content service
 * component. A caller passes that component to the Builder and calls build. Each inject overload
 * then fills the target's fields with values taken from the content service component at injection
 * time, through the members-injector helpers. Every value taken this way goes through a not-null
 * check, so a null makes the injection throw. The recorded program manager is the one dependency
 * wrapped in a provider and handed over lazily.
 */
package com.amazon.tv.livetv.details.dependencies;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.tv.livetv.details.LiveTvDetailsPageActivity;
import com.amazon.tv.livetv.details.LiveTvDetailsPageActivity_MembersInjector;
import com.amazon.tv.livetv.details.fragment.LiveTvDetailsBaseGridFragment;
import com.amazon.tv.livetv.details.fragment.LiveTvDetailsBaseGridFragment_MembersInjector;
import com.amazon.tv.livetv.details.fragment.LiveTvDetailsRecordedAndUpcomingGridFragment;
import com.amazon.tv.livetv.details.fragment.LiveTvDetailsRecordedAndUpcomingGridFragment_MembersInjector;
import com.amazon.tv.livetv.details.fragment.LiveTvDetailsUpcomingGridFragment;
import com.amazon.tv.livetv.details.fragment.LiveTvDetailsUpcomingGridFragment_MembersInjector;
import com.amazon.tv.livetv.details.view.ProgramAiringCardViewHolder;
import com.amazon.tv.livetv.details.view.ProgramAiringCardViewHolder_MembersInjector;
import com.amazon.tv.livetv.dvrcontentservice.cardsrecorded.RecordedProgramManager;
import com.amazon.tv.livetv.utils.BaseModelAdapter;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * builder() is the only way to get an instance, because the Builder constructor and the
 * implementation class are private.
 */
public final class DaggerLiveDetailsComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ContentServiceComponent contentServiceComponent;

    private Builder() {}

    public Builder contentServiceComponent(ContentServiceComponent contentServiceComponent) {
      // Rejects null at once, so a missing component fails at the setter instead of later during
      // injection.
      this.contentServiceComponent = Preconditions.checkNotNull(contentServiceComponent);
      return this;
    }

    public LiveDetailsComponent build() {
      // Throws IllegalStateException if the setter was never called, so build cannot return a
      // component without its only dependency.
      Preconditions.checkBuilderRequirement(contentServiceComponent, ContentServiceComponent.class);
      return new LiveDetailsComponentImpl(contentServiceComponent);
    }
  }

  private static final class LiveDetailsComponentImpl extends LiveDetailsComponent {
    private final ContentServiceComponent contentServiceComponent;

    private final LiveDetailsComponentImpl liveDetailsComponentImpl = this;

    /**
     * Created once in initialize and reused for every activity injection; its get asks the content
     * service component again on each call.
     */
    private Provider<RecordedProgramManager> recordedProgramManagerProvider;

    private LiveDetailsComponentImpl(ContentServiceComponent contentServiceComponentParam) {
      this.contentServiceComponent = contentServiceComponentParam;
      initialize(contentServiceComponentParam);
    }

    private void initialize(final ContentServiceComponent contentServiceComponentParam) {
      this.recordedProgramManagerProvider = new RecordedProgramManagerProvider(contentServiceComponentParam);
    }

    @Override
    public void inject(LiveTvDetailsBaseGridFragment fragment) {
      injectLiveTvDetailsBaseGridFragment(fragment);
    }

    @Override
    public void inject(LiveTvDetailsUpcomingGridFragment fragment) {
      injectLiveTvDetailsUpcomingGridFragment(fragment);
    }

    @Override
    public void inject(LiveTvDetailsPageActivity activity) {
      injectLiveTvDetailsPageActivity(activity);
    }

    @Override
    public void inject(LiveTvDetailsRecordedAndUpcomingGridFragment fragment) {
      injectLiveTvDetailsRecordedAndUpcomingGridFragment(fragment);
    }

    @Override
    public void inject(ProgramAiringCardViewHolder viewHolder) {
      injectProgramAiringCardViewHolder(viewHolder);
    }

    private LiveTvDetailsBaseGridFragment injectLiveTvDetailsBaseGridFragment(LiveTvDetailsBaseGridFragment instance) {
      // The client is fetched from the content service component on each injection, so whether
      // instances share it depends on that component.
      LiveTvDetailsBaseGridFragment_MembersInjector.injectMClient(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.contentServiceClient()));
      return instance;
    }

    private LiveTvDetailsUpcomingGridFragment injectLiveTvDetailsUpcomingGridFragment(LiveTvDetailsUpcomingGridFragment instance) {
      // The upcoming and recorded-and-upcoming fragments reuse the base fragment's injector for
      // the client field, then add their own invalidator.
      LiveTvDetailsBaseGridFragment_MembersInjector.injectMClient(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.contentServiceClient()));
      LiveTvDetailsUpcomingGridFragment_MembersInjector.injectMInvalidator(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.invalidator()));
      return instance;
    }

    private LiveTvDetailsPageActivity injectLiveTvDetailsPageActivity(LiveTvDetailsPageActivity instance) {
      LiveTvDetailsPageActivity_MembersInjector.injectMClient(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.contentServiceClient()));
      LiveTvDetailsPageActivity_MembersInjector.injectMInvalidator(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.invalidator()));
      LiveTvDetailsPageActivity_MembersInjector.injectMDvrHandler(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.dvrHandler()));
      LiveTvDetailsPageActivity_MembersInjector.injectMExecutor(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.executor()));
      // DoubleCheck.lazy calls the provider only when the activity first asks the Lazy for its
      // value, then returns that same manager on later calls, so the manager is looked up only if
      // the activity uses it.
      LiveTvDetailsPageActivity_MembersInjector.injectMRecordedProgramManagerLazy(instance, DoubleCheck.lazy(recordedProgramManagerProvider));
      // A new BaseModelAdapter is built for each injected activity rather than taken from the
      // content service component.
      LiveTvDetailsPageActivity_MembersInjector.injectMBaseModelAdapter(instance, new BaseModelAdapter());
      return instance;
    }

    private LiveTvDetailsRecordedAndUpcomingGridFragment injectLiveTvDetailsRecordedAndUpcomingGridFragment(LiveTvDetailsRecordedAndUpcomingGridFragment instance) {
      LiveTvDetailsBaseGridFragment_MembersInjector.injectMClient(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.contentServiceClient()));
      LiveTvDetailsRecordedAndUpcomingGridFragment_MembersInjector.injectMInvalidator(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.invalidator()));
      return instance;
    }

    private ProgramAiringCardViewHolder injectProgramAiringCardViewHolder(ProgramAiringCardViewHolder instance) {
      ProgramAiringCardViewHolder_MembersInjector.injectMClient(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.contentServiceClient()));
      // The view holder also receives the recording capability manager and the DVR handler, on top
      // of the client.
      ProgramAiringCardViewHolder_MembersInjector.injectMTvInputRecordingCapabilityManager(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.amazonTvInputRecordingCapabilityManager()));
      ProgramAiringCardViewHolder_MembersInjector.injectMDvrHandler(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.dvrHandler()));
      return instance;
    }

    private static final class RecordedProgramManagerProvider implements Provider<RecordedProgramManager> {
      private final ContentServiceComponent contentServiceComponent;

      RecordedProgramManagerProvider(ContentServiceComponent contentServiceComponent) {
        this.contentServiceComponent = contentServiceComponent;
      }

      @Override
      public RecordedProgramManager get() {
        // A null from the content service component throws here, at the activity's first Lazy get,
        // rather than during injection.
        return Preconditions.checkNotNullFromComponent(contentServiceComponent.recordedProgramManager());
      }
    }
  }
}
