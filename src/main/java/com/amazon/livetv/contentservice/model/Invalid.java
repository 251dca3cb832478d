/*
 * Marks a URI that did not yield a valid model. It keeps a reason that defaults to "UNDEFINED",
 * fixes the type and an expiration of -2, and always reports itself as an error.
 */
package com.amazon.livetv.contentservice.model;

import lombok.ToString;

@ToString(callSuper = true)
public class Invalid extends BaseModel {

    private final String mReason;

    public Invalid(final String uri) {
        this(uri, "UNDEFINED");
    }

    public Invalid(final String uri, final String reason) {
        super("com.amazon.livetv.invalid", uri, -2L);
        mReason = reason;
    }

    /**
     * GordonUri inputs are reduced to their toString form before storing.
     */
    public Invalid(final GordonUri uri) {
        this(uri.toString());
    }

    public Invalid(final GordonUri uri, String reason) {
        this(uri.toString(), reason);
    }

    @Override
    public boolean isError() {
        return true;
    }
}
