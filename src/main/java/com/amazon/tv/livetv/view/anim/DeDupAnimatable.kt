/*
 * Wraps another IAnimatable so that each setter forwards a value only when it differs from the
 * cached one, and execute runs the wrapped animation only after some setter changed something.
 */
package com.amazon.tv.livetv.view.anim

import android.view.View

/**
 * The cached defaults (not peek, GONE) mean a first call with those same values is dropped unless
 * the caller passes the real starting state.
 */
class DeDupAnimatable @JvmOverloads constructor(private val animatable: IAnimatable, private var mIsPeekMode: Boolean = false, private var mVisibility: Int = View.GONE) : IAnimatable {
    private var mChanged = false
    override fun isPeekMode(isPeekMode: Boolean): IAnimatable {
        if (mIsPeekMode != isPeekMode) {
            animatable.isPeekMode(isPeekMode)
            mIsPeekMode = isPeekMode
            mChanged = true
        }
        return this
    }

    override fun setToVisibility(visibility: Int): IAnimatable {
        if (mVisibility != visibility) {
            animatable.setToVisibility(visibility)
            mVisibility = visibility
            mChanged = true
        }
        return this
    }

    override fun execute() {
        if (mChanged) {
            animatable.execute()
            mChanged = false
        }
    }
}
