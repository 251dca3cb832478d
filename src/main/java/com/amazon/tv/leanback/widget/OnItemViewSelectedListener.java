package com.amazon.tv.leanback.widget;

import androidx.leanback.widget.BaseOnItemViewSelectedListener;

public interface OnItemViewSelectedListener extends BaseOnItemViewSelectedListener<Row> {
}
