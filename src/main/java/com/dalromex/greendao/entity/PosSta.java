package com.dalromex.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 姿态信息
 */
@Entity
public class PosSta {
	@Id(autoincrement = true)
	private Long id;
	private long reportId;
	private long sleepId; //睡眠数据表主键
	private long startTime; //开始时间
	private long endTime;    //结束时间
	private int Pos;
	private int PosLev;//姿态变化幅度，大小表示改变幅度最大值
	private boolean isUpload;   //是否上传
	private String test;//证明是哪个设备存的数据.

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

	public int getPos() {
		return this.Pos;
	}

	public void setPos(int Pos) {
		this.Pos = Pos;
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


	public long getSleepId() {
		return this.sleepId;
	}

	public void setSleepId(long sleepId) {
		this.sleepId = sleepId;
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

	public int getPosLev() {
		return this.PosLev;
	}

	public void setPosLev(int PosLev) {
		this.PosLev = PosLev;
	}

	@Generated(hash = 544916414)
	public PosSta(Long id, long reportId, long sleepId, long startTime,
			long endTime, int Pos, int PosLev, boolean isUpload, String test) {
		this.id = id;
		this.reportId = reportId;
		this.sleepId = sleepId;
		this.startTime = startTime;
		this.endTime = endTime;
		this.Pos = Pos;
		this.PosLev = PosLev;
		this.isUpload = isUpload;
		this.test = test;
	}

	@Generated(hash = 651622604)
	public PosSta() {
	}

}
