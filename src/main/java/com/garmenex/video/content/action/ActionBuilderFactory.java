/*
 * Supplies the action builder that matches a given action type.
 */
package com.garmenex.video.content.action;

import com.garmenex.video.content.model.ActionType;

public interface ActionBuilderFactory {
  ActionBuilder getActionBuilder(ActionType actionType);
}
