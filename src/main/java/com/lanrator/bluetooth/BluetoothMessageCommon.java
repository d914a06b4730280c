/*
 * Defines the integer codes passed as Android Handler message "what" values between the Bluetooth
 * service and the home screen.
 */
package com.lanrator.bluetooth;

/**
 * The small codes are requests handled by BleService.RecExHandler or status such as 8 and 9 sent
 * to HomeActivity.handler. Codes 10001 to 10003 report scan and link results from BleService.
 * Values used in one switch must stay distinct, since duplicate case labels do not compile.
 */
public class BluetoothMessageCommon {

	/** 主页 **/
	public static final int MESSAGE_HOME = 1;
	/** 连接蓝牙 **/
	public static final int MESSAGE_CONNECT = 2;
	/** 搜索蓝牙 **/
	public static final int MESSAGE_SEACH = 4;
	/** 停止搜索 **/
	public static final int MESSAGE_STOP_SEACH = 5;
	/** 蓝牙协议校时 **/
	public static final int MESSAGE_BLE_TIME = 6;
	/** 开启蓝牙 **/
	public static final int MESSAGE_SEND_CONNECT = 8;
	/** 连接蓝牙成功 **/
	public static final int MESSAGE_SEND_CONNECT_SUCC = 9;

	/** 音量设置 **/
	public static final int MESSAGE_SEND_VOL = 10;

	/** 断开连接 **/
	public static final int MESSAGE_SEND_DISCONNECT = 7;
	/** 开启声音 **/
	public static final int MESSAGE_SEND_EX = 11;

	/** 心电动态血压 **/
	public static final int MESSAGE_SEND_LBMP = 12;

	/** 开启波形心率时间等 **/
	public static final int MESSAGE_SEND_BMPAVDT = 13;

	/** 导联脱落情况 **/
	public static final int MESSAGE_SEND_LEADOFF = 15;

	/** 发送收到数据 **/
	public static final int MESSAGE_SEND_DATA = 16;
	/** 发送 单导和三导切换时 异步阻塞工作 **/
	public static final int MESSAGE_HOME_FILE = 14;
	/** 发送心电 **/
	public static final int MESSAGE_SEND_ECG = 17;

	/** 发送ROLL **/
	public static final int MESSAGE_SEND_ROLL = 18;

	/** 体位改变 **/
	public static final int MESSAGE_SEND_POSCHANGE = 19;

	/** 体位改变上传睡眠信息 **/
	public static final int MESSAGE_SEND_POSSLEEP = 20;

	/** 呼吸 **/
	public static final int MESSAGE_SEND_BMP_RR = 21;

	/** 呼吸和睡眠状态一块上传 **/
	public static final int MESSAGE_SEND_UPSLEEP = 22;

	/** 发送单导和三导切换时 **/
	public static final int MESSAGE_SEND_LEAD = 23;

	/** 搜索到设备并连接成功 **/
	public static final int MESSAGE_CONNECTED = 10002;

	/** 断开连接 **/
	public static final int MESSAGE_DISCONNECTED = 10003;

	/** 扫描完成 **/
	public static final int MESSAGE_SCAN_COMPLETE = 10001;

}
