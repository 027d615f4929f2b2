/* Stand-in for Tencent Halley's download task (downloader library, not served): what the listener reads of a task. */
package com.tencent.halley.downloader;

public interface DownloaderTask {
    String getId();

    String getRealSaveName();

    int getPercentage();

    long getKnownSize();
}
