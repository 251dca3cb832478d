/*
 * Leanback's Presenter under this package's name; the app's presenters extend this type.
 */
package com.amazon.tv.leanback.widget;

public abstract class Presenter extends androidx.leanback.widget.Presenter {
}
