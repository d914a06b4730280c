/*
 * Runs a started Android service that scans for Bluetooth LE devices, connects to the one whose
 * address matches the bound device saved in shared preferences, and exchanges bytes through one
 * GATT service with a notify characteristic and a write characteristic. Nearly all state is
 * static, so the scan callback, the GATT callback and RecExHandler share one adapter, one
 * BluetoothGatt and one pair of characteristics. Other code drives it by posting message codes to
 * RecExHandler, and progress goes back as empty messages to HomeActivity.handler. onCreate sets
 * the adapter, context and delay handler that the static methods use.
 */
package com.lanrator.bluetooth;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.example.yhk.ndk.load;
import com.lanrator.activity.HomeActivity;
import com.lanrator.comm.Constants;
import com.lanrator.comm.SharedPref;
import com.lanrator.model.DeviceBean;
import com.lanrator.utils.LogInfo;

import java.util.ArrayList;
import java.util.UUID;

public class BleService extends Service {

	private static BluetoothAdapter myBluetoothAdapter = null;
	private BluetoothManager myBluetoothManager = null;
	/**
	 * Set to 1 by the MESSAGE_HOME_FILE case of RecExHandler; nothing in this class sets it back.
	 */
	public static int fileFlag;
	/**
	 * Address read by the MESSAGE_CONNECT case; it is only filled through setMyBluetoothDevice.
	 */
	private static String myBluetoothDevice = null;
	/**
	 * The one live GATT connection; connect replaces it, while rescans, MESSAGE_CONNECT,
	 * MESSAGE_SEND_DISCONNECT and the disconnect callback close or clear it.
	 */
	private static BluetoothGatt myBluetoothGatt = null;
	private static BluetoothGattService myGattService = null;
	/**
	 * Both characteristics are filled in onServicesDiscovered and stay null until the peer exposes
	 * the service and the characteristic.
	 */
	private static BluetoothGattCharacteristic readGattCharacteristic = null;
	private static BluetoothGattCharacteristic writeGattCharacteristic = null;

	/**
	 * Link state as a character: '1' while a scan runs, '0' after the bound device is found or the
	 * link drops, '2' once connected or when data arrives. The scan timeout reads it to tell
	 * whether a connection ended the scan.
	 */
	private static char BLESTA;
	public static Context context = null;
	public static ArrayList<BluetoothDevice> deviceList = new ArrayList<BluetoothDevice>();
	public static load lod = new load();
	
	/**
	 * Set in onCreate after the native initialise call; nothing in this class resets it.
	 */
	public static boolean initok = false;

	public static String BLE_SERVICE = "0000ffe0-0000-1000-8000-00805f9b34fb";
	public static String BLE_READ = "0000ffe1-0000-1000-8000-00805f9b34fb";
	public static String BLE_WRITE = "0000ffe5-0000-1000-8000-00805f9b34fb";
	/**
	 * Parsed once when the class loads, so later assignments to the public strings above do not
	 * change these UUIDs.
	 */
	private final static UUID uuid = UUID.fromString(BLE_SERVICE);
	private final static UUID UUID_READ = UUID.fromString(BLE_READ);//ffe1是Notify 可读
	private final static UUID UUID_WRITE = UUID.fromString(BLE_WRITE);//ffe5是Write

	/**
	 * Holds the latest notified value and is overwritten by each change notification.
	 */
	private static byte[] data;
	public static int ADVBMPM = 0;
	public static int ADVBMPT = 0;
	public static int ADVTCOUT = 0;
	
	private static Handler myHandler;// 延时停止扫描用

	/**
	 * Handles each scan result and stops the scan as soon as the bound device appears.
	 */
	private static BluetoothAdapter.LeScanCallback myReLeScanCallback = new BluetoothAdapter.LeScanCallback() {

		@Override
		public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
			// deviceList serves as a de-duplication set, so each device is handled once per scan;
			// reScanLeDevice clears it.
			if (!deviceList.contains(device)) {
				Log.e("Name==>", deviceList.size() + "--" + device.getName() + "--" + device.getAddress());
				deviceList.add(device);
				// The bound device is read again for every new result; when none is stored this
				// yields null and the device is only listed.
				DeviceBean deviceBean = new SharedPref(context).getJsonInfo(Constants.BIND_DEVICE, DeviceBean.class);
				if (deviceBean != null && deviceBean.mac.equals(device.getAddress())){
					// The scan stops before connecting, and setting '0' afterwards keeps the
					// 5-second timeout from reporting scan complete, since that timeout acts only
					// while the state is '1'.
					myBluetoothAdapter.stopLeScan(myReLeScanCallback);
					connect(device.getAddress());
					Log.e("CCCCCC==>", deviceList.size() + "--" + device.getName() + "--" + device.getAddress());
					setBLESTA('0');
				}
			}
		}
	};

	// gatt 数据处理
	private static BluetoothGattCallback myGattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			super.onConnectionStateChange(gatt, status, newState);
			Log.i("XXXXXX", "连接失败2222222222222");
			if (newState == BluetoothProfile.STATE_CONNECTED) {// 当连接到GATT
				System.err.println("连接上GATT！");
				myBluetoothGatt.getServices();// 获得BLE Device支持的服务
				// Discovery is asynchronous; its result arrives in onServicesDiscovered, which
				// fills the characteristics.
				myBluetoothGatt.discoverServices();// 找到BLE所有支持的服务
				HomeActivity.handler.sendEmptyMessage(BluetoothMessageCommon.MESSAGE_CONNECTED);// 发送连接状态
				setBLESTA('2');
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {// 当从GATT断开时
				HomeActivity.handler.sendEmptyMessage(BluetoothMessageCommon.MESSAGE_DISCONNECTED);
				// The gatt is closed at once, but the field is cleared on RecExHandler's thread
				// and only if it still points to this gatt, so a newer connection made in the
				// meantime is kept.
				gatt.close();
				RecExHandler.post(new Runnable() {// 连接字段只在主线程清空
					@Override
					public void run() {
						if (myBluetoothGatt == gatt) {
							myBluetoothGatt = null;
						}
					}
				});
				setBLESTA('0');
				Log.i("XXXXXX", "连接失败33333");
				// An adapter found switched off is turned back on, since scanning and connecting
				// need it enabled.
				if (myBluetoothAdapter.isEnabled()) {
					Log.i("XXXXXX", "连接失败4444");
				} else {
					myBluetoothAdapter.enable();
					Log.i("XXXXXX", "连接失败55555");
				}
			} else if (newState == BluetoothProfile.STATE_DISCONNECTING) {
				setBLESTA('0');
				Log.i("XXXXXX", "连接失败6666");
				HomeActivity.handler.sendEmptyMessage(BluetoothMessageCommon.MESSAGE_DISCONNECTED);
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			super.onServicesDiscovered(gatt, status);
			// [2-1] SERVICE
			if (myBluetoothGatt != null) {
				myGattService = myBluetoothGatt.getService(uuid);
			}

			// [2-2] Characteristic of Service
			if (myGattService != null) {
				System.out.println("获得BLE GATT Services 成功 : " + myGattService.getUuid().toString());// 打印出发现的服务 0000ffe0
				readGattCharacteristic = myGattService
						.getCharacteristic(UUID_READ);
				writeGattCharacteristic = myGattService
						.getCharacteristic(UUID_WRITE);
			}

			if (readGattCharacteristic != null
					&& writeGattCharacteristic != null) {
				System.out.println("找到了READ和WRITE");
				// Enabling notifications makes changes arrive in onCharacteristicChanged;
				// MESSAGE_SEND_CONNECT_SUCC goes out only once both characteristics exist.
				setCharacteristicNotification(readGattCharacteristic, true);
				boolean test = myBluetoothGatt
						.readCharacteristic(readGattCharacteristic);
				System.out.println("READ状态 ： " + test);
				HomeActivity.handler.sendEmptyMessage(BluetoothMessageCommon.MESSAGE_SEND_CONNECT_SUCC);// 启动连接后的操作
			}
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic, int status) {
			super.onCharacteristicRead(gatt, characteristic, status);
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic, int status) {
			super.onCharacteristicWrite(gatt, characteristic, status);
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic) {
			super.onCharacteristicChanged(gatt, characteristic);
			// Each notification marks the link active and passes the whole packet to
			// BlutoothSpp.checkHead; null or empty values are skipped.
			data = characteristic.getValue();
			setBLESTA('2');//蓝牙接收数据用
			// 数据处理
			if (data != null && data.length > 0) {
				BlutoothSpp.checkHead(data, data.length);
			}
		}

		@Override
		public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
			super.onReadRemoteRssi(gatt, rssi, status);
		}

	};
	
	/**
	 * Created when the class loads and bound to that thread's looper; other code sends requests
	 * here as message codes, and the GATT callback posts its field reset here.
	 */
	public static Handler RecExHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 搜索蓝牙
			case BluetoothMessageCommon.MESSAGE_SEACH:
				reScanLeDevice(true);
				break;
			// 停止搜索
			case BluetoothMessageCommon.MESSAGE_STOP_SEACH:
				myBluetoothAdapter.stopLeScan(myReLeScanCallback);
				break;
			// 连接蓝牙
			case BluetoothMessageCommon.MESSAGE_CONNECT:
				// Drops any old connection first, so connect builds a new one with connectGatt and
				// does not reconnect the old object.
				try {
					if (myBluetoothGatt != null) {
						myBluetoothGatt.close();
						myBluetoothGatt = null;
					}
				} catch (Exception e) {
					LogInfo.e(e);
				}
				// 内部连接蓝牙
				connect(getMyBluetoothDevice());
				break;
			// 断开连接蓝牙
			case BluetoothMessageCommon.MESSAGE_SEND_DISCONNECT:
				// The fields are cleared at once; the later disconnect callback closes the gatt
				// and finds the field already cleared.
				if (myBluetoothGatt != null) {
					myBluetoothGatt.disconnect();
					myBluetoothGatt = null;
					BlutoothSpp.state = 0;
				}
				break;
			// 蓝牙发送时间校对协议
			case BluetoothMessageCommon.MESSAGE_BLE_TIME:
				
				// An 11-byte frame: three fixed header bytes, the first six bytes of
				// DataUtil.getTimeFormat at indexes 3 to 8, a zero at index 9 and a fixed last
				// byte at index 10.
				byte[] cmd = new byte[11];
				cmd[0] = (byte)0xAA;
				cmd[1] = (byte)0xE4;
				cmd[2] = (byte)0x0B;
				byte[] DTime = DataUtil.getTimeFormat();
				for (int i = 0; i < 6; i++){
					cmd[3+i] = DTime[i];
				}
				cmd[9] = (byte)0x00;
				cmd[10] = (byte)0xBB;
				writeByteToGatt(cmd);
				Log.i("XXXXXX", "校时协议回复");
				break;
			// 单导和三导切换时
			case BluetoothMessageCommon.MESSAGE_HOME_FILE:
				fileFlag = 1;
				break;
			default:
				break;
			}
		};
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		myBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		myBluetoothAdapter = myBluetoothManager.getAdapter();
		context = this;
		myHandler = new Handler();
		BLESTA = 0;
		lod.Initialize(0);
		initok = true;
		// enable is asynchronous, so the adapter may still be off when onCreate returns.
		if (!myBluetoothAdapter.isEnabled()) {
			myBluetoothAdapter.enable();
		}
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		// Only asks the peer to disconnect; the state callback then closes the gatt.
		disconnect();
		lod.IAPPComplete();
		super.onDestroy();
	}



	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed; the intent is
		// not read.
		return START_STICKY;
	}


	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	/**
	 * Sets the state to '1', forgets earlier results and any gatt, restarts the scan and schedules
	 * one 5-second timeout. Pending callbacks are removed first, so repeated calls restart the
	 * window and do not stack timeouts.
	 */
	public static void reScanLeDevice(boolean enable) {
		setBLESTA('1');
		if (deviceList != null) {
			deviceList.clear();
		}
		if (myBluetoothGatt != null) {
			myBluetoothGatt.close();
			myBluetoothGatt = null;
		}
		if (myBluetoothAdapter != null) {
			myBluetoothAdapter.stopLeScan(myReLeScanCallback);
			myBluetoothAdapter.startLeScan(myReLeScanCallback);
			// 5秒后停止搜索
			myHandler.removeCallbacksAndMessages(null);
			myHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Only a scan that found no bound device ends here, and the home screen then
					// receives MESSAGE_SCAN_COMPLETE.
					if(BLESTA == '1'){//没有连接到蓝牙
						myBluetoothAdapter.stopLeScan(myReLeScanCallback);
						HomeActivity.handler.sendEmptyMessage(BluetoothMessageCommon.MESSAGE_SCAN_COMPLETE);// 发送搜索蓝牙的结束符。
					}
				}
			}, 5000);
		}
	}

	/**
	 * Turns on local delivery of change events only, and does nothing when no gatt exists.
	 */
	public static void setCharacteristicNotification(
			BluetoothGattCharacteristic characteristic, boolean enabled) {
		if (myBluetoothAdapter == null || myBluetoothGatt == null) {
			return;
		}
		myBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
	}
	
	/**
	 * With an existing gatt, it sends MESSAGE_SEND_CONNECT to HomeActivity and returns the result
	 * of reconnecting that object. Otherwise it opens a new gatt with autoConnect true, so the
	 * system connects whenever the peer becomes available; this path returns true even if
	 * connectGatt gave null.
	 */
	private static boolean connect(final String deviceAddress) {
		Log.i("XXXXXX", "连接失败11111111111111");
		if (myBluetoothAdapter == null || deviceAddress == null) {
			return false;
		}
		if (myBluetoothGatt != null) {
			HomeActivity.handler.sendEmptyMessage(BluetoothMessageCommon.MESSAGE_SEND_CONNECT);
			if (myBluetoothGatt.connect()) {
				System.out.println("mBluetoothGatt不为空");
				return true;
			} else {
				return false;
			}
		}
		final BluetoothDevice localBluetoothDevice = myBluetoothAdapter.getRemoteDevice(deviceAddress);
		if (localBluetoothDevice == null) {
			return false;
		}
		myBluetoothGatt = localBluetoothDevice
				.connectGatt(context, true, myGattCallback);
		if (myBluetoothGatt == null) {
			System.out.println("连接失败");
		}
		return true;
	}
	
	public void disconnect() {
		if (myBluetoothAdapter == null || myBluetoothGatt == null) {
			return;
		}
		myBluetoothGatt.disconnect();
	}
	
	/**
	 * Needs a discovered write characteristic and a live gatt; empty arrays are dropped before
	 * anything is sent.
	 */
	private static void writeByteToGatt(byte[] BMP) {
		if (BMP.length == 0){
			return;
		}
		writeGattCharacteristic.setValue(BMP);
		myBluetoothGatt.writeCharacteristic(writeGattCharacteristic);
	}
	
	public static String getMyBluetoothDevice() {
		return myBluetoothDevice;
	}
	
	public static void setMyBluetoothDevice(String BluetoothDevice) {
		myBluetoothDevice = BluetoothDevice;
	}

	/**
	 * Returns the live list and not a copy, so the scan callback keeps adding to what callers
	 * hold.
	 */
	public static ArrayList<BluetoothDevice> getDeviceList() {
		return deviceList;
	}
	
	public static char getBLESTA() {
		return BLESTA;
	}

	public static void setBLESTA(char BLESTA) {
		BleService.BLESTA = BLESTA;
	}
	
	public static int getADVBMPM() {
		return ADVBMPM;
	}

	public static int getADVBMPT() {
		return ADVBMPT;
	}
}
