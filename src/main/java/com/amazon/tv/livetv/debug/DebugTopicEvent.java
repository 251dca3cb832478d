/*
 * Holds one debug topic string, set at construction and never changed; null is accepted.
 */
package com.amazon.tv.livetv.debug;

public class DebugTopicEvent{
    private final String mDebugTopic;

    public DebugTopicEvent(String topic){
        mDebugTopic = topic;
    }

    public String getDebugTopic(){
        return mDebugTopic;
    }
}
