/*
 * Samples device CPU load, memory and hardware name for QoS reports through one lazily created,
 * process-wide snapshot. The first static getter builds the snapshot, which reads the hardware
 * name from /proc/cpuinfo once. Every getter then calls touch, which starts a background sampling
 * thread if none is running and stamps the access time. That thread refreshes the memory and CPU
 * figures on a ten-second cycle and exits after 30 seconds without a getter call, so the next call
 * starts a new thread. Getters return whatever the last pass stored, which is zero before the
 * first pass finishes.
 */
package com.jalbetec.qos;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.jalbetec.util.StreamConfig;

import java.io.BufferedReader;
import java.io.FileReader;

public class DeviceMonitor {
    /**
     * Volatile so the unlocked null check in getSnapshot sees a fully constructed snapshot
     * published by another thread.
     */
    private static volatile ResourceSnapshot snapshot = null;
    private static Object lock = new Object ();

    private static class ResourceSnapshot {
        long totalMem = 0;
        long availMem = 0;

        /**
         * refreshCpu stores the non-idle tick count here, not the idle count, so each call
         * measures busy time against the previous call.
         */
        long prevIdle = 0;
        long prevTotal = 0;

        float cpuUsage = 0.0f;
        /**
         * Holds availMem divided by totalMem, the fraction of memory still available.
         */
        float memUsage = 0.0f;

        String hardware = null;

        /**
         * Only a failed read sets this, so a refresh runs on every pass except within a minute
         * after a failure.
         */
        long lastCheck = 0;
        /**
         * Guarded by the snapshot's monitor together with lastAccess; touch and the loop's exit
         * check both hold it.
         */
        boolean monitoring = false;
        long lastAccess = System.currentTimeMillis ();

        public ResourceSnapshot() {
            readHardware ();
        }

        /**
         * Runs on the thread from startMonitor. A refresh happens before the sleep, so the first
         * values appear right after the thread starts.
         */
        private void monitorLoop () {
            while (true) {
                long now = System.currentTimeMillis ();
                if (now - lastCheck > 60 * 1000) {
                    refreshMemory ();
                    refreshCpu ();
                }
                try {
                    Thread.sleep (10 * 1000);
                } catch (InterruptedException e) {
                }
                synchronized (this) {
                    // Stopping under the same lock that touch uses means a touch either sees
                    // monitoring still true and only refreshes lastAccess, or sees false and
                    // starts a fresh thread. A thread is never left running with the flag cleared.
                    if (System.currentTimeMillis () - lastAccess > 30 * 1000) {
                        this.monitoring = false;
                        break;
                    }
                }
            }
        }

        private void refreshMemory () {
            // Cleared first so that if both sources fail, the getters report zero rather than
            // stale figures.
            totalMem = availMem = 0;
            memUsage = 0.0f;
            try {
                // Any exception here, such as a missing context, falls through to the
                // /proc/meminfo fallback below.
                ActivityManager manager = (ActivityManager) StreamConfig.getInstance ().getContext ().getSystemService (Context.ACTIVITY_SERVICE);
                ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo ();
                manager.getMemoryInfo (memInfo);
                totalMem = memInfo.totalMem;
                availMem = memInfo.availMem;
                // For example, availMem 1,500,000,000 over totalMem 3,000,000,000 gives 0.5. The
                // ratio is the same whether the inputs are bytes, as here, or kB, as in the
                // fallback.
                memUsage = (totalMem > 0 ? availMem * 1.0f / totalMem : 0.0f);
                return;
            } catch (Exception e) {
            }
            try {
                BufferedReader reader = new BufferedReader (new FileReader ("/proc/meminfo"));
                String line = reader.readLine ();
                while (line != null) {
                    if (line.startsWith ("MemTotal:")) {
                        // A line such as "MemTotal:   3891224 kB" splits on runs of spaces into
                        // the label, "3891224" and "kB", and index 1 is the number.
                        totalMem = Integer.parseInt (line.split ("[ ]+", 3)[1]);
                    } else if (line.startsWith ("MemAvailable:")) {
                        availMem = Integer.parseInt (line.split ("[ ]+", 3)[1]);
                    }
                    // Reading stops as soon as both values are positive. Fields not found stay 0,
                    // and a zero total yields a ratio of 0.
                    if (availMem > 0 && totalMem > 0) {
                        break;
                    }
                    line = reader.readLine ();
                }
                reader.close ();
                memUsage = (totalMem > 0 ? availMem * 1.0f / totalMem : 0.0f);
            } catch (Exception e) {
                // Back off for a minute after a failed read.
                lastCheck = System.currentTimeMillis ();
            }
        }

        private void startMonitor () {
            // Set before the thread starts, and only ever called from touch under the snapshot
            // lock, so repeated touches cannot start a second thread.
            this.monitoring = true;
            Thread t = new Thread (() -> {
                monitorLoop ();
            });
            t.start ();
        }

        /**
         * Called once from the constructor. Any read error leaves hardware null, and getHardware
         * then answers "unknown".
         */
        private void readHardware () {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader (new FileReader ("/proc/cpuinfo"));
                String line = null;
                int idx = 0;
                while (true) {
                    line = reader.readLine ();
                    if (line == null) {
                        break;
                    }
                    // The first line of /proc/cpuinfo is split but its value is not stored. Only
                    // lines starting with "Hardware" set the field, and a later match overwrites
                    // an earlier one.
                    if (idx == 0) {
                        String[] parts = line.split (":\\s+", 2);
                        if (parts != null && parts.length > 1) {
                            String cpuName = parts[1].trim ();
                        }
                    } else if (line.startsWith ("Hardware")) {
                        String[] parts = line.split (":", 2);
                        if (parts != null && parts.length > 1) {
                            this.hardware = parts[1].trim ();
                        }
                    }
                    idx++;
                }
            } catch (Exception e) {
            } finally {
                if (reader != null) {
                    try {
                        reader.close ();
                    } catch (Exception e) {
                    }
                }
            }
        }

        /**
         * Stores the busy fraction of CPU time since the previous call. Because the previous
         * counts start at 0, the first call gives the average since boot.
         */
        protected void refreshCpu () {
            this.cpuUsage = 0.0f;
            // On Android O and later no /proc/stat read happens, and the usage stays 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return;
            }
            try {
                BufferedReader reader = new BufferedReader (new FileReader ("/proc/stat"));
                // The first line has the form "cpu user nice system idle iowait irq softirq ...".
                // With a limit of 9, indices 1 to 7 hold those seven counters and index 8 holds
                // the rest of the line.
                String[] data = reader.readLine ().split ("[ ]+", 9);
                reader.close ();
                if (data != null && data.length >= 9) {
                    long idleNow = Long.parseLong (data[4]);
                    long totalNow = Long.parseLong (data[1]) + Long.parseLong (data[2]) + Long.parseLong (data[3]) +
                            Long.parseLong (data[4]) + Long.parseLong (data[5]) + Long.parseLong (data[6]) + Long.parseLong (data[7]);
                    // Turns idleNow into the busy count, total minus idle.
                    idleNow = totalNow - idleNow;
                    long dtotal = totalNow - prevTotal;
                    long didle = idleNow - prevIdle;
                    // Example: previous total 1000 with 300 busy, now total 1200 with 350 busy,
                    // gives 50 / 200 = 0.25. An unchanged total gives 0 instead of a division by
                    // zero.
                    if (dtotal > 0)
                        this.cpuUsage = didle * 1.0f / dtotal;
                    else
                        this.cpuUsage = 0.0f;
                    prevTotal = totalNow;
                    prevIdle = idleNow;
                }
            } catch (Exception e) {
                // Back off for a minute after a failed read.
                lastCheck = System.currentTimeMillis ();
            }
        }

        /**
         * Called on every getter access. It keeps the sampling thread alive and restarts it after
         * the loop has exited for inactivity.
         */
        public synchronized void touch () {
            if (!this.monitoring) {
                startMonitor ();
            }
            this.lastAccess = System.currentTimeMillis ();
        }

        /**
         * A non-null value is returned as is, including an empty string. Only a null value reaches
         * the second check and becomes "unknown".
         */
        public String getHardware () {
            if (hardware != null) {
                return hardware;
            }
            return TextUtils.isEmpty (hardware) ? "unknown" : hardware;
        }
    }

    /**
     * Double-checked locking on lock creates the single snapshot. The touch afterwards runs on
     * every call, not only on creation.
     */
    private static ResourceSnapshot getSnapshot () {
        if (snapshot == null) {
            synchronized (lock) {
                if (snapshot == null) {
                    snapshot = new ResourceSnapshot ();
                }
            }
        }
        snapshot.touch ();
        return snapshot;
    }

    public static float getCpuUsage () {
        return getSnapshot ().cpuUsage;
    }

    public static float getMemUsage () {
        return getSnapshot ().memUsage;
    }

    public static String getHardware () {
        return getSnapshot ().getHardware ();
    }
}
