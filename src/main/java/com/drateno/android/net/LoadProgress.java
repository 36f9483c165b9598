/*
 * Plain mutable holder of one load's timing, byte counts and status.
 */
package com.drateno.android.net;

public class LoadProgress {
	public int elapsed;
	public int bytesDone;
	public int bytesTotal;
	public int startTime;
	public int status;
	public int availableBytes;
}
