/*
 * Contract for views whose selection and click levels can be set, with int-keyed tag storage.
 */
package com.amazon.tv.leanback.widget;

public interface IBorderedView 
{
	void setSelectionLevel(float paramFloat);

	void setClickLevel(float paramFloat);

	Object getTag(int paramInt);

	void setTag(int paramInt, Object paramObject);
}
