package com.lanrator.model;

import com.renlera.lib.volley.BaseModel;

import java.util.List;

/**
 * The current user's guardians as user-keeper/search.json returns them.
 */
public class CustodyBean extends BaseModel {
	/**
	 * Gson leaves this null when the answer has no userKeepers field.
	 */
	private List<UserKeepersBean> userKeepers;

	public List<UserKeepersBean> getUserKeepers() {
		return userKeepers;
	}

	public static class UserKeepersBean {
		/**
		 * Holds the guardian's display name and photo address.
		 */
		private KeeperBean keeper;
		/** The guardian's relation to the user. */
		private String title;
		private String remark;
		/** 0 under review, 1 approved, other refused. */
		private int state;

		public KeeperBean getKeeper() {
			return keeper;
		}

		public String getTitle() {
			return title;
		}

		public String getRemark() {
			return remark;
		}

		public int getState() {
			return state;
		}
	}

	public static class KeeperBean {
		private String nickname;
		private String photo;

		public String getNickname() {
			return nickname;
		}

		public String getPhoto() {
			return photo;
		}
	}
}
