/*
 * Serializable record of one posture span: report and sleep ids, start and end times as longs, a
 * posture code, its level, an upload flag and a free text field. Each is reached through a plain
 * getter and setter.
 */
package com.lanrator.model;

import java.io.Serializable;

public class PosStaBean implements Serializable {
	private long reportId;
	private long sleepId;
	private long startTime;
	private long endTime;
	private int Pos;
	private int PosLev;
	private boolean isUpload;
	private String test;

	public long getReportId() {
		return reportId;
	}

	public void setReportId(long reportId) {
		this.reportId = reportId;
	}

	public long getSleepId() {
		return sleepId;
	}

	public void setSleepId(long sleepId) {
		this.sleepId = sleepId;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public int getPos() {
		return Pos;
	}

	public void setPos(int pos) {
		Pos = pos;
	}

	/**
	 * The boolean getter uses the isX form while the setter drops the prefix, so bean tools see
	 * one property named upload.
	 */
	public boolean isUpload() {
		return isUpload;
	}

	public void setUpload(boolean upload) {
		isUpload = upload;
	}

	public String getTest() {
		return test;
	}

	public void setTest(String test) {
		this.test = test;
	}

	public int getPosLev() {
		return PosLev;
	}

	public void setPosLev(int posLev) {
		PosLev = posLev;
	}
}
