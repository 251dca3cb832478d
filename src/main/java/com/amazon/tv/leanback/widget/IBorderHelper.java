/*
 * Contract for helpers that draw a border onto a view's canvas and play click animations on
 * bordered views.
 */
package com.amazon.tv.leanback.widget;

import android.graphics.Canvas;
import android.view.View;

public interface IBorderHelper 
{
	void playClickAnimation(IBorderedView paramIBorderedView, Runnable paramRunnable);

	void drawBorder(float paramFloat1, float paramFloat2, View paramView, Canvas paramCanvas);
}
