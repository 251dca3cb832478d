/*
 * A program-bound action with no state beyond ProgramBaseAction; BaseClickableButtonAction builds
 * it for action type 1.
 */
package com.amazon.tv.livetv.details.model;

import com.amazon.livetv.contentservice.model.BaseProgram;

public class SecondaryButtonAction extends ProgramBaseAction {

    public SecondaryButtonAction(String primaryText, String SecondaryText,
                                 BaseProgram baseProgram, ActionClickListener actionClickListener) {
        super(primaryText, SecondaryText, baseProgram, actionClickListener);
    }
}
