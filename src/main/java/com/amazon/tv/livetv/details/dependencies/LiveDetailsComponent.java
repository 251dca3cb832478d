/*
 * Declares the injection entry points for the live TV details activity, the grid fragments and the
 * program airing card view holder, and hands out one shared component built from the global
 * content service component.
 */
package com.amazon.tv.livetv.details.dependencies;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.tv.livetv.details.LiveTvDetailsPageActivity;
import com.amazon.tv.livetv.details.fragment.LiveTvDetailsBaseGridFragment;
import com.amazon.tv.livetv.details.fragment.LiveTvDetailsRecordedAndUpcomingGridFragment;
import com.amazon.tv.livetv.details.fragment.LiveTvDetailsUpcomingGridFragment;
import com.amazon.tv.livetv.details.view.ProgramAiringCardViewHolder;

public abstract class LiveDetailsComponent {
    private static LiveDetailsComponent sInstance;

    /**
     * Synchronized so that concurrent first calls build only one instance; the content service
     * component is read only on that first call, and the component is never rebuilt.
     */
    public static synchronized LiveDetailsComponent get() {
        if (sInstance == null) {
            sInstance = DaggerLiveDetailsComponent.builder()
                    .contentServiceComponent(ContentServiceComponent.INSTANCE.get())
                    .build();
        }

        return sInstance;
    }

    public abstract void inject(LiveTvDetailsPageActivity activity);

    public abstract void inject(LiveTvDetailsBaseGridFragment liveTvDetailsBaseGridFragment);

    public abstract void inject(LiveTvDetailsRecordedAndUpcomingGridFragment
                                        recordedAndUpcomingGridFragment);

    public abstract void inject(LiveTvDetailsUpcomingGridFragment upcomingGridFragment);

    public abstract void inject(ProgramAiringCardViewHolder programAiringCardViewHolder);
}
