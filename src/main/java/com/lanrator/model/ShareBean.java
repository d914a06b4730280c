/*
 * Serializable share payload; APP_NAME has a fixed default, and the other fields start null.
 */
package com.lanrator.model;

import java.io.Serializable;

public class ShareBean implements Serializable {

	public String title;
	public String url;
	public String SUMMARY;
	public String APP_NAME = "健康云场";
	public String IMAGE_URL;

	public ShareBean() {

	}

}
