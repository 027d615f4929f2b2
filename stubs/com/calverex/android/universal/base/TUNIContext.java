/*
 * Stand-in for the mini-app container's plugin context (the host that loads TUNI plugins): the
 * Android context the mini-app runs in and its environment (a temp dir under the cache dir), and
 * the events plugins send to the mini-app page, kept in order.
 */
package com.calverex.android.universal.base;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TUNIContext {
    private final Context context;
    private final ExtraEnv extraEnv;
    public final List<Object[]> sentEvents = new ArrayList<>();

    public TUNIContext(Context context) {
        this.context = context;
        this.extraEnv = new ExtraEnv(new File(context.getCacheDir(), "tuni_temp"));
    }

    public Context getContext() {
        return context;
    }

    public ExtraEnv getExtraEnv() {
        return extraEnv;
    }

    public static class ExtraEnv {
        private final File tempDir;

        ExtraEnv(File tempDir) {
            this.tempDir = tempDir;
        }

        public File getTempDir() {
            tempDir.mkdirs();
            return tempDir;
        }
    }
}
