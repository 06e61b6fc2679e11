/*
 * Collects the names of bonded Bluetooth devices that are currently connected and stores them
 * Base64-encoded and joined under bdn. The constructor looks up BluetoothDevice.isConnected by
 * reflection once, and if that lookup fails, collectData does nothing. Otherwise collectData
 * clears all params when the BLUETOOTH permission is missing or the adapter is absent or off. If
 * not, it scans the bonded devices and skips those whose device class is in the excluded set.
 */
package com.my.target;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public final class BluetoothInfoCollector extends InfoCollector {

    /**
     * Sorted ascending because membership is tested with Arrays.binarySearch, which needs a sorted
     * array.
     */
    private static final int[] excludedDeviceClasses =
            ArrayUtils.sortAscending(0x0104, 0x0110, 0x010C, 0x0114, 0x0204, 0x0208, 0x0214, 0x0210, 0x020C, 0x0200, 0x0108, 0x0100, 0x0118);
    @Nullable
    private Method isConnectedMethod;

    @SuppressLint("MissingPermission")
    @NonNull
    private static List<String> getConnectedDeviceNames(@NonNull BluetoothAdapter adapter,
            @NonNull Method isConnectedMethod) {
        List<String> result = new ArrayList<>();
        // Any exception or error during the scan stops it and returns the names collected before
        // it.
        try {
            Set<BluetoothDevice> bondedDevices = adapter.getBondedDevices();
            for (BluetoothDevice device : bondedDevices) {
                int deviceClass = device.getBluetoothClass().getDeviceClass();
                int deviceClassIndex = Arrays.binarySearch(excludedDeviceClasses, deviceClass);
                if (deviceClassIndex >= 0) {
                    continue;
                }

                Boolean isConnected = (Boolean) isConnectedMethod.invoke(device);
                if (isConnected) {
                    String deviceName = device.getName();
                    if (!TextUtils.isEmpty(deviceName)) {
                        // Each name is Base64-encoded with NO_WRAP, so no line breaks enter the
                        // joined value.
                        result.add(new String(Base64.encode(deviceName.getBytes(), Base64.NO_WRAP), "UTF-8"));
                    }
                }
            }
        } catch (Throwable th) {
            /* do nothing*/
        }
        return result;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void collectData(@NonNull final Context context) {
        if (isConnectedMethod == null) {
            return;
        }

        if (!checkPermission(Manifest.permission.BLUETOOTH, context)) {
            removeAll();
            return;
        }

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            removeAll();
            return;
        }

        List<String> deviceNames = getConnectedDeviceNames(bluetoothAdapter, isConnectedMethod);
        // An empty result is passed as null rather than as an empty joined string.
        addParam("bdn", !deviceNames.isEmpty() ? ArrayUtils.joinList(deviceNames): null);
    }

    public BluetoothInfoCollector() {
        Method isConnectedMethod = null;
        try {
            isConnectedMethod = BluetoothDevice.class.getMethod("isConnected");
        } catch (Throwable th) {
            /* do nothing */
        }
        this.isConnectedMethod = isConnectedMethod;
    }
}
