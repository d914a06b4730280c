/*
 * Serializable bean for one heart rate variability result. Its private fields are read and written
 * only through plain getter and setter pairs that neither validate nor convert, so NaN or negative
 * numbers pass through unchanged. Nearly every measure is a double; the two timestamps are strings
 * and hrvState is an int.
 */
package com.lanrator.model;

import java.io.Serializable;

public class HRVBean implements Serializable {
	private double hfNorm;
	/**
	 * Held as int, yet getHrvState returns double, so a state set as 2 reads back as 2.0 and
	 * callers need a cast to switch on it.
	 */
	private int hrvState;
	/**
	 * Both timestamps stay as raw strings; no parsing or format check happens here.
	 */
	private String addTime;
	private double sdnn;
	private double hrvTriangularIndex;
	private double nnnum;
	private String updateTime;
	private double hr;
	/**
	 * remark is numeric, a double, not text.
	 */
	private double remark;
	private double ulf;
	private double sdnnIndex;
	private double rmssd;
	private double vlf;
	private double sdann;
	private double klfhf;
	private double pnn50;
	private double sdsd;
	private double lf;
	/**
	 * id is a double too, so an id of 42 set here reads back as 42.0 and must be cast before
	 * comparing with integer ids elsewhere.
	 */
	private double id;
	private double lfNorm;
	private double avgnn;
	private double totalPower;
	private double hf;

	/**
	 * Each accessor below returns or overwrites its field as is; a bean filled without setters
	 * keeps Java defaults, 0.0 for numbers and null for both strings.
	 */
	public double getHfNorm() {
		return hfNorm;
	}

	public void setHfNorm(double hfNorm) {
		this.hfNorm = hfNorm;
	}

	public double getHrvState() {
		return hrvState;
	}

	public void setHrvState(int hrvState) {
		this.hrvState = hrvState;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public double getSdnn() {
		return sdnn;
	}

	public void setSdnn(double sdnn) {
		this.sdnn = sdnn;
	}

	public double getHrvTriangularIndex() {
		return hrvTriangularIndex;
	}

	public void setHrvTriangularIndex(double hrvTriangularIndex) {
		this.hrvTriangularIndex = hrvTriangularIndex;
	}

	public double getNnnum() {
		return nnnum;
	}

	public void setNnnum(double nnnum) {
		this.nnnum = nnnum;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public double getHr() {
		return hr;
	}

	public void setHr(double hr) {
		this.hr = hr;
	}

	public double getRemark() {
		return remark;
	}

	public void setRemark(double remark) {
		this.remark = remark;
	}

	public double getUlf() {
		return ulf;
	}

	public void setUlf(double ulf) {
		this.ulf = ulf;
	}

	public double getSdnnIndex() {
		return sdnnIndex;
	}

	public void setSdnnIndex(double sdnnIndex) {
		this.sdnnIndex = sdnnIndex;
	}

	public double getRmssd() {
		return rmssd;
	}

	public void setRmssd(double rmssd) {
		this.rmssd = rmssd;
	}

	public double getVlf() {
		return vlf;
	}

	public void setVlf(double vlf) {
		this.vlf = vlf;
	}

	public double getSdann() {
		return sdann;
	}

	public void setSdann(double sdann) {
		this.sdann = sdann;
	}

	public double getKlfhf() {
		return klfhf;
	}

	public void setKlfhf(double klfhf) {
		this.klfhf = klfhf;
	}

	public double getPnn50() {
		return pnn50;
	}

	public void setPnn50(double pnn50) {
		this.pnn50 = pnn50;
	}

	public double getSdsd() {
		return sdsd;
	}

	public void setSdsd(double sdsd) {
		this.sdsd = sdsd;
	}

	public double getLf() {
		return lf;
	}

	public void setLf(double lf) {
		this.lf = lf;
	}

	public double getId() {
		return id;
	}

	public void setId(double id) {
		this.id = id;
	}

	public double getLfNorm() {
		return lfNorm;
	}

	public void setLfNorm(double lfNorm) {
		this.lfNorm = lfNorm;
	}

	public double getAvgnn() {
		return avgnn;
	}

	public void setAvgnn(double avgnn) {
		this.avgnn = avgnn;
	}

	public double getTotalPower() {
		return totalPower;
	}

	public void setTotalPower(double totalPower) {
		this.totalPower = totalPower;
	}

	public double getHf() {
		return hf;
	}

	public void setHf(double hf) {
		this.hf = hf;
	}
}
