package com.dalromex.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 睡眠RR值
 */
@Entity
public class SleepRR {
    @Id(autoincrement = true)
    private Long id;
    private long sleepId; //睡眠数据表主键
    private long Time; //时间戳
    private long RR;//RR值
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

    public long getRR() {
        return this.RR;
    }

    public void setRR(long RR) {
        this.RR = RR;
    }

    public long getTime() {
        return this.Time;
    }

    public void setTime(long Time) {
        this.Time = Time;
    }

    public long getSleepId() {
        return this.sleepId;
    }

    public void setSleepId(long sleepId) {
        this.sleepId = sleepId;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Generated(hash = 1469575719)
    public SleepRR(Long id, long sleepId, long Time, long RR, boolean isUpload,
			String test) {
		this.id = id;
		this.sleepId = sleepId;
		this.Time = Time;
		this.RR = RR;
		this.isUpload = isUpload;
		this.test = test;
	}

	@Generated(hash = 779632969)
    public SleepRR() {
    }
}
