package com.dalromex.greendao.entity;

import java.util.List;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * Sleep report
 */
@Entity
public class SleepReport {
	@Id(autoincrement = true)
	private Long id;  //sleep id
	private long reportId;
	private long startTime;
	private long endTime;
	@Convert(converter = StringListConverter.class, columnType = String.class)
	private List<String> valve; //sleep stage per minute
	@Convert(converter = StringListConverter.class, columnType = String.class)
	private List<String> time;  //HH:mm per value
	private int pos;  //1 when the report is complete

	public int getPos() {
		return this.pos;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}

	public List<String> getTime() {
		return this.time;
	}

	public void setTime(List<String> time) {
		this.time = time;
	}

	public List<String> getValve() {
		return this.valve;
	}

	public void setValve(List<String> valve) {
		this.valve = valve;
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

	@Generated(hash = 533694078)
	public SleepReport(Long id, long reportId, long startTime, long endTime,
			List<String> valve, List<String> time, int pos) {
		this.id = id;
		this.reportId = reportId;
		this.startTime = startTime;
		this.endTime = endTime;
		this.valve = valve;
		this.time = time;
		this.pos = pos;
	}

	@Generated(hash = 165551131)
	public SleepReport() {
	}

}
