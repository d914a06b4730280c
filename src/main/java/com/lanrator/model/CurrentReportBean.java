package com.lanrator.model;

import com.renlera.lib.volley.BaseModel;

/**
 * The answer of clothes-report/save.json and update.json: the server's record of the report,
 * whose id the app keeps as the local report's reportNo.
 */
public class CurrentReportBean extends BaseModel {
	private ClothesReportBean clothesReport;

	public ClothesReportBean getClothesReport() {
		return clothesReport;
	}

	public static class ClothesReportBean {
		/**
		 * The app keeps this as the local report's reportNo.
		 */
		private int id;

		public int getId() {
			return id;
		}
	}
}
