package com.amazon.tv.jarvisuilibrary.widget.contextmenu;

/**
 * Listener for context menu related events.
 */
public interface IContextMenuEventsListener {
    
}
