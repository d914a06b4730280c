/*
 * Holds one report as Gson fills it, read-only through getters. Serializable lets it travel whole
 * in intent extras. Java serialization then needs every field type to be serializable, the nested
 * hrv included. Each max and min value is paired with a time string for the moment it was reached.
 */
package com.lanrator.model;

import java.io.Serializable;

/**
 * One server report as clothes-report/search.json lists it. Times are "yyyy-MM-dd HH:mm:ss"
 * strings; hrv is absent until the report was uploaded with its HRV figures.
 */
public class ReportBean implements Serializable {
	/**
	 * The server's id for the report.
	 */
	private int id;
	private String startTime;
	private String endTime;
	private boolean complete;
	/**
	 * Kept as raw text, as received.
	 */
	private String points;
	/**
	 * Fields absent from the JSON keep Java's default of 0.
	 */
	private int heartRate;
	private int upBlood;
	private int downBlood;
	private int maxHeartRate;
	private int minHeartRate;
	/**
	 * Times of the extreme heart rates, in the same string format as startTime.
	 */
	private String maxHeartTime;
	private String minHeartTime;
	private int maxUpBlood;
	private int minUpBlood;
	private int maxDownBlood;
	private int minDownBlood;
	private String maxUpTime;
	private String minUpTime;
	private String maxDownTime;
	private String minDownTime;
	/**
	 * Null when the JSON has no hrv object.
	 */
	private HRVBean hrv;

	public int getId() {
		return id;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public boolean isComplete() {
		return complete;
	}

	public String getPoints() {
		return points;
	}

	public int getHeartRate() {
		return heartRate;
	}

	public int getUpBlood() {
		return upBlood;
	}

	public int getDownBlood() {
		return downBlood;
	}

	public int getMaxHeartRate() {
		return maxHeartRate;
	}

	public int getMinHeartRate() {
		return minHeartRate;
	}

	public String getMaxHeartTime() {
		return maxHeartTime;
	}

	public String getMinHeartTime() {
		return minHeartTime;
	}

	public int getMaxUpBlood() {
		return maxUpBlood;
	}

	public int getMinUpBlood() {
		return minUpBlood;
	}

	public int getMaxDownBlood() {
		return maxDownBlood;
	}

	public int getMinDownBlood() {
		return minDownBlood;
	}

	public String getMaxUpTime() {
		return maxUpTime;
	}

	public String getMinUpTime() {
		return minUpTime;
	}

	public String getMaxDownTime() {
		return maxDownTime;
	}

	public String getMinDownTime() {
		return minDownTime;
	}

	public HRVBean getHrv() {
		return hrv;
	}
}
