package com.amazon.tv.livetv.view.anim;

/**
 * Builder style: set peek mode and target visibility, then call execute to apply both.
 */
public interface IAnimatable {
    IAnimatable isPeekMode(boolean isPeekMode);

    // 0 - visible, 0x4 - invisible, 0x8 - gone
    IAnimatable setToVisibility(int visibility);

    void execute();
}
