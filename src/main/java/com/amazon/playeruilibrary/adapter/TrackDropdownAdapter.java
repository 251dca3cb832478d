/*
 * Displays DisplayableTrackName entries in a spinner, using one layout for the closed selection
 * and another for dropdown rows. Both methods reuse convertView when one is given and show the
 * item's toString text. Each call for a dropdown row also sets an accessibility delegate carrying
 * a remote-control hint on the parent.
 */
package com.amazon.playeruilibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.amazon.playeruilibrary.DisplayableTrackName;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.accessibility.AccessibilityUtils;
import com.amazon.tv.livetv.accessibility.AmazonAccessibilityDelegate;

public class TrackDropdownAdapter extends ArrayAdapter<DisplayableTrackName> {
    public TrackDropdownAdapter(Context context) {
        // The superclass never renders with this layout, because getView and getDropDownView are
        // overridden and inflate their own layouts.
        super(context, R.layout.track_spinner_layout);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The casts require the root of each inflated layout to be a TextView. Inflating with
        // attachToRoot false applies the parent's layout parameters without adding the view to the
        // parent.
        TextView textView = convertView != null ? (TextView) convertView :
                (TextView) LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.track_spinner_layout,
                        parent,
                        false
                );
        DisplayableTrackName item = getItem(position);
        textView.setText(item.toString());
        return textView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView textView = convertView != null ? (TextView) convertView :
                (TextView) LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.track_spinner_dropdown_item,
                        parent,
                        false
                );
        DisplayableTrackName item = getItem(position);
        textView.setText(item.toString());
        // The delegate is set on the parent, not on the row, and is set again for every dropdown
        // row returned.
        AccessibilityUtils.setAmazonAccessibilityDelegate(
                parent,
                new AmazonAccessibilityDelegate().withHintForRemote(parent.getContext().getString(R.string.a11y_tracks_dropdown_hint)));
        return textView;
    }
}
