/*
 * Lists actions for a D-pad right press, with launching the mini guide as the only value.
 */
package com.amazon.tv.livetv.miniguide

enum class DpadRightActionType {
    LAUNCH_MINI_GUIDE
}
