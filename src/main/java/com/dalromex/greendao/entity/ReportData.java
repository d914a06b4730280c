package com.dalromex.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 报告详情
 */
@Entity
public class ReportData {
	@Id(autoincrement = true)
	private Long id;  //主键

	private long reportId;   //报告ID
	private int heartRate;   //心率
	private int upBlood;     //高压
	private int downBlood;   //低压
	private int maxHeartRate;   //心率最大值
	private int minHeartRate;   //心率最小值
	private int maxUpBlood;     //收缩压最大值
	private int minUpBlood;     //收缩压最小值
	private int maxDownBlood;   //舒张压最大值
	private int minDownBlood;   //舒张压最小值
	private long maxHeartTime;   //心率最大值时间
	private long minHeartTime;   //心率最小值时间
	private long maxUpTime;     //收缩压最大值时间
	private long minUpTime;     //收缩压最小值时间
	private long maxDownTime;   //舒张压最大值时间
	private long minDownTime;   //舒张压最小值时间
	private double SDNN;
	private double NNNUM;
	private double AVGNN;
	private double SDANN;
	private double RMSSD;
	private double SDNNindex;
	private double SDSD;
	private double pNN50;
	private double HRV_triangular_index;
	private double Total_power;
	private double ULF;
	private double VLF;
	private double LF;
	private double HF;
	private double LF_HF;
	private double HrvState; //HRV评级

	public long getMinDownTime() {
		return this.minDownTime;
	}

	public void setMinDownTime(long minDownTime) {
		this.minDownTime = minDownTime;
	}

	public long getMaxDownTime() {
		return this.maxDownTime;
	}

	public void setMaxDownTime(long maxDownTime) {
		this.maxDownTime = maxDownTime;
	}

	public long getMinUpTime() {
		return this.minUpTime;
	}

	public void setMinUpTime(long minUpTime) {
		this.minUpTime = minUpTime;
	}

	public long getMaxUpTime() {
		return this.maxUpTime;
	}

	public void setMaxUpTime(long maxUpTime) {
		this.maxUpTime = maxUpTime;
	}

	public long getMinHeartTime() {
		return this.minHeartTime;
	}

	public void setMinHeartTime(long minHeartTime) {
		this.minHeartTime = minHeartTime;
	}

	public long getMaxHeartTime() {
		return this.maxHeartTime;
	}

	public void setMaxHeartTime(long maxHeartTime) {
		this.maxHeartTime = maxHeartTime;
	}

	public int getMinDownBlood() {
		return this.minDownBlood;
	}

	public void setMinDownBlood(int minDownBlood) {
		this.minDownBlood = minDownBlood;
	}

	public int getMaxDownBlood() {
		return this.maxDownBlood;
	}

	public void setMaxDownBlood(int maxDownBlood) {
		this.maxDownBlood = maxDownBlood;
	}

	public int getMinUpBlood() {
		return this.minUpBlood;
	}

	public void setMinUpBlood(int minUpBlood) {
		this.minUpBlood = minUpBlood;
	}

	public int getMaxUpBlood() {
		return this.maxUpBlood;
	}

	public void setMaxUpBlood(int maxUpBlood) {
		this.maxUpBlood = maxUpBlood;
	}

	public int getMinHeartRate() {
		return this.minHeartRate;
	}

	public void setMinHeartRate(int minHeartRate) {
		this.minHeartRate = minHeartRate;
	}

	public int getMaxHeartRate() {
		return this.maxHeartRate;
	}

	public void setMaxHeartRate(int maxHeartRate) {
		this.maxHeartRate = maxHeartRate;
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

	public int getDownBlood() {
		return this.downBlood;
	}

	public void setDownBlood(int downBlood) {
		this.downBlood = downBlood;
	}

	public int getUpBlood() {
		return this.upBlood;
	}

	public void setUpBlood(int upBlood) {
		this.upBlood = upBlood;
	}

	public int getHeartRate() {
		return this.heartRate;
	}

	public void setHeartRate(int heartRate) {
		this.heartRate = heartRate;
	}

	public double getSDNN() {
		return this.SDNN;
	}

	public void setSDNN(double SDNN) {
		this.SDNN = SDNN;
	}

	public double getLF_HF() {
		return this.LF_HF;
	}

	public void setLF_HF(double LF_HF) {
		this.LF_HF = LF_HF;
	}

	public double getHF() {
		return this.HF;
	}

	public void setHF(double HF) {
		this.HF = HF;
	}

	public double getLF() {
		return this.LF;
	}

	public void setLF(double LF) {
		this.LF = LF;
	}

	public double getVLF() {
		return this.VLF;
	}

	public void setVLF(double VLF) {
		this.VLF = VLF;
	}

	public double getULF() {
		return this.ULF;
	}

	public void setULF(double ULF) {
		this.ULF = ULF;
	}

	public double getTotal_power() {
		return this.Total_power;
	}

	public void setTotal_power(double Total_power) {
		this.Total_power = Total_power;
	}

	public double getHRV_triangular_index() {
		return this.HRV_triangular_index;
	}

	public void setHRV_triangular_index(double HRV_triangular_index) {
		this.HRV_triangular_index = HRV_triangular_index;
	}

	public double getPNN50() {
		return this.pNN50;
	}

	public void setPNN50(double pNN50) {
		this.pNN50 = pNN50;
	}

	public double getSDSD() {
		return this.SDSD;
	}

	public void setSDSD(double SDSD) {
		this.SDSD = SDSD;
	}

	public double getSDNNindex() {
		return this.SDNNindex;
	}

	public void setSDNNindex(double SDNNindex) {
		this.SDNNindex = SDNNindex;
	}

	public double getRMSSD() {
		return this.RMSSD;
	}

	public void setRMSSD(double RMSSD) {
		this.RMSSD = RMSSD;
	}

	public double getSDANN() {
		return this.SDANN;
	}

	public void setSDANN(double SDANN) {
		this.SDANN = SDANN;
	}

	public double getAVGNN() {
		return this.AVGNN;
	}

	public void setAVGNN(double AVGNN) {
		this.AVGNN = AVGNN;
	}

	public double getNNNUM() {
		return this.NNNUM;
	}

	public void setNNNUM(double NNNUM) {
		this.NNNUM = NNNUM;
	}

	public double getHrvState() {
		return this.HrvState;
	}

	public void setHrvState(double HrvState) {
		this.HrvState = HrvState;
	}

	@Generated(hash = 1259148473)
	public ReportData(Long id, long reportId, int heartRate, int upBlood,
			int downBlood, int maxHeartRate, int minHeartRate, int maxUpBlood,
			int minUpBlood, int maxDownBlood, int minDownBlood, long maxHeartTime,
			long minHeartTime, long maxUpTime, long minUpTime, long maxDownTime,
			long minDownTime, double SDNN, double NNNUM, double AVGNN,
			double SDANN, double RMSSD, double SDNNindex, double SDSD, double pNN50,
			double HRV_triangular_index, double Total_power, double ULF, double VLF,
			double LF, double HF, double LF_HF, double HrvState) {
		this.id = id;
		this.reportId = reportId;
		this.heartRate = heartRate;
		this.upBlood = upBlood;
		this.downBlood = downBlood;
		this.maxHeartRate = maxHeartRate;
		this.minHeartRate = minHeartRate;
		this.maxUpBlood = maxUpBlood;
		this.minUpBlood = minUpBlood;
		this.maxDownBlood = maxDownBlood;
		this.minDownBlood = minDownBlood;
		this.maxHeartTime = maxHeartTime;
		this.minHeartTime = minHeartTime;
		this.maxUpTime = maxUpTime;
		this.minUpTime = minUpTime;
		this.maxDownTime = maxDownTime;
		this.minDownTime = minDownTime;
		this.SDNN = SDNN;
		this.NNNUM = NNNUM;
		this.AVGNN = AVGNN;
		this.SDANN = SDANN;
		this.RMSSD = RMSSD;
		this.SDNNindex = SDNNindex;
		this.SDSD = SDSD;
		this.pNN50 = pNN50;
		this.HRV_triangular_index = HRV_triangular_index;
		this.Total_power = Total_power;
		this.ULF = ULF;
		this.VLF = VLF;
		this.LF = LF;
		this.HF = HF;
		this.LF_HF = LF_HF;
		this.HrvState = HrvState;
	}

	@Generated(hash = 169737558)
	public ReportData() {
	}

}
