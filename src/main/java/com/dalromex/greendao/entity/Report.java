package com.dalromex.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * Local monitoring report
 */
@Entity
public class Report {
	@Id(autoincrement = true)
	private Long id;  //local id
	private long userId;
	private long reportNo;   //server report id, 0 until saved
	private String deviceNo;  //device name
	private String deviceMac;
	private long startTime;
	private long endTime;    //0 while running
	private String points;   //five-minute heart rates, comma separated
	private String fileLoc;  //local ECG file
	private String filePath; //uploaded ECG file url
	private String senseLoc; //local sensor file
	private String sensePath;//uploaded sensor file url
	private long sleepId;    //sleep report id
	private boolean isFinish;
	private boolean isUpload;   //sent to the server

	public boolean getIsUpload() {
		return this.isUpload;
	}

	public void setIsUpload(boolean isUpload) {
		this.isUpload = isUpload;
	}

	public boolean getIsFinish() {
		return this.isFinish;
	}

	public void setIsFinish(boolean isFinish) {
		this.isFinish = isFinish;
	}

	public long getSleepId() {
		return this.sleepId;
	}

	public void setSleepId(long sleepId) {
		this.sleepId = sleepId;
	}

	public String getSensePath() {
		return this.sensePath;
	}

	public void setSensePath(String sensePath) {
		this.sensePath = sensePath;
	}

	public String getSenseLoc() {
		return this.senseLoc;
	}

	public void setSenseLoc(String senseLoc) {
		this.senseLoc = senseLoc;
	}

	public String getFilePath() {
		return this.filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFileLoc() {
		return this.fileLoc;
	}

	public void setFileLoc(String fileLoc) {
		this.fileLoc = fileLoc;
	}

	public String getPoints() {
		return this.points;
	}

	public void setPoints(String points) {
		this.points = points;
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

	public String getDeviceMac() {
		return this.deviceMac;
	}

	public void setDeviceMac(String deviceMac) {
		this.deviceMac = deviceMac;
	}

	public String getDeviceNo() {
		return this.deviceNo;
	}

	public void setDeviceNo(String deviceNo) {
		this.deviceNo = deviceNo;
	}

	public long getReportNo() {
		return this.reportNo;
	}

	public void setReportNo(long reportNo) {
		this.reportNo = reportNo;
	}

	public long getUserId() {
		return this.userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Generated(hash = 266512151)
	public Report(Long id, long userId, long reportNo, String deviceNo,
			String deviceMac, long startTime, long endTime, String points,
			String fileLoc, String filePath, String senseLoc, String sensePath,
			long sleepId, boolean isFinish, boolean isUpload) {
		this.id = id;
		this.userId = userId;
		this.reportNo = reportNo;
		this.deviceNo = deviceNo;
		this.deviceMac = deviceMac;
		this.startTime = startTime;
		this.endTime = endTime;
		this.points = points;
		this.fileLoc = fileLoc;
		this.filePath = filePath;
		this.senseLoc = senseLoc;
		this.sensePath = sensePath;
		this.sleepId = sleepId;
		this.isFinish = isFinish;
		this.isUpload = isUpload;
	}

	@Generated(hash = 2104480416)
	public Report() {
	}

}
