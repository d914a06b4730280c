/*
 * Suggestion record with a converter into a new AlarmBase entity.
 */
package com.lanrator.model;

import com.dalromex.greendao.entity.AlarmBase;

public class AlarmSuggest {
	public String addTime;
	public String content;
	public int delayTime;
	public String description;
	public int id;
	public String name;
	public String performance;
	public int sequence;
	public int type;
	public String updateTime;


	/**
	 * Copies sequence, trimmed name, type, description, content and performance; id, delayTime and
	 * both times are left out, and a null name throws.
	 */
	public AlarmBase getAlarmBase() {
		AlarmBase alarmBase = new AlarmBase();
		alarmBase.setSequence(sequence);
		alarmBase.setName(name.trim());
		alarmBase.setType(type);
		alarmBase.setDescription(description);
		alarmBase.setContent(content);
		alarmBase.setPerformance(performance);
		return alarmBase;
	}
}
