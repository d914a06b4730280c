package com.dalromex.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * Alarm raised during a report
 */
@Entity
public class Alarm {
	@Id(autoincrement = true)
	private Long id;
	private long reportId;    //local report id
	private String alarmName; //name from AlarmBase
	private int sequence;     //alarm code from the device
	private long startPoint;  //sample position in the ECG file
	private int continueTime; //duration
	private long startTime;
	private long endTime;
	private boolean isUpload;   //sent to the server

	public boolean getIsUpload() {
		return this.isUpload;
	}

	public void setIsUpload(boolean isUpload) {
		this.isUpload = isUpload;
	}

	public long getEndTime() {
		return this.endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public long getStartTime() {
		return this.startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public int getContinueTime() {
		return this.continueTime;
	}

	public void setContinueTime(int continueTime) {
		this.continueTime = continueTime;
	}

	public long getStartPoint() {
		return this.startPoint;
	}

	public void setStartPoint(long startPoint) {
		this.startPoint = startPoint;
	}

	public int getSequence() {
		return this.sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public String getAlarmName() {
		return this.alarmName;
	}

	public void setAlarmName(String alarmName) {
		this.alarmName = alarmName;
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

	@Generated(hash = 2142574117)
	public Alarm(Long id, long reportId, String alarmName, int sequence,
			long startPoint, int continueTime, long startTime, long endTime,
			boolean isUpload) {
		this.id = id;
		this.reportId = reportId;
		this.alarmName = alarmName;
		this.sequence = sequence;
		this.startPoint = startPoint;
		this.continueTime = continueTime;
		this.startTime = startTime;
		this.endTime = endTime;
		this.isUpload = isUpload;
	}

	@Generated(hash = 304032373)
	public Alarm() {
	}

}
