/*
 * Makes a leanback ListRow also this package's Row, passing the id, header and adapter to the
 * superclass.
 */
package com.amazon.tv.leanback.widget;

public class ListRow extends androidx.leanback.widget.ListRow implements Row {
    public ListRow(HeaderItem header, ObjectAdapter adapter) {
        super(header, adapter);
    }

    public ListRow(long id, HeaderItem header, ObjectAdapter adapter) {
        super(id, header, adapter);
    }

    public ListRow(ObjectAdapter adapter) {
        super(adapter);
    }
}
