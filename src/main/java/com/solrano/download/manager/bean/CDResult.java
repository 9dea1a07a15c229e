/*
 * Plain holder for a download's sizes, speed, state and message.
 */
package com.solrano.download.manager.bean;

public class CDResult {
	public long downSize;
	public long speed;
	public long TotalSize;
	public int downstate;
	public String returnMsg;
}
