/*
 * Serializable holder pairing an alarm type and name with a count.
 */
package com.lanrator.model;

import java.io.Serializable;

public class AlarmBean implements Serializable {
	public String type;
	public int count;
	public String name;
}
