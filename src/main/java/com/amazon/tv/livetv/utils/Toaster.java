package com.amazon.tv.livetv.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Forces current launched pop-up toast to be canceled and show the given toast for
 * the given duration.
 * Messages will be displayed directly on the main thread, only if called on main
 * thread. Otherwise, messages will be post to main thread.
 */
public class Toaster {

    /**
     * This holds only the most recent toast so the next one can cancel it. It is written only by
     * displayToast, which always runs on the main thread.
     */
    private static Toast mToast;

    /**
     * Toast the given message on Main Looper Thread
     * @param context Required. Context to be used
     * @param message String to be displayed
     */
    public static void toast(final Context context, final String message) {
        toast(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * Toast the given message on Main Looper Thread.
     * @param context Required. Context to be used
     * @param message String to be displayed
     * @param length  Duration of message to show
     */
    public static void toast(final Context context, final String message, final int length) {
        // The application context is taken so a posted runnable does not keep the caller's
        // context.
        final Context appContext = context.getApplicationContext();
        Thread current = Thread.currentThread();
        Thread mainThread = Looper.getMainLooper().getThread();
        // On the main thread the toast is shown synchronously. From any other thread it is queued
        // and shown later.
        if (current == mainThread) {
            displayToast(appContext, message, length);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override public void run() {
                    displayToast(appContext, message, length);
                }
            });
        }
    }

    private static void displayToast(
        final Context context, final String message, final int length) {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(context, null, length);
        mToast.setText(message);
        TextView messageTextView =
            (TextView) mToast.getView().findViewById(android.R.id.message);
        // If the message view is not found, the toast is shown with its default text alignment.
        if (messageTextView != null)
            messageTextView.setGravity(Gravity.CENTER);
        mToast.show();
    }

    public static void cancel() {
        if (mToast != null) {
            mToast.cancel();
        }
    }
}
