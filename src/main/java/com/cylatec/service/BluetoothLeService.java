/*
 * Runs a bound Android service that holds at most one GATT connection to a Bluetooth LE device
 * chosen by address, and reports connection changes and signal strength as broadcasts. Clients
 * reach the instance through LocalBinder, call initialize() to obtain the adapter, then call
 * connect(address). The GATT callback moves mConnectionState and, on connecting, starts one RSSI
 * read whose value is broadcast under EXTRA_RSSI. disconnect() ends the link asynchronously, while
 * close() releases the GATT object and also runs when the service is unbound.
 */
package com.cylatec.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.cylatec.util.YZLog;

public class BluetoothLeService extends Service {

    private static final String TAG = BluetoothLeService.class.getSimpleName();

    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothGatt mBluetoothGatt;

    private String mBluetoothDeviceAddress;

    public static final String ACTION_GATT_CONNECTED = "com.cylatec.bluetooth.le.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.cylatec.bluetooth.le.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_READ_REMOTE_RSSI = "com.cylatec.bluetooth.le.ACTION_GATT_READ_REMOTE_RSSI";
    public static final String EXTRA_RSSI = "com.cylatec.bluetooth.le.EXTRA_RSSI";

    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;

    /**
     * connect() sets STATE_CONNECTING before any link exists; only the GATT callback moves it to
     * connected or disconnected.
     */
    private int mConnectionState = STATE_DISCONNECTED;

    public int getConnectionState() {
        return mConnectionState;
    }

    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    /**
     * Bound callers cast the returned IBinder to LocalBinder and call getService() to use this
     * instance directly.
     */
    private final IBinder mBinder = new LocalBinder();

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            String intentAction;
            // Any other newState, such as connecting or disconnecting, matches neither branch, so
            // state stays as it was and nothing is broadcast.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                intentAction = ACTION_GATT_CONNECTED;
                mConnectionState = STATE_CONNECTED;
                broadcastUpdate(intentAction);
                // Only one RSSI read starts per connection, and its value arrives later in
                // onReadRemoteRssi.
                requestRemoteRSSI();
                YZLog.i(TAG, "Connected to GATT server.");
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                intentAction = ACTION_GATT_DISCONNECTED;
                mConnectionState = STATE_DISCONNECTED;
                broadcastUpdate(intentAction);
                YZLog.i(TAG, "Disconnected from GATT server.");
            }
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            YZLog.i(TAG, "Read RSSI from device");
            // A failed read is only logged, so receivers get no ACTION_READ_REMOTE_RSSI broadcast
            // for it.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Intent intent = new Intent(ACTION_READ_REMOTE_RSSI);
                intent.putExtra(EXTRA_RSSI, rssi);
                sendBroadcast(intent);
            } else {
                YZLog.w(TAG, "onReadRemoteRssi status: " + status);
            }

            if (mConnectionState == STATE_CONNECTED) {
            }
        }
    };

    private void broadcastUpdate(final String action) {
        final Intent intent = new Intent(action);
        sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // We really want to close the connection when we unbind the service.
        close();
        return super.onUnbind(intent);
    }

    /**
     * Must return true before connect() or disconnect() do anything, since both return early while
     * mBluetoothAdapter is null. The manager is cached after the first call, but the adapter is
     * fetched again on every call.
     */
    public boolean initialize() {
        // For API level 18 and above, get a reference to BluetoothAdapter through
        // BluetoothManager.
        if (mBluetoothManager == null) {
            mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (mBluetoothManager == null) {
                YZLog.e(TAG, "Unable to initialize BluetoothManager.");
                return false;
            }
        }

        mBluetoothAdapter = mBluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            YZLog.e(TAG, "Unable to obtain a BluetoothAdapter.");
            return false;
        }

        return true;
    }

    /**
     * A true result means an attempt has started, not that the link is up; the outcome comes later
     * as ACTION_GATT_CONNECTED or ACTION_GATT_DISCONNECTED. For example, connect("A") twice reuses
     * the same GATT object, while connect("B") after "A" closes A's GATT and opens a new one.
     */
    public boolean connect(final String address) {
        if (mBluetoothAdapter == null || address == null) {
            YZLog.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }

        // Previously connected device.  Try to reconnect.
        if (mBluetoothDeviceAddress != null && address.equals(mBluetoothDeviceAddress)
                && mBluetoothGatt != null) {
            YZLog.d(TAG, "Trying to use an existing mBluetoothGatt for connection.");
            if (mBluetoothGatt.connect()) {
                mConnectionState = STATE_CONNECTING;
                return true;
            } else {
                return false;
            }
        }

        final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        // Releases any GATT object for the previous device before a new one replaces the field.
        close();
        // We want to directly connect to the device, so we are setting the autoConnect
        // parameter to false.
        mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
        YZLog.d(TAG, "Trying to create a new connection.");
        // The address is stored only after connectGatt, so a later call with the same address
        // takes the reuse branch.
        mBluetoothDeviceAddress = address;
        mConnectionState = STATE_CONNECTING;
        return true;
    }

    /**
     * Disconnects an existing connection or cancel a pending connection. The disconnection result
     * is reported asynchronously through the
     * {@code BluetoothGattCallback#onConnectionStateChange(android.bluetooth.BluetoothGatt, int, int)}
     * callback.
     */
    public void disconnect() {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            YZLog.w(TAG, "BluetoothAdapter not initialized");
            return;
        }
        // mBluetoothGatt is kept here, so a later connect() with the same address can reconnect
        // through it.
        mBluetoothGatt.disconnect();
    }

    /**
     * After using a given BLE device, the app must call this method to ensure resources are
     * released properly.
     */
    public void close() {
        if (mBluetoothGatt == null) {
            return;
        }
        mBluetoothGatt.close();
        // Setting the field to null makes a second close() do nothing, and makes the next
        // connect() build a new GATT object even for the same address.
        mBluetoothGatt = null;
    }

    /**
     * Does nothing when no GATT object exists; bound clients may call it to poll the signal
     * strength again.
     */
    public void requestRemoteRSSI() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.readRemoteRssi();
        }
    }
}
