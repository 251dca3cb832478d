/*
 * Maps a tune request's host name to its tune type, falling back to UNKNOWN for any name that does
 * not match.
 */
package com.amazon.tv.livetv

/**
 * Tune types keyed by the host name of the tune request.
 */
enum class TuneType(private val hostName: String) {
  LIVETV_BUTTON("showLiveTVButtonContent"),

  LAST_BUTTON_PRESS("showLastButtonContent"),

  PLAYBACK_INPUT_ID("tuneByPlaybackInputId"),

  BY_PROVIDER("tuneByProvider"),

  LIVE_ITEM("com.amazon.tv.livetv"),

  CHANNEL_NUMBER("tuneByChannelNumber"),

  RECORDED_PROGRAM_BY_PROVIDER("playRecordedProgramByProvider"),

  KEY_PRESS("showKeyPressContent"),

  UNKNOWN("")
  ;

  companion object {

    /**
     * Built once from every constant; the host names are distinct, so each one maps back to
     * exactly one type.
     */
    private val TUNE_TYPE_MAP: Map<String, TuneType> = values().associateBy { it.hostName }

    fun fromValue(hostName: String): TuneType {
      return TUNE_TYPE_MAP[hostName] ?: UNKNOWN
    }
  }
}
