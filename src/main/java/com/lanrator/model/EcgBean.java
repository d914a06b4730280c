/*
 * Serializable record of one ECG integer value with its date string.
 */
package com.lanrator.model;

import java.io.Serializable;

public class EcgBean implements Serializable {
	public String date;
	public int ecg;
}
