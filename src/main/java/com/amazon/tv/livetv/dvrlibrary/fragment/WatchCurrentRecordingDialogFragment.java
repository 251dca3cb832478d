/*
 * Shows a two-button dialog titled with a program name and reports to the hosting activity whether
 * the user chose to watch live or from the earliest point. newInstance stores the title in the
 * arguments bundle, and onCreateView reads it back and wires each button to its listener.
 * onActivityCreated takes the activity as the result listener only when it implements
 * IDialogResultListener. Either button sends result code 10 with a boolean "watchLive" extra and
 * then dismisses, and every dismissal is passed on to the activity.
 */
package com.amazon.tv.livetv.dvrlibrary.fragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.interfaces.IDialogResultListener;

/**
 * Dialog asking the user whether to watch a recording in progress live or from the
 * earliest available point.
 */
public class WatchCurrentRecordingDialogFragment extends DialogFragment {
  /**
   * Bundle key written by newInstance and read by onCreateView, so both sides must use the same
   * constant for the title to appear.
   */
  private static final String PROGRAM_TITLE = "programTitle";

  /**
   * Stays null when the activity does not implement IDialogResultListener, and the click handlers
   * then only log a warning and dismiss.
   */
  private IDialogResultListener mFragmentDialogListener;

  /**
   * The dialog is dismissed whether or not a listener was found, so a click always closes it.
   */
  private final View.OnClickListener mButtonWatchLiveListener = new View.OnClickListener() {
    @Override
    public void onClick(final View v) {
      if (mFragmentDialogListener != null) {
        final Intent resultIntent = new Intent();
        resultIntent.putExtra("watchLive", true);
        mFragmentDialogListener.onDialogResult(10, resultIntent);
      } else {
        Log.w("WatchCurRecDialogFrag", "DialogResultListener is null.");
      }
      dismiss();
    }
  };

  /**
   * Uses the same result code as the live button, so the receiver can tell the two choices apart
   * only by the watchLive extra being false.
   */
  private final View.OnClickListener mButtonWatchFromEarliestListener = new View.OnClickListener() {
    @Override
    public void onClick(final View v) {
      if (mFragmentDialogListener != null) {
        final Intent resultIntent = new Intent();
        resultIntent.putExtra("watchLive", false);
        mFragmentDialogListener.onDialogResult(10, resultIntent);
      } else {
        Log.w("WatchCurRecDialogFrag", "DialogResultListener is null.");
      }
      dismiss();
    }
  };

  @Override
  public int getTheme() {
    return R.style.DialogTheme;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    final Activity activity = getActivity();
    if (activity instanceof IDialogResultListener) {
      mFragmentDialogListener = (IDialogResultListener) activity;
    }
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                           final Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.fragment_two_button_tv_dialog,
        container, false);
    // The fragment must be created through newInstance so that the arguments bundle exists and
    // carries the title.
    final Bundle args = getArguments();
    ((TextView) view.findViewById(R.id.title)).setText(args.getString(PROGRAM_TITLE));
    ((TextView) view.findViewById(R.id.dialog_message)).setText(getString(R.string.play_live_or_earliest));
    final Button dialogLeftButton = (Button) view.findViewById(R.id.dialog_left_button);
    dialogLeftButton.setText(getString(R.string.watch_live));
    dialogLeftButton.setOnClickListener(mButtonWatchLiveListener);
    final Button dialogRightButton = (Button) view.findViewById(R.id.dialog_right_button);
    dialogRightButton.setText(getString(R.string.earliest_available));
    dialogRightButton.setOnClickListener(mButtonWatchFromEarliestListener);
    return view;
  }

  @Override
  public void onDismiss(final DialogInterface dialog) {
    super.onDismiss(dialog);
    // The cast is unchecked, so the hosting activity must implement
    // DialogInterface.OnDismissListener; because the click handlers call dismiss last, the
    // activity sees the result before this dismissal.
    final DialogInterface.OnDismissListener activity = (DialogInterface.OnDismissListener) getActivity();
    activity.onDismiss(dialog);
  }

  public static WatchCurrentRecordingDialogFragment newInstance(final String programTitle) {
    WatchCurrentRecordingDialogFragment f = new WatchCurrentRecordingDialogFragment();

    Bundle args = new Bundle();
    args.putString(PROGRAM_TITLE, programTitle);
    f.setArguments(args);
    return f;
  }
}
