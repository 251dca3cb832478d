// Stand-in for the device-messaging SDK's MessagingHelper: keeps queued messages in memory.
package com.amazon.dcp.messaging;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessagingHelper {
    private static final String TAG = MessagingHelper.class.getSimpleName();

    public static final List<QueuedMessage> QUEUED_MESSAGES = new CopyOnWriteArrayList<>();

    public static final class QueuedMessage {
        public final String accountId;
        public final String topic;
        public final byte[] payload;
        public final DeliveryOption[] options;

        QueuedMessage(String accountId, String topic, byte[] payload, DeliveryOption[] options) {
            this.accountId = accountId;
            this.topic = topic;
            this.payload = payload;
            this.options = options;
        }
    }

    public static void queueMessageAsUser(Context context, String accountId, String topic,
                                          byte[] payload, DeliveryOption[] options)
            throws OdotQueueMessageException {
        if (topic == null || topic.isEmpty()) {
            throw new OdotQueueMessageException("No topic to queue the message on");
        }
        QUEUED_MESSAGES.add(new QueuedMessage(accountId, topic, payload, options));
        Log.i(TAG, "Queued " + payload.length + " bytes on " + topic + " " + Arrays.toString(options));
    }
}
