/*
 * Stand-in for the SDK's file downloader: only its download task, which downloads nothing and
 * remembers being started or cancelled.
 */
package com.calverex.utilscore;

import android.content.Context;

public class ThingFileDownloader {
    public static class DownloadTask {
        private volatile boolean canceled;
        private volatile boolean started;

        public void start(Context context) {
            started = true;
        }

        public boolean isStarted() {
            return started;
        }

        public void cancel() {
            canceled = true;
        }

        public boolean isCanceled() {
            return canceled;
        }
    }
}
