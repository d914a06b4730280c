/*
 * A stand-in for the clothes device (the BLE wearable that streams ECG, motion and battery), for
 * runs under Robolectric's Bluetooth shadows. Switched on, it advertises every 100 ms to each LE
 * scan running on the phone's adapter; it accepts a GATT connection with service 0000ffe0 (notify
 * characteristic 0000ffe1, write characteristic 0000ffe5, as BleService names them); once
 * connected it streams the samples it is given in its frame format, in notifications of at most
 * 20 bytes, at the pace of the real device:
 *   ECG     AA 00 20 | lead (0 on) | 13 samples, 16-bit big-endian | counter | BB
 *           (32 bytes, 13 samples at 250 Hz = every 52 ms)
 *   motion  AA 01 14 | 5 x (x, y, z) signed bytes | counter | BB   (20 bytes, 25 Hz = every 200 ms)
 *   battery AA ED 03 | level | BB.
 */
package stub.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

public class ClothesDevice {
    private static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE = UUID.fromString("0000ffe5-0000-1000-8000-00805f9b34fb");
    private static final long ADVERTISE_MS = 100;
    private static final long ECG_FRAME_MS = 52;
    private static final long MOTION_FRAME_MS = 200;
    private static final int ECG_PER_FRAME = 13;
    private static final int MOTION_PER_FRAME = 5;
    private static final int PACKET = 20;

    private final String mac;
    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayDeque<Integer> ecg = new ArrayDeque<>();
    private final ArrayDeque<int[]> motion = new ArrayDeque<>();
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic notify;
    private boolean on;
    private boolean connected;
    private byte ecgCounter;
    private byte motionCounter;

    private final Runnable advertise = new Runnable() {
        @Override
        public void run() {
            byte[] record = {2, 1, 6};
            for (BluetoothAdapter.LeScanCallback scan
                    : new ArrayList<>(shadow(adapter).getLeScanCallbacks())) {
                scan.onLeScan(device, -60, record);
            }
            handler.postDelayed(this, ADVERTISE_MS);
        }
    };

    private final Runnable ecgStream = new Runnable() {
        @Override
        public void run() {
            if (ecg.size() >= ECG_PER_FRAME) {
                ByteArrayOutputStream frame = new ByteArrayOutputStream();
                frame.write(0xAA);
                frame.write(0x00);
                frame.write(0x20);
                frame.write(0); // lead on
                for (int i = 0; i < ECG_PER_FRAME; i++) {
                    int sample = ecg.poll();
                    frame.write(sample >> 8);
                    frame.write(sample);
                }
                frame.write(ecgCounter++);
                frame.write(0xBB);
                send(frame.toByteArray());
            }
            handler.postDelayed(this, ECG_FRAME_MS);
        }
    };

    private final Runnable motionStream = new Runnable() {
        @Override
        public void run() {
            if (motion.size() >= MOTION_PER_FRAME) {
                ByteArrayOutputStream frame = new ByteArrayOutputStream();
                frame.write(0xAA);
                frame.write(0x01);
                frame.write(0x14);
                for (int i = 0; i < MOTION_PER_FRAME; i++) {
                    for (int axis : motion.poll()) {
                        frame.write(axis);
                    }
                }
                frame.write(motionCounter++);
                frame.write(0xBB);
                send(frame.toByteArray());
            }
            handler.postDelayed(this, MOTION_FRAME_MS);
        }
    };

    public ClothesDevice(String mac, String name) {
        this.mac = mac;
        BluetoothManager manager = (BluetoothManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager.getAdapter();
        device = adapter.getRemoteDevice(mac);
        ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
        shadowDevice.setName(name);
        shadowDevice.setGattConnectionInterceptor(this::accept);
    }

    /** Starts advertising; a connection the phone still holds open (auto connect) is made now. */
    public void switchOn() {
        on = true;
        handler.post(advertise);
        if (gatt != null && !connected) {
            handler.post(this::connect);
        }
    }

    /** Out of range / off: stops advertising and streaming and drops the connection. */
    public void switchOff() {
        on = false;
        handler.removeCallbacks(advertise);
        stopStreams();
        if (connected) {
            connected = false;
            shadow(gatt).notifyDisconnection(mac);
        }
    }

    /** ECG samples (250 Hz) to stream, in order. */
    public void play(int[] samples) {
        for (int sample : samples) {
            ecg.add(sample);
        }
    }

    /** Motion samples (25 Hz), each {x, y, z}, to stream in order. */
    public void move(int[][] samples) {
        motion.addAll(Arrays.asList(samples));
    }

    public void sendBattery(int level) {
        send(new byte[]{(byte) 0xAA, (byte) 0xED, 0x03, (byte) level, (byte) 0xBB});
    }

    public boolean isConnected() {
        return connected;
    }

    private void accept(BluetoothGatt newGatt) {
        // a new connection from the phone replaces the one it closed
        connected = false;
        stopStreams();
        gatt = newGatt;
        BluetoothGattService service = new BluetoothGattService(SERVICE,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_READ,
                BluetoothGattCharacteristic.PERMISSION_READ);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(notify);
        service.addCharacteristic(write);
        shadow(gatt).addDiscoverableService(service);
        shadow(gatt).allowCharacteristicNotification(notify);
        // the answer comes over the air, after connectGatt has returned
        if (on) {
            handler.post(this::connect);
        }
    }

    private void connect() {
        // a connection the phone has closed is gone; it has to ask again (connectGatt)
        if (!on || connected || gatt == null || shadow(gatt).isClosed()) {
            return;
        }
        connected = true;
        shadow(gatt).notifyConnection(mac);
        stopStreams();
        handler.postDelayed(ecgStream, ECG_FRAME_MS);
        handler.postDelayed(motionStream, MOTION_FRAME_MS);
    }

    private void stopStreams() {
        handler.removeCallbacks(ecgStream);
        handler.removeCallbacks(motionStream);
    }

    private void send(byte[] bytes) {
        // the phone may have disconnected or closed its side
        if (!connected || !shadow(gatt).isConnected()) {
            return;
        }
        for (int from = 0; from < bytes.length; from += PACKET) {
            notify.setValue(Arrays.copyOfRange(bytes, from, Math.min(bytes.length, from + PACKET)));
            shadow(gatt).getGattCallback().onCharacteristicChanged(gatt, notify);
        }
    }

    private static ShadowBluetoothGatt shadow(BluetoothGatt gatt) {
        return Shadow.extract(gatt);
    }

    private static ShadowBluetoothAdapter shadow(BluetoothAdapter adapter) {
        return Shadow.extract(adapter);
    }
}
