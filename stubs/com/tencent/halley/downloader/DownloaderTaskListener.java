/* Stand-in for Tencent Halley's download listener (downloader library, not served): task events on the main and sub loop. */
package com.tencent.halley.downloader;

public interface DownloaderTaskListener {
    void onTaskFailedSubloop(DownloaderTask task);

    void onTaskFailedMainloop(DownloaderTask task);

    void onTaskDetectedMainloop(DownloaderTask task);

    void onTaskDetectedSubloop(DownloaderTask task);

    void onTaskPendingMainloop(DownloaderTask task);

    void onTaskCompletedMainloop(DownloaderTask task);

    void onTaskCompletedSubloop(DownloaderTask task);

    void onTaskPausedSubloop(DownloaderTask task);

    void onTaskPausedMainloop(DownloaderTask task);

    void onTaskStartedSubloop(DownloaderTask task);

    void onTaskStartedMainloop(DownloaderTask task);

    void onTaskReceivedMainloop(DownloaderTask task);

    void onTaskReceivedSubloop(DownloaderTask task);
}
