/*
 * Keyboard layout kinds, each carrying a fixed string id.
 */
package com.amazon.tv.livetv.keyboard;

public enum LayoutType {
    DEFAULT("default"),
    PASSWORD("password"),
    NUMERIC("numeric"),
    IP("numeric_dot"),
    PIN("numeric_password"),
    EMAIL("email"),
    URL("url"),
    DATE_TIME_PICKER("date_time_picker"),
    INFORMATION("information"),
    READ_ONLY("read_only"),
    SEARCH("search"),
    SECRET_NUMBER("secret_number");

    /**
     * Lowercase string id set once per constant; for example, IP maps to numeric_dot and PIN to
     * numeric_password.
     */
    private final String mId;

    private LayoutType(String id) {
        mId = id;
    }
}
