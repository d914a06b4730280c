package com.lanrator.model;

import com.renlera.lib.volley.BaseModel;

import java.util.List;

/**
 * One page of a report's alarms as alarm/search.json returns it; total counts every match.
 */
public class AlarmsBean extends BaseModel {
	/**
	 * Gson leaves this null when the answer has no alarms field.
	 */
	private List<AlarmBean> alarms;
	/**
	 * Can be larger than the size of alarms, which holds only one page.
	 */
	private int total;

	public List<AlarmBean> getAlarms() {
		return alarms;
	}

	public int getTotal() {
		return total;
	}

	public static class AlarmBean {
		private int id;

		public int getId() {
			return id;
		}
	}
}
