/*
 * Binds each tab entry to a GradientTextView row that shows its name and a left icon. The first
 * adapter created loads the colors, font and icon padding into static fields, and every later
 * instance and row shares them. New rows get this styling once when inflated, while recycled rows
 * only have their text, icon and enabled state reset.
 */
package com.amazon.tv.details;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.amazon.tv.uilibrary.R$color;
import com.amazon.tv.uilibrary.R$dimen;
import com.amazon.tv.uilibrary.R$layout;
import com.amazon.tv.util.FontUtils;
import com.amazon.tv.view.GradientTextView;

import java.util.List;

class DetailsTabAdapter extends ArrayAdapter<DetailsTabInfo> {

	private static Typeface sTypeface;
	private static ColorStateList sColorStateList;
	private static ColorStateList sBottomStateList;
	/**
	 * Guards the one-time resource load and is never reset, so the resources come from the first
	 * context passed in.
	 */
	private static boolean sOnce;
	private static int sIconPadding;

	public DetailsTabAdapter(final Context context,
			final List<DetailsTabInfo> objects) {

		super(context, 0, objects);
		if (!sOnce) {
			final Resources resources = context.getResources();
			sColorStateList = resources
					.getColorStateList(R$color.details_page_menu_top_colors);
			sBottomStateList = resources
					.getColorStateList(R$color.details_page_menu_bottom_colors);
			sTypeface = FontUtils.FontType.HelveticaNeueLight.getTypeface();
			sIconPadding = context.getResources().getDimensionPixelSize(
					R$dimen.detail_menu_icon_offset);
			sOnce = true;
		}
	}

	@Override
	public View getView(final int position, final View convertView,
			final ViewGroup parent) {

		GradientTextView v = (GradientTextView) convertView;
		if (v == null) {
			v = (GradientTextView) View.inflate(getContext(),
					R$layout.details_action_view, null);
			v.setGradientStyle(3);
			v.setCompoundDrawablePadding(sIconPadding);
			v.setTypeface(sTypeface);
			v.setTextColor(sColorStateList);
			v.setBottomColor(sBottomStateList);
			// Activation is copied from the parent only when the row is created, so a recycled row
			// keeps the state it had before.
			v.setActivated(parent.isActivated());
		}
		v.setText(getItem(position).getTabName());
		// The icon resource goes in the left slot, and the zeros leave top, right and bottom
		// without drawables.
		v.setCompoundDrawablesWithIntrinsicBounds(getItem(position).getIcon(),
				0, 0, 0);
		// Runs on every bind, so recycled rows are disabled as well.
		v.setEnabled(false);
		return v;
	}

}
