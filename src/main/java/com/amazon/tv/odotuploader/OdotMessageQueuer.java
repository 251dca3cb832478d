/*
 * Queues one payload on an ODOT topic for an account through MessagingHelper, with an expiration
 * delivery option, then asks the messaging service to flush. The flush request is sent only after
 * queuing returns normally. If MessagingHelper throws OdotQueueMessageException, no flush is
 * requested.
 */
package com.amazon.tv.odotuploader;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.dcp.messaging.DeliveryOption;
import com.amazon.dcp.messaging.ExpirationDeliveryOption;
import com.amazon.dcp.messaging.MessagingHelper;
import com.amazon.dcp.messaging.OdotQueueMessageException;

import java.util.Date;

import lombok.NonNull;

/**
 * Wraps ODOT MessagingHelper and necessary logging for queueing an ODOT message.
 */
class OdotMessageQueuer {
  private static final String TAG = OdotMessageQueuer.class.getSimpleName();

  void queueMessageAsUser(
      @NonNull Context context,
      @NonNull String accountId,
      @NonNull String odotTopic,
      @NonNull byte[] payload,
      @NonNull Date expirationTime)
      throws OdotQueueMessageException {
    Log.i(TAG, "Queuing to chunked odot topic: " + odotTopic);

    MessagingHelper.queueMessageAsUser(
        context,
        accountId,
        odotTopic,
        payload,
        new DeliveryOption[] {new ExpirationDeliveryOption(expirationTime)});
    // Runs after every queued message, so a payload that ChunkedOdotUploader splits into several
    // chunks sends one flush request per chunk.
    context.startService(buildFlushIntent());
  }

  /**
   * Intent asking the messaging service to flush its queued messages.
   */
  private Intent buildFlushIntent() {
    final Intent intent = new Intent();
    intent.setAction("com.amazon.dcp.messaging.action.FLUSH_MESSAGES");
    // Naming the package keeps the intent from reaching any other app that handles this action.
    intent.setPackage("com.amazon.device.messaging");

    return intent;
  }
}
