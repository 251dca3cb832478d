/*
 * A frame layout that, once its children are inflated, attaches a fade-in to its background dimmer
 * and exposes its box-art image and main content container for callers to fill.
 */
package com.amazon.tv.details;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amazon.tv.livetv.R;
import com.amazon.tv.uilibrary.R$id;

public class ItemZeroDialog extends FrameLayout {


	public ItemZeroDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
	
	/**
	 * Looks the view up by id on each call and returns null if the inflated layout has no such
	 * child.
	 */
	public ImageView getBoxArt() {
		return (ImageView) findViewById(R$id.image);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// fade in the background dimmer
		final Animation fadeIn = AnimationUtils.loadAnimation(getContext(),
				R.anim.settings_bg_fade_in);
		findViewById(R$id.background_dimmer).setAnimation(fadeIn);
	}

	public ViewGroup getContainer() {
		return (ViewGroup) findViewById(R$id.mainContent);
	}

}
