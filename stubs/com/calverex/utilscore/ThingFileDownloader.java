/*
 * Stand-in for the SDK's file downloader: only its download task, which remembers being cancelled.
 */
package com.calverex.utilscore;

public class ThingFileDownloader {
    public static class DownloadTask {
        private volatile boolean canceled;

        public void cancel() {
            canceled = true;
        }

        public boolean isCanceled() {
            return canceled;
        }
    }
}
