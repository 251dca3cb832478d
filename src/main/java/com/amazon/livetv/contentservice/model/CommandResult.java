/*
 * Wraps another model as the outcome of a command, passing a fixed type string and an expiration
 * value of -2 to the base model. It also carries an optional mutable toast message. Error status
 * comes from the wrapped model when one is present.
 */
package com.amazon.livetv.contentservice.model;

import java.util.Objects;

public class CommandResult extends BaseModel {
    private final BaseModel mModel;

    private String mToastMessage;

    public CommandResult(GordonUri uri, BaseModel model) {
        this(uri.toString(), model);
    }

    public CommandResult(String uri, BaseModel model) {
        super("com.amazon.livetv.commandresult", uri, -2L);

        mModel = model;
    }

    public BaseModel getModel() {
        return mModel;
    }

    /**
     * With no wrapped model, falls back to the base model's own error state.
     */
    @Override
    public boolean isError() {
        if (mModel == null) {
            return super.isError();
        }
        return mModel.isError();
    }

    public void setToastMessage(String message) {
        mToastMessage = message;
    }

    public String getToastMessage() {
        return mToastMessage;
    }

    @Override
    public boolean canEqual(Object o) {
        return o instanceof CommandResult;
    }

    /**
     * Requires the exact same class, then matches base state and the wrapped model. The toast
     * message is ignored here and in hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        CommandResult result = (CommandResult) o;
        return Objects.equals(mModel, result.mModel);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), mModel);
    }

    @Override
    public String toString() {
        return "CommandResult{BaseModel=" + super.toString() + "mModel=" + mModel + "}";
    }
}
