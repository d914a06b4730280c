/*
 * Plain record pairing a string id with a nullable long time value.
 */
package com.lanrator.model;

public class AlarmUpdateBean {
	public Long longTime;
	public String id;
}
