/*
 * Replaces the process's default uncaught-exception handler. On a crash it writes thread details,
 * the app version and the stack trace to a new file in the log folder, then kills the process.
 * getInstance must be called before init, because init registers the shared static instance rather
 * than the receiver. init also supplies the context that logging needs.
 */
package com.drarovio.publish.common.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler INSTANCE;

    private Context mContext;

    public static CrashHandler getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CrashHandler();
        }
        return INSTANCE;
    }

    public void init(Context appContext) {
        mContext = appContext;
        // Every thread without its own handler now ends up here.
        Thread.setDefaultUncaughtExceptionHandler(INSTANCE);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // 创建流准备读取
        ByteArrayOutputStream baos = null;
        PrintStream printStream = null;
        String exception = null;
        try {
            // 使用IO流读取异常信息
            baos = new ByteArrayOutputStream();
            printStream = new PrintStream(baos);
            // Printing into an in-memory stream captures the full trace, including causes, as
            // text.
            e.printStackTrace(printStream);
            byte[] data = baos.toByteArray();
            // 拿到日志信息
            exception = new String(data);
        } catch (Exception exception1) {
            exception1.printStackTrace();
        } finally {
            try {
                if (printStream != null) {
                    printStream.close();
                }
                if (baos != null) {
                    baos.close();
                }
            } catch (Exception exception1) {
                exception1.printStackTrace();
            }
        }

        long threadId = t.getId();
        String threadInfo = "Thread.getMobilePhone()=" + t.getName() + " id=" + threadId + " state=" + t.getState();
        AppUtils appUtils = new AppUtils(mContext);
        String deviceInfo =
            new StringBuilder("\nversionName:")
                .append(appUtils.getVersionName())
                .toString()
                + "\nversionCode:"
                + appUtils.getVersionCode();
        // The trace appears twice in the log, once plain and once inside the Error[ ] wrapper.
        String error = "\n" + exception;

        String logInfo = "Error[\n" + exception + "]";

        // The file is written and closed before the process is killed. The previous default
        // handler is never called.
        write2ErrorLog(threadInfo + deviceInfo + error + logInfo);
        // 退出程序
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private void write2ErrorLog(String content) {
        File errorFile = new File(FileUtils.getLogPath(mContext) + getLogFileName());
        FileOutputStream fos = null;
        try {
            // 同步到存储卡
            errorFile.createNewFile();
            fos = new FileOutputStream(errorFile);
            fos.write(content.getBytes());
        } catch (Exception error) {
            error.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception error) {
                error.printStackTrace();
            }
        }
    }

    /**
     * Names carry a timestamp to the second, so each crash normally gets its own file. Two crashes
     * within the same second share a name, and the later write truncates the earlier file because
     * the stream does not append.
     */
    private String getLogFileName() {
        String tiem =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis()));
        return "errorlog_" + tiem + ".txt";
    }
}
