package com.dalromex.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * Fall alarm
 */
@Entity
public class PosAlarm {
	@Id(autoincrement = true)
	private Long id;
	private long reportId;
	private long startTime; //alarm time
	private double lat;
	private double lon;
	private boolean isUpload;   //sent to the server
	private String test;//which device stored the data

	public String getTest() {
		return test;
	}

	public void setTest(String test) {
		this.test = test;
	}

	public boolean getIsUpload() {
		return this.isUpload;
	}

	public void setIsUpload(boolean isUpload) {
		this.isUpload = isUpload;
	}

	public double getLon() {
		return this.lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public double getLat() {
		return this.lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public long getStartTime() {
		return this.startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getReportId() {
		return this.reportId;
	}

	public void setReportId(long reportId) {
		this.reportId = reportId;
	}

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Generated(hash = 400364464)
	public PosAlarm(Long id, long reportId, long startTime, double lat,
			double lon, boolean isUpload, String test) {
		this.id = id;
		this.reportId = reportId;
		this.startTime = startTime;
		this.lat = lat;
		this.lon = lon;
		this.isUpload = isUpload;
		this.test = test;
	}

	@Generated(hash = 6438665)
	public PosAlarm() {
	}

}
