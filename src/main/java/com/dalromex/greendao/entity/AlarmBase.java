package com.dalromex.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * Alarm suggestion, looked up by name
 */
@Entity
public class AlarmBase {
	@Id(autoincrement = true)
	private Long id;
	private int sequence;   //alarm code from the device
	private String name;    //alarm name
	private int type;       //level, higher is more serious
	private String description;
	private String content;     //suggestion text
	private String performance; //symptom text

	public String getPerformance() {
		return this.performance;
	}

	public void setPerformance(String performance) {
		this.performance = performance;
	}

	public String getContent() {
		return this.content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getType() {
		return this.type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSequence() {
		return this.sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Generated(hash = 1094364010)
	public AlarmBase(Long id, int sequence, String name, int type,
			String description, String content, String performance) {
		this.id = id;
		this.sequence = sequence;
		this.name = name;
		this.type = type;
		this.description = description;
		this.content = content;
		this.performance = performance;
	}

	@Generated(hash = 815105028)
	public AlarmBase() {
	}

}
