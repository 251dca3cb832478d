/*
 * Smooth-scrolls a BaseGridView, and if the scroll stops before its target view is found, posts
 * one retry to the same position. onStart sets the searching flag and cancels any queued retry.
 * onStop queues a retry only while the scroll is still searching and has not retried yet. Finding
 * the target, or calling reset, clears both flags so that a later failure may retry again.
 */
package com.amazon.tv.leanback.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LinearSmoothScrollerWithRetry extends LinearSmoothScroller 
{

	/**
	 * The log tag is taken from FireTvScroller's class name.
	 */
	private static final String TAG = FireTvScroller.class.getSimpleName();
	private BaseGridView mGridView;
	private boolean mSearching = false;
	private boolean mSearchRetried = false;
	private Runnable mRetryRunnable;

	public LinearSmoothScrollerWithRetry(Context context, BaseGridView gridView) {
		super(context);
		mGridView = gridView;
	}

	protected BaseGridView getGridView() {
		return mGridView;
	}

  @Override
	protected void onStart() {
		mSearching = true;
		// A newer scroll wins over a pending retry, so the queued runnable is removed before this
		// scroll starts.
		if (mRetryRunnable != null) {
			Log.i(TAG, "Start called with a retry queued, cancelling the retry and honoring the new scroll instead");
			mGridView.removeCallbacks(mRetryRunnable);
			mRetryRunnable = null;
		}

		super.onStart();
	}

	/**
	 * This stays true from the moment a retry is queued until the target is found or reset is
	 * called.
	 */
	public boolean isRetrying() {
		return mSearchRetried;
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Stopped before the target was found: retry the scroll once.
		if (mSearching && !mSearchRetried) {
			Log.i(TAG, "stop called without the target being found. retrying.");
			mSearchRetried = true;

			// The position is captured now because the runnable runs later, after this stop has
			// finished.
			final int targetPosition = getTargetPosition();
			mRetryRunnable = new Runnable() {
				public void run() {
					Log.i(TAG, "Retrying now");
					mRetryRunnable = null;
					mGridView.smoothScrollToPosition(targetPosition);
				}
			};
			// The retry runs on a later message-loop pass rather than inside the stop call.
			mGridView.post(mRetryRunnable);
		}
	}

	@Override
	public PointF computeScrollVectorForPosition(int targetPosition) {
		if (targetPosition < mGridView.getSelectedPosition()) {
			return new PointF(-1f, 0f);
		} else if (targetPosition > mGridView.getSelectedPosition()) {
			return new PointF(1f, 0f);
		} else {
			return new PointF(0f, 0f);
		}
	}

  @Override
	protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
		// Clearing the flags here keeps the stop that follows a successful search from queuing a
		// retry.
		reset();
	}

	public void reset() {
		mSearching = false;
		mSearchRetried = false;
	}
}
