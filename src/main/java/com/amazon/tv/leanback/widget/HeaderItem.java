/*
 * Gives the leanback HeaderItem this package's type, passing arguments straight through.
 */
package com.amazon.tv.leanback.widget;

public class HeaderItem extends androidx.leanback.widget.HeaderItem {
    public HeaderItem(long id, String name) {
        super(id, name);
    }

    public HeaderItem(String name) {
        super(name);
    }
}
