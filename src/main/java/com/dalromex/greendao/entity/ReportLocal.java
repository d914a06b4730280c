package com.dalromex.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 本地报告表
 */
@Entity
public class ReportLocal {
	@Id(autoincrement = true)
	private Long id;  //主键
	private long reportId;   //报告ID
	private String heartRates; //心率
	private String upBloods; //收缩压
	private String downBloods;//舒张压
	private String trendTimes;   //绘制时间

	public String getDownBloods() {
		return this.downBloods;
	}

	public void setDownBloods(String downBloods) {
		this.downBloods = downBloods;
	}

	public String getUpBloods() {
		return this.upBloods;
	}

	public void setUpBloods(String upBloods) {
		this.upBloods = upBloods;
	}

	public String getHeartRates() {
		return this.heartRates;
	}

	public void setHeartRates(String heartRates) {
		this.heartRates = heartRates;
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

	public String getTrendTimes() {
		return this.trendTimes;
	}

	public void setTrendTimes(String trendTimes) {
		this.trendTimes = trendTimes;
	}

	@Generated(hash = 1397355733)
	public ReportLocal(Long id, long reportId, String heartRates, String upBloods,
			String downBloods, String trendTimes) {
		this.id = id;
		this.reportId = reportId;
		this.heartRates = heartRates;
		this.upBloods = upBloods;
		this.downBloods = downBloods;
		this.trendTimes = trendTimes;
	}

	@Generated(hash = 527320080)
	public ReportLocal() {
	}

}
