/*
 * Serializable search response: report list, status, message and total count.
 */
package com.lanrator.model;

import java.io.Serializable;
import java.util.List;

public class SearchReportBean implements Serializable {
	public List<ReportBean> clothesReports;
	public String msg;
	public String status;
	public int total;
}
