/*
 * Tests a key event's key code against each of the four D-pad directions, without checking the
 * event's action.
 */
package com.amazon.tv.livetv.utils

import android.view.KeyEvent

fun KeyEvent.isDpadUp(): Boolean = keyCode == KeyEvent.KEYCODE_DPAD_UP

fun KeyEvent.isDpadDown(): Boolean = keyCode == KeyEvent.KEYCODE_DPAD_DOWN

fun KeyEvent.isDpadLeft(): Boolean = keyCode == KeyEvent.KEYCODE_DPAD_LEFT

fun KeyEvent.isDpadRight(): Boolean = keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
