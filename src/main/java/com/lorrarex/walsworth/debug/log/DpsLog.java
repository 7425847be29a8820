/*
 * Static logging helpers that tag each Android log line with the category's name, plus a toast
 * helper that logs and then shows the message on the main thread. Every level goes through format.
 */
package com.lorrarex.walsworth.debug.log;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.lorrarex.walsworth.MainApplication;

import java.util.Locale;

/**
 * Logging by category. Messages are formatted with String.format only when arguments are given.
 */
public final class DpsLog {
    private DpsLog() {
    }

    public static void v(DpsLogCategory category, String format, Object... args) {
        Log.v(category.name(), format(format, args));
    }

    public static void d(DpsLogCategory category, String format, Object... args) {
        Log.d(category.name(), format(format, args));
    }

    public static void w(DpsLogCategory category, String format, Object... args) {
        Log.w(category.name(), format(format, args));
    }

    public static void e(DpsLogCategory category, String format, Object... args) {
        Log.e(category.name(), format(format, args));
    }

    public static void e(DpsLogCategory category, Throwable throwable) {
        // String.valueOf turns a null message into the text "null", so the log call always gets a
        // string.
        Log.e(category.name(), String.valueOf(throwable.getMessage()), throwable);
    }

    /**
     * Logs the message and shows it as a short toast on the UI thread.
     */
    public static void toast(DpsLogCategory category, final String message) {
        Log.i(category.name(), message);
        // Posting to the main looper lets callers on any thread show a toast.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static String format(String format, Object... args) {
        // Skipping String.format when there are no arguments lets a literal message such as "100%"
        // log unchanged. Locale.US keeps number formatting the same on every device.
        return (args == null || args.length == 0) ? format : String.format(Locale.US, format, args);
    }
}
