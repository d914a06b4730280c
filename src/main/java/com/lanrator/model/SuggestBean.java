/*
 * Paged suggestion response: status, message, page size, totals and an AlarmSuggest list.
 */
package com.lanrator.model;

import java.util.ArrayList;

public class SuggestBean {

	public String msg;
	public int pageSize;
	public int total;
	public int totalPage;
	public String status;
	public ArrayList<AlarmSuggest> suggests;
}
