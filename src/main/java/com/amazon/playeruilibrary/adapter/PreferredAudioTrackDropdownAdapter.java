package com.amazon.playeruilibrary.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Audio track dropdown whose first entry is the preferred-language option; that row is set in
 * bold to stand apart from the tracks below it.
 */
public class PreferredAudioTrackDropdownAdapter extends TrackDropdownAdapter {
    private static final int PREFERRED_TRACK_POSITION = 0;

    public PreferredAudioTrackDropdownAdapter(Context context) {
        super(context);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) super.getDropDownView(position, convertView, parent);
        // Rows are recycled, so the style is set for every position, not only the first.
        textView.setTypeface(Typeface.create(textView.getTypeface(),
                position == PREFERRED_TRACK_POSITION ? Typeface.BOLD : Typeface.NORMAL));
        return textView;
    }
}
