/*
 * Lists action kinds, with a nested set of protocol kinds; each constant carries a string value
 * identical to its own name.
 */
package com.garmenex.video.content.model;

public enum ActionType {
  NO_ACTION("NO_ACTION"),
  DISPLAY_VIDEO_DETAILS_ACTION("DISPLAY_VIDEO_DETAILS_ACTION"),
  PLAY_VIDEO_ACTION("PLAY_VIDEO_ACTION"),
  BROADCAST_INTENT("BROADCAST_INTENT");
  
  /**
   * Public and final, so callers read it directly without a getter.
   */
  public final String value;
  
  ActionType(String value) {
    this.value = value;
  }
  
  public enum Protocol {
    DEEP_LINKING("DEEP_LINKING"),
    SKILL_CONNECTION("SKILL_CONNECTION"),
    ALEXA_LINK("ALEXA_LINK");
    
    public final String value;
    
    Protocol(String value) {
      this.value = value;
    }
  }
}
