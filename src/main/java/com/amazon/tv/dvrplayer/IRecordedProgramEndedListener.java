/*
 * Callback that receives the end time of a recorded program.
 */
package com.amazon.tv.dvrplayer;

public interface IRecordedProgramEndedListener {
	public void onRecordedProgramEnded (final long endTime);

}
