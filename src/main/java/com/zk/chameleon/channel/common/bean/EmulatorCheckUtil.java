package com.zk.chameleon.channel.common.bean;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

/**
 * 模拟器检测：统计可疑点，没有可疑点视为真实用户
 */
public class EmulatorCheckUtil {

    private static EmulatorCheckUtil sInstance;
    private int suspectCount;

    public interface EmulatorCheckCallback {
        void findEmulator(String emulatorInfo);
    }

    public static synchronized EmulatorCheckUtil getSingleInstance() {
        if (sInstance == null) {
            sInstance = new EmulatorCheckUtil();
        }
        return sInstance;
    }

    public boolean readSysProperty(Context context, EmulatorCheckCallback callback) {
        StringBuilder summary = new StringBuilder();
        int count = 0;
        String hardware = String.valueOf(Build.HARDWARE).toLowerCase();
        if (hardware.contains("goldfish") || hardware.contains("ranchu") || hardware.contains("vbox")) {
            count++;
            summary.append("hardware=").append(Build.HARDWARE).append(";");
        }
        if (String.valueOf(Build.FINGERPRINT).startsWith("generic")) {
            count++;
            summary.append("fingerprint=").append(Build.FINGERPRINT).append(";");
        }
        String model = String.valueOf(Build.MODEL);
        if (model.contains("sdk") || model.contains("Emulator")) {
            count++;
            summary.append("model=").append(Build.MODEL).append(";");
        }
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null || sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT) == null) {
            count++;
            summary.append("light sensor=none;");
        }
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            count++;
            summary.append("camera flash=none;");
        }
        if (BluetoothAdapter.getDefaultAdapter() == null) {
            count++;
            summary.append("bluetooth=none;");
        }
        suspectCount = count;
        if (count > 0 && callback != null) {
            callback.findEmulator(summary.toString());
        }
        return count == 0;
    }

    public int getSuspectCount() {
        return suspectCount;
    }
}
