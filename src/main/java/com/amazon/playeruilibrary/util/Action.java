/*
 * Single-method callback that applies one operation to a value.
 */
package com.amazon.playeruilibrary.util;

public interface Action <T> {

    public void perform(T t);
}
