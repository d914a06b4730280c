package com.lanrator.model;

import com.renlera.lib.volley.BaseModel;

/**
 * The keep-alive setting pictures for this phone as persistent/check.json returns them.
 */
public class PersistentCheckBean extends BaseModel {
	/**
	 * Gson leaves this null when the answer has no eeg field.
	 */
	private EegBean eeg;

	public EegBean getEeg() {
		return eeg;
	}

	public static class EegBean {
		/** Picture addresses, comma separated. */
		private String imgs;

		public String getImgs() {
			return imgs;
		}
	}
}
