/*
 * Static probes of device state: battery level, internal storage and memory sizes as readable
 * strings, and a root check. Each call reads a system service, filesystem statistics or a /proc
 * file again, and nothing is cached.
 */
package com.calverex.smart.statsdk.utils;

import android.content.Context;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PhoneUtils {

    /**
     * BATTERY_PROPERTY_CAPACITY gives the remaining charge as an integer percent. context must be
     * non-null.
     */
    public static int getBatterManager(Context context) {
        BatteryManager manager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        return manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    /**
     * 获取内部存储的可用空间
     */
    public static long getAvailableInternalMemorySize() {
        // Result is in KB. The block count is stored in a long before multiplying, so the product
        // is computed in long. Example: 1,000,000 blocks × 4096 bytes = 4,096,000,000 bytes, which
        // is 4,000,000 KB.
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return (availableBlocks * blockSize) / 1024;
    }

    /**
     * 获取内部存储的总空间
     */
    public static long getTotalInternaltorageSize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return (totalBlocks * blockSize) / 1024;
    }

    /**
     * 磁盘
     */
    public static String getDiskUsage() {
        // Both sizes are converted from KB to GB by dividing by 1024 twice. Example: 4,000,000 KB
        // gives about 3.81 GB.
        return "Available:" + (getAvailableInternalMemorySize() / 1024f / 1024f) + "/Total:" + (getTotalInternaltorageSize() / 1024f / 1024f) + " GB";
    }

    /**
     * 内存使用量
     */
    public static String getMemoryUsage() {
        // Each value stays "0" if its line is not found.
        String total = "0";
        String other = "0";
        File file = new File("/proc/meminfo");
        try (FileReader fileReader = new FileReader(file);
             BufferedReader bufferedReader = new BufferedReader(fileReader)) {
            for (String str = bufferedReader.readLine(); str != null; str = bufferedReader.readLine()) {
                if (str.contains("MemTotal:")) {
                    // The text after the colon, such as "   3891234 kB", is later stripped of
                    // spaces and "kb" to give 3891234 KB, which is about 3.71 GB.
                    total = str.substring(str.indexOf(":") + 1);
                }
                if (str.contains("MemAvailable:")) {
                    other = str.substring(str.indexOf(":") + 1);
                    // Reading stops at MemAvailable, so a MemTotal line after it would not be
                    // seen.
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            float totalF = Float.parseFloat(total.replace(" ", "").toLowerCase().replace("kb", ""));
            float otherF = Float.parseFloat(other.replace(" ", "").toLowerCase().replace("kb", ""));
            float availMenMem = otherF / 1024f / 1024f;
            float totalMenMem = totalF / 1024f / 1024f;
            return "Available:" + availMenMem + "/Total:" + totalMenMem + "GB";
        } catch (Exception e) {
            return "";
        }
    }

    public static String getCpuUsege() {
        File file = new File("proc/stat");
        List<String> strings = new ArrayList<>();
        try (FileReader fileReader = new FileReader(file);
             BufferedReader bufferedReader = new BufferedReader(fileReader)) {

            for (String str = bufferedReader.readLine(); str != null; str = bufferedReader.readLine()) {

                if (str.contains("cpu")) {
                    String cpuString = str.substring(str.indexOf("u") + 1);
                    strings = Arrays.asList(cpuString.split(" "));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 判断设备是否为root设备
     *
     * @return 是root返回true, 否则返回false
     */
    public static boolean isRoot() {
        boolean bool = false;
        try {
            // Returns true when an su binary exists at either system path. Any exception leaves
            // the result false.
            bool = ((!new File("/system/bin/su").exists()) && (!new File("/system/xbin/su").exists())) ? false : true;
        } catch (Exception e) {
        }
        return bool;
    }

}
