/*
 * Holds the login answer as Gson fills it: the user's profile and an access token. The nested
 * classes mirror the shape of the JSON objects. UserBean has setters for the profile fields the
 * user can edit, so a changed copy can be written back whole.
 */
package com.lanrator.model;

import com.renlera.lib.volley.BaseModel;

/**
 * The signed-in user as user/login.json returns it; stored whole under "user_info".
 */
public class UseBean extends BaseModel {
	private UserBean user;
	/**
	 * The token string sits inside its own object, so it is reached through
	 * getAccessToken().getAccessToken().
	 */
	private AccessTokenBean accessToken;

	public UserBean getUser() {
		return user;
	}

	public AccessTokenBean getAccessToken() {
		return accessToken;
	}

	public static class AccessTokenBean {
		private String accessToken;

		public String getAccessToken() {
			return accessToken;
		}
	}

	/**
	 * Only id and age lack setters, so these two always keep the values last received.
	 */
	public static class UserBean {
		private int id;
		private String nickname;
		private String photo;
		/** yyyy-MM-dd; empty until the profile is completed. */
		private String birthday;
		/**
		 * Setting birthday here does not recompute age; age stays as the server sent it.
		 */
		private int age;
		/**
		 * False both for a woman and when the JSON has no such key.
		 */
		private boolean male;
		/**
		 * Numbers absent from the JSON default to 0.
		 */
		private int height;
		private int weight;
		/** Illnesses chosen by the user, as text. */
		private String intro;
		private int upBlood;
		private int downBlood;
		private int heartRate;

		public int getId() {
			return id;
		}

		public String getNickname() {
			return nickname;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public String getPhoto() {
			return photo;
		}

		public void setPhoto(String photo) {
			this.photo = photo;
		}

		public String getBirthday() {
			return birthday;
		}

		public void setBirthday(String birthday) {
			this.birthday = birthday;
		}

		public int getAge() {
			return age;
		}

		public boolean isMale() {
			return male;
		}

		public void setMale(boolean male) {
			this.male = male;
		}

		public int getHeight() {
			return height;
		}

		public void setHeight(int height) {
			this.height = height;
		}

		public int getWeight() {
			return weight;
		}

		public void setWeight(int weight) {
			this.weight = weight;
		}

		public String getIntro() {
			return intro;
		}

		public void setIntro(String intro) {
			this.intro = intro;
		}

		public int getUpBlood() {
			return upBlood;
		}

		public void setUpBlood(int upBlood) {
			this.upBlood = upBlood;
		}

		public int getDownBlood() {
			return downBlood;
		}

		public void setDownBlood(int downBlood) {
			this.downBlood = downBlood;
		}

		public int getHeartRate() {
			return heartRate;
		}

		public void setHeartRate(int heartRate) {
			this.heartRate = heartRate;
		}
	}
}
