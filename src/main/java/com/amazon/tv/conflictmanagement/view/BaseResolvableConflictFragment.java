/*
 * Extends the conflict dialog with texts chosen by conflict action and with item details that
 * arrive while animated loading dots are shown. After the activity is created, it registers on the
 * default EventBus and runs ConflictDetailsFetcher with mRecordingSessions on a single background
 * thread. Each ConflictDetailsAvailableEvent, delivered on the main thread, appends one detailed
 * item to the adapter. The dots hide once the adapter holds as many items as there are sessions.
 * Subclasses supply the string ids and report the chosen resolution through
 * sendConflictResolutionRequest.
 */
package com.amazon.tv.conflictmanagement.view;

import amazon.media.tv.playbackconflict.ConflictResolutionGroup;
import amazon.media.tv.playbackconflict.RecordingSession;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.tv.conflictmanagement.event.ConflictDetailsAvailableEvent;
import com.amazon.tv.conflictmanagement.manager.ConflictDetailsFetcher;
import com.amazon.tv.livetv.R;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseResolvableConflictFragment extends BaseConflictFragment {
  protected ConflictResolutionGroup mConflictResolutionGroup;

  protected List<RecordingSession> mRecordingSessions;
  protected ImageView mLoadingDots;
  /**
   * Pixel distance used by scrollByDirection for each step.
   */
  protected final int SCROLL_DISTANCE = 40;

  protected abstract int getPlaybackConflictTitleId();

  protected abstract int getPlaybackConflictMessageId();

  protected abstract int getRecordingConflictTitleId();

  protected abstract int getRecordingConflictMessageId();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // mConflictAction must be set before the view is created. The message strings are formatted
    // with the lowercase default program title as their argument, and any value other than 0 or 1
    // falls back to the base default texts.
    switch (mConflictAction) {
      case 0: {
        setTitle(getString(getPlaybackConflictTitleId()));
        setMessage(getString(getPlaybackConflictMessageId(), getString(R.string.default_program_title_lowercase)));
        break;
      }
      case 1: {
        setTitle(getString(getRecordingConflictTitleId()));
        setMessage(getString(getRecordingConflictMessageId(), getString(R.string.default_program_title_lowercase)));
        break;
      }
      default: {
        setDefaultTexts();
        break;
      }
    }

    // The texts are set before calling up, because the base onCreateView copies mTitle and
    // mMessage into the views.
    View view = super.onCreateView(inflater, container, savedInstanceState);

    mLoadingDots = view.findViewById(R.id.loading_dots);
    // displayLoadingDots and hideLoadingDots cast this background to AnimationDrawable, so the
    // resource must be an animation drawable.
    mLoadingDots.setBackgroundResource(R.drawable.progress_spinner_medium);
    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Paired with the unregister call in onDestroy.
    EventBus.getDefault().register(this);
    // A new executor is made on each call. shutdown right after submit lets the queued task finish
    // and then frees the thread, without blocking the main thread.
    ExecutorService executor = Executors.newSingleThreadExecutor();
    executor.submit(new Runnable() {
      @Override
      public void run() {
        try {
          new ConflictDetailsFetcher(getActivity(), mRecordingSessions).execute();
        } catch (Exception e) {
          // A failed fetch is only logged. The loading dots are left in whatever state they are
          // in.
          Log.e("BaseResConflictFrag", "Exception", e);
        }
      }
    });
    executor.shutdown();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  protected void sendConflictResolutionRequest(Intent conflictInfo) {
    if (mListener != null) {
      if (conflictInfo != null) {
        // The extras are added to the caller's own intent. A null intent sends code 4 with no
        // data, the same as a cancel.
        conflictInfo.putExtra("inputId", mTvInputId);
        conflictInfo.putExtra("recording_rule", mTvRecordingRule);
        mListener.onDialogResult(4, conflictInfo);
      } else {
        mListener.onDialogResult(4, null);
      }
    } else {
      Log.e("BaseResConflictFrag", "Listener is null. Cannot send dialog result.");
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onConflictDetailsAvailableEvent(ConflictDetailsAvailableEvent event) {
    // The adapter appends the item at the end and signals an insert at that position.
    mConflictingItemsViewAdapter.addConflictingItem(event.getConflictingItemWithDetails());
    // The dots are shown on the first event if they are hidden. With a single session they are
    // shown and hidden again in the same call.
    if (mLoadingDots.getVisibility() == View.GONE) {
      Log.i("BaseResConflictFrag", "Displaying loading dots");
      displayLoadingDots();
    }

    // mRecordingSessions must be non-null when events arrive. The count covers the whole shared
    // list, so items already in it count toward the total. For example, with 3 sessions and an
    // empty list, the third event brings the count to 3 and hides the dots.
    if (mConflictingItemsViewAdapter.getItemCount() == mRecordingSessions.size()) {
      Log.i("BaseResConflictFrag", "Conflict details load complete. Hiding loading dots");
      hideLoadingDots();
    }
  }

  protected void scrollByDirection(RecyclerView recyclerView, boolean up) {
    // Negative y moves content up: 40 pixels up when up is true, otherwise 40 down.
    recyclerView.scrollBy(0, up ? -SCROLL_DISTANCE : SCROLL_DISTANCE);
  }

  protected void displayLoadingDots() {
    mLoadingDots.setVisibility(View.VISIBLE);
    ((AnimationDrawable) mLoadingDots.getBackground()).start();
  }

  protected void hideLoadingDots() {
    ((AnimationDrawable) mLoadingDots.getBackground()).stop();
    mLoadingDots.setVisibility(View.GONE);
  }

}
