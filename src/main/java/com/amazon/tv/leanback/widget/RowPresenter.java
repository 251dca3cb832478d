package com.amazon.tv.leanback.widget;

public abstract class RowPresenter extends androidx.leanback.widget.RowPresenter {
}
