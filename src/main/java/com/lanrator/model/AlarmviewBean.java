package com.lanrator.model;

import com.renlera.lib.volley.BaseModel;

import java.util.List;

/**
 * One alarm as alarm/view.json returns it. start is the alarm's sample position in the report's
 * ECG; with query.start the answer's startTime is the time of that position and datas the ECG
 * samples from there on.
 */
public class AlarmviewBean extends BaseModel {
	private AlarmBean alarm;

	public AlarmBean getAlarm() {
		return alarm;
	}

	public static class AlarmBean {
		private String startTime;
		/**
		 * A sample position in the report's ECG, not a time.
		 */
		private long start;
		/**
		 * The samples from start on. Gson leaves this null when the field is absent.
		 */
		private List<Double> datas;

		public String getStartTime() {
			return startTime;
		}

		public long getStart() {
			return start;
		}

		public List<Double> getDatas() {
			return datas;
		}
	}
}
