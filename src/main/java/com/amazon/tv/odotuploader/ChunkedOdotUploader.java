package com.amazon.tv.odotuploader;

import android.content.Context;

import com.amazon.dcp.messaging.OdotQueueMessageException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import lombok.NonNull;

/**
 * Client interface for uploading chunked ODOT messages.
 */
public class ChunkedOdotUploader {
  private final MessageChunker mMessageChunker;
  private final ObjectMapper mObjectMapper;
  private final OdotMessageQueuer mMessageQueuer;

  // Visible for testing
  ChunkedOdotUploader(
      MessageChunker messageChunker,
      ObjectMapper objectMapper,
      OdotMessageQueuer messageQueuer) {
    mMessageChunker = messageChunker;
    mObjectMapper = objectMapper;
    mMessageQueuer = messageQueuer;
  }

  public ChunkedOdotUploader() {
    // A 6000-byte chunk size leaves 5600 base64 characters of payload per chunk after the 400-byte
    // overhead.
    this(new MessageChunker(6000), new ObjectMapper(), new OdotMessageQueuer());
  }

  /**
   * Queues a message onto the ODOT queue.
   *
   * @param context The current application context
   * @param accountId The id of the account to associate with this message
   * @param odotTopic The ODOT topic
   * @param routeId The routing id for the chunked message. Can be an empty string if not needed.
   * @param payload The payload of the message. Can be an empty array if not needed.
   * @param expiration The time after which the message is no longer delivered
   * @throws OdotQueueMessageException If there was an error while queuing the message
   * @throws IOException If there was an error serializing the message
   */
  public void queueMessageAsUser(
      @NonNull Context context,
      @NonNull String accountId,
      @NonNull String odotTopic,
      @NonNull String routeId,
      @NonNull byte[] payload,
      @NonNull Date expiration)
      throws OdotQueueMessageException, IOException {
    List<MessageChunk> messageChunks = mMessageChunker.build(routeId, payload);

    // Chunks are queued one at a time, so if one call fails, the earlier chunks stay queued and
    // the later ones are never sent.
    for (MessageChunk messageChunk : messageChunks) {
      // Use the default JSON creator
      byte[] serializedMessage = mObjectMapper.writeValueAsString(messageChunk).getBytes();
      mMessageQueuer.queueMessageAsUser(
          context, accountId, odotTopic, serializedMessage, expiration);
    }
  }
}
