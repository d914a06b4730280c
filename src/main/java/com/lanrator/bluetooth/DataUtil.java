/*
 * Packs the current local time into six bytes, in the order given below, for the Bluetooth
 * protocol.
 */
package com.lanrator.bluetooth;

import java.util.Calendar;

/**
 * 蓝牙协议用的时间格式
 */
public class DataUtil {

	/**
	 * 当前时间的 6 个字节：年(两位)、月、日、时、分、秒。
	 * 写进存储的心电/运动记录头，也作校时协议的内容（File_SD 按 "20"+年 读回）。
	 */
	public static byte[] getTimeFormat() {
		Calendar calendar = Calendar.getInstance();
		byte[] time = new byte[6];
		// Only the last two digits of the year are kept, so the value fits in a byte.
		time[0] = (byte) (calendar.get(Calendar.YEAR) % 100);
		// Calendar months run from 0, so adding 1 gives 1–12.
		time[1] = (byte) (calendar.get(Calendar.MONTH) + 1);
		time[2] = (byte) calendar.get(Calendar.DAY_OF_MONTH);
		// HOUR_OF_DAY is on the 24-hour clock, 0–23.
		time[3] = (byte) calendar.get(Calendar.HOUR_OF_DAY);
		time[4] = (byte) calendar.get(Calendar.MINUTE);
		time[5] = (byte) calendar.get(Calendar.SECOND);
		return time;
	}
}
