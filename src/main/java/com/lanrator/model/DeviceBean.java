/*
 * Serializable device entry: name, MAC, and a selection flag starting false.
 */
package com.lanrator.model;

import java.io.Serializable;

public class DeviceBean implements Serializable {
	public String name;
	public String mac;
	public boolean choosebool = false;
}
