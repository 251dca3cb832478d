package com.amazon.tv.leanback.widget;

import androidx.recyclerview.widget.RecyclerView;

/** A layout manager that lays a row's items out in several lines; rows using it carry an icon header. */
public abstract class MultiRowGridLayoutManager extends RecyclerView.LayoutManager {
}
