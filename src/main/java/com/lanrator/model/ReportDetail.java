/*
 * Response shape for one report detail: status and message plus a nested report. The report holds
 * times, scores, paths, the owning user and per-alarm counts.
 */
package com.lanrator.model;

import java.util.List;

public class ReportDetail {
	public ClothesReportBean clothesReport;
	public String msg;
	public String status;

	public static class ClothesReportBean {
		public String endTime;
		public int score;
		/**
		 * Fields typed Object keep whatever value the parser supplies with no fixed type; callers
		 * must check and cast them before numeric use.
		 */
		public Object longTime;
		public Object heartRate;
		public int klfhf;
		public String addTime;
		public String deviceNo;
		public Object maxHeartTime;
		public String sensePath;
		public UserBean user;
		public Object minHeartRate;
		public Object maxUpBlood;
		public String content;
		public Object upBlood;
		public int sdnn;
		public int psychological;
		public Object maxHeartRate;
		public int id;
		public int angiocarpy;
		public String startTime;
		public String path;
		public Object maxUpTime;
		public boolean complete;
		public String points;
		/**
		 * Each entry can feed ReportAlarmItem's copying constructor, which keeps name, sequence,
		 * type and count.
		 */
		public List<AlarmCountsBean> alarmCounts;
		public String sn;
		public Object minHeartTime;
		public Object downBlood;
		public Object maxDownTime;
		public Object minDownBlood;
		public Object minUpTime;
		public Object minUpBlood;
		public Object minDownTime;
		public Object maxDownBlood;

		public static class UserBean {
			public String username;
			public String photo;
			public int age;
			public String nickname;
			public boolean male;
			public int id;
		}

		public static class AlarmCountsBean {
			public String name;
			public int sequence;
			public int type;
			public int count;
			public int id;
		}
	}
}
