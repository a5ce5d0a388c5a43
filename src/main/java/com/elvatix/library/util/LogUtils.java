/*
 * Sends SDK log lines both to logcat and to a per-day text file in the app's external "logs"
 * directory. Output happens when the log marker config file exists or when the debug flag is set.
 * write2File appends each line under the class lock and names the file after the package and the
 * current day. clearExpired later removes this package's files that are more than twenty days old,
 * on a worker thread.
 */
package com.elvatix.library.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.elvatix.adunion.core.SDKConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogUtils {
    // 默认的TAG
    public static final String DEFAULT_TAG = "mob4399";
    public static final String LOG_MSG_PREFIX = "log start --> ";
    public static final String LOG_MSG_SUFFIX = "<-- log end ";
    public static final String LOG_SEPARATOR = " - ";
    /**
     * Starts as true, so logging is on until setDebug(false) is called. Even then, the config
     * marker file turns it back on.
     */
    private static boolean isDebug = true;
    /**
     * DAY_FORMAT gives the per-day part of the file name and SDF stamps the time on each line.
     * Both use the device's default locale.
     */
    private static final SimpleDateFormat DAY_FORMAT = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
    private static final SimpleDateFormat SDF = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    private static final String PREFIX_TAG = "AdUnion_";
    /**
     * fileName and lastDay cache the current day's file name. getLogFileName rebuilds the name
     * only when the formatted day changes.
     */
    private static String fileName;
    private static String lastDay;

    public LogUtils() {

    }

    // debug 状态
    public static void setDebug(boolean isLogDebug) {
        isDebug = isLogDebug;
    }

    public static void i(String tag, String msg) {
        // checkLogConfig is evaluated first, so every call checks the file system before the debug
        // flag is tested.
        if (ConfigUtils.checkLogConfig() || isDebug) {
            // Empty or null messages are neither written to the file nor printed.
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            //写入日志文件中
            write2File("Info", tag, msg);

            Log.i(PREFIX_TAG + tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (ConfigUtils.checkLogConfig() || isDebug) {
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            //写入日志文件中
            write2File("error", tag, msg);

            Log.i(PREFIX_TAG + tag, msg);
        }
    }

    // 可变参数， 一个TAG, 可传多个msg
    public static void flog(String... msg) {

        // For example, flog("a", "b") yields "log start --> a - b<-- log end ". Separators go only
        // between arguments, and a call with no arguments gives just the prefix followed by the
        // suffix.
        StringBuilder sb = new StringBuilder(LOG_MSG_PREFIX);
        for (int i = 0; i < msg.length; i++) {
            sb.append(msg[i]);
            if (i == msg.length - 1) break;
            sb.append(LOG_SEPARATOR);
        }
        // 结束方式
        sb.append(LOG_MSG_SUFFIX);

        i(DEFAULT_TAG, sb.toString());
    }

    /**
     * 写入File中的操作
     */
    private static synchronized void write2File(String type, String tag, String message) {
        Date date = new Date();
        Context context = SDKConfiguration.getApplicationContext();
        FileOutputStream fos = null;
        try {
            // When there is no context or no external directory, nothing is written. Any exception
            // from opening or writing is swallowed, so logging never throws to the caller, and the
            // finally block closes the stream.
            File path = getLogFileDir(context);
            if (path != null) {
                // The file is opened in append mode, so lines from earlier calls on the same day
                // are kept.
                fos = new FileOutputStream(path + "/" + getLogFileName(context, date), true);
                // Each line reads "type HH:mm:ss tag message", for example "Info 09:05:01 SDK
                // hello". getBytes uses the platform default charset.
                String msg = type + " " + SDF.format(date) + " " + tag + " " + message + "\n";
                fos.write(msg.getBytes());
                fos.flush();
            }
        } catch (Exception e) {
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static String getLogFileName(Context context, Date date) {
        String day = DAY_FORMAT.format(date);
        if (day.equals(lastDay)) {
            return fileName;
        } else {
            lastDay = day;
            // The name has the form "<package>_mob4399_<yyyyMMdd>.txt". Its package-name prefix is
            // what clearExpired matches when it decides which files to consider.
            fileName = context.getPackageName() + "_mob4399" + "_" + day + ".txt";
            return fileName;
        }
    }

    private static File getLogFileDir(Context context) {
        if (context == null) {
            return null;
        }
        File logDir = context.getExternalFilesDir("logs");
        if (logDir == null) {
            return null;
        }
        if (!logDir.exists()) {
            logDir.mkdirs();
        }

        return logDir;
    }

    /**
     * 清理过期的日志文件
     */
    public static void clearExpired() {
        // Runs the twenty-day cleanup off the caller's thread through ThreadPoolUtil.
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                clearExpired(20);
            }
        });
    }

    /**
     * 删除符合条件的文件，这里的符合条件是指：修改时间早于当前时间 - expired天的文件
     *
     * @param expired 有效天数
     */
    private static void clearExpired(int expired) {
        try {
            Context context = SDKConfiguration.getApplicationContext();
            if (context == null) {
                return;
            }
            File path = getLogFileDir(context);
            File[] files = path.listFiles();
            if (files != null) {
                int logFileCnt = 0;
                int expiredLogFileCnt = 0;
                // With expired = 20, the cutoff is now minus 1,728,000,000 ms; the long factors keep
                // the product from overflowing int.
                long expiredLine = System.currentTimeMillis() - expired * 24L * 60L * 60L * 1000L;
                for (File file : files) {
                    String fileName = file.getName();
                    // Only files whose names begin with the package name are considered, matching
                    // the names getLogFileName produces. A file is deleted when its last-modified
                    // time is before the cutoff, and any failure is swallowed by the outer catch.
                    if (fileName.startsWith(context.getPackageName())) {
                        ++logFileCnt;
                        long lastModifyTime = file.lastModified();
                        if (lastModifyTime < expiredLine) {
                            ++expiredLogFileCnt;
                            file.delete();
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

}
