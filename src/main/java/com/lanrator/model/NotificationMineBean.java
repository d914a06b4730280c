/*
 * Holds the message list that Gson fills from the answer; the fields are set by reflection and
 * read through getters.
 */
package com.lanrator.model;

import com.renlera.lib.volley.BaseModel;

import java.util.List;

/**
 * The current user's messages as notification/mine.json returns them.
 */
public class NotificationMineBean extends BaseModel {
	/**
	 * This stays null when the JSON has no such key, because Gson leaves absent fields unset.
	 */
	private List<NotificationsBean> notifications;

	public List<NotificationsBean> getNotifications() {
		return notifications;
	}

	public static class NotificationsBean {
		private String title;
		private String content;
		/** yyyy-MM-dd HH:mm:ss */
		private String updateTime;
		/** 0 unread, 1 read. */
		private int state;
		/**
		 * Public and read directly, as it has no getter.
		 */
		public String img;

		public String getTitle() {
			return title;
		}

		public String getContent() {
			return content;
		}

		public String getUpdateTime() {
			return updateTime;
		}

		public int getState() {
			return state;
		}
	}
}
