/*
 * Opens the program guide screen when its bound view is clicked and tags the launch with the
 * ingress source given at construction. It then notifies the optional post-click listener.
 */
package com.amazon.tv.livetv.controller;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.amazon.playeruilibrary.view.SettableViewHolder;
import com.amazon.tv.livetv.guide.GuideActivity;

public class ChannelGuideController extends SettableViewHolder {

    private final Context mContext;

    private final String mIngressSource;

    public ChannelGuideController(Context context, String ingressSource) {
        mContext = context;
        mIngressSource = ingressSource;
        setOnClickListener(new ChannelGuideClickListener());
    }

    public void showChannelGuide() {
        Intent intent = new Intent();
        // The component is named by package and class name, so the intent targets GuideActivity
        // directly instead of being resolved by an action.
        intent.setComponent(new ComponentName("com.amazon.tv.livetv", GuideActivity.class.getCanonicalName()));
        // The "source" extra carries mIngressSource exactly as it was passed to the constructor.
        intent.putExtra("source", mIngressSource);
        mContext.startActivity(intent);
    }

    private class ChannelGuideClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            showChannelGuide();
            // mOnPostClickListener comes from SettableViewHolder and may be unset. When set, it
            // runs only after the guide launch call returns.
            if (mOnPostClickListener != null) {
                mOnPostClickListener.onPostClick(v);
            }
        }
    }
}
