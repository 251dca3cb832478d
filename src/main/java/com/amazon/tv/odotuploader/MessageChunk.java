package com.amazon.tv.odotuploader;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Builder;
import lombok.Value;
import lombok.experimental.Accessors;

/**
 * A chunk for ODOT messages
 *
 * Each message is comprised of one or more chunks. Each chunk contains information identifying the
 * chunk and the full message.
 *
 * If a message fits into a single chunk, MessageChunk.totalChunks will be 1.
 */
@Value
@Builder
@Accessors(prefix = "m")
class MessageChunk {
  /**
   * Note: The JSON names are the field names without the "m" prefix.
   */
  @JsonProperty("messageId")
  String mMessageId;

  /**
   * chunkIndex runs from 0 to totalChunks - 1. All chunks of one message share messageId, routeId
   * and timestamp. Renaming a JSON name changes the serialized output.
   */
  @JsonProperty("totalChunks")
  int mTotalChunks;
  @JsonProperty("chunkIndex")
  int mChunkIndex;
  @JsonProperty("routeId")
  String mRouteId;
  @JsonProperty("timestamp")
  long mTimestamp;
  @JsonProperty("chunkPayload")
  String mChunkPayload;
}
