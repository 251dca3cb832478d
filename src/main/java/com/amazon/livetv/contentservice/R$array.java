/*
 * Holds int IDs for array resources, one public static final field per array, which code passes by
 * number to Android resource lookups.
 */
package com.amazon.livetv.contentservice;

public final class R$array {
	public static final int endRecordingPaddingArray = 2130903040;
	public static final int imageQualityArray = 2130903041;
	public static final int keepAtMostArray = 2130903042;
	public static final int protectPreferenceArray = 2130903043;
	public static final int recordingPreferenceArray = 2130903044;
	public static final int startRecordingPaddingArray = 2130903069;
}
