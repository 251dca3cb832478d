package com.amazon.tv.odotuploader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Chunks an ODOT message into multiple {@link MessageChunk}'s as necessary.
 */
class MessageChunker {
  // Bytes of each chunk reserved for the fields around the payload;
  // the rest of the maximum chunk size holds base64 payload.
  static final int MAX_CHUNK_OVERHEAD = 400;

  private final int mMaxChunkSize;
  private final Base64Encoder mBase64Encoder;

  MessageChunker(int maxChunkSize) {
    this(maxChunkSize, new Base64Encoder());
  }

  public MessageChunker(int maxChunkSize, Base64Encoder base64Encoder) {
    // A limit of 400 or less would make the split size zero or negative, and split could not step
    // through the payload.
    if (maxChunkSize <= MAX_CHUNK_OVERHEAD) {
      throw new IllegalArgumentException("maxChunkSize must be larger than 400 bytes");
    }

    mMaxChunkSize = maxChunkSize;
    mBase64Encoder = base64Encoder;
  }

  private String buildMessageId() {
    return UUID.randomUUID().toString();
  }

  private long buildCreationTime() {
    return System.currentTimeMillis();
  }

  /**
   * Attempts to build a list of MessageChunks containing the payload with a route id.
   *
   * @param routeId The routing id for the chunked message. Can be an empty string if not needed.
   * @param payload The actual payload of the message. Can be an empty array if not needed.
   * @return A list of MessageChunk's that contain a fragment of the payload.
   * @throws IOException If there was an encoding error
   */
  public List<MessageChunk> build(String routeId, byte[] payload)
      throws IOException {
    List<MessageChunk> messages = new ArrayList<>();

    // The id and time are taken once, so every chunk of this message carries the same values.
    String messageId = buildMessageId();
    long creationTime = buildCreationTime();

    String encodedPayload = mBase64Encoder.encode(payload);
    // With 6000 the split size is 5600, so a 12000-character payload becomes chunks of 5600, 5600
    // and 800.
    List<String> chunks = split(encodedPayload, mMaxChunkSize - MAX_CHUNK_OVERHEAD);

    for (int i = 0; i < chunks.size(); i++) {
      MessageChunk chunk =
          MessageChunk.builder()
              .chunkIndex(i)
              .messageId(messageId)
              .chunkPayload(chunks.get(i))
              .routeId(routeId)
              .timestamp(creationTime)
              .totalChunks(chunks.size())
              .build();

      messages.add(chunk);
    }

    return messages;
  }

  private static List<String> split(String payload, int chunkSize) {
    int start = 0;
    List<String> chunks = new ArrayList<>();

    // Full chunks are taken only while characters remain after them. The step below takes the last
    // piece, which may be full length.
    while (start + chunkSize < payload.length()) {
      chunks.add(payload.substring(start, start + chunkSize));
      start += chunkSize;
    }

    if (start < payload.length()) {
      chunks.add(payload.substring(start, payload.length()));
    } else if (payload.length() == 0) {
      chunks.add(""); // Add an empty string if the payload was empty
    }

    return chunks;
  }
}
