package com.amazon.tv.livetv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * A text toast as a device makes it for an app that targets an SDK below 30: the platform's toast view with its
 * message view, which setText fills (Robolectric's own shadow has no view and throws on a null text).
 */
@Implements(Toast.class)
public class ShadowDeviceToast extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(LayoutInflater.from(context).inflate(
                context.getResources().getIdentifier("transient_notification", "layout", "android"), null));
        toast.setText(text);
        return toast;
    }

    @Implementation
    @Override
    protected void setText(CharSequence text) {
        View view = getView();
        ((TextView) view.findViewById(android.R.id.message)).setText(text);
        super.setText(text == null ? "" : text);
    }
}
