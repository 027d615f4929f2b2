/*
 * Checks a hotspot-connected device for new firmware and downloads it: the cancel button of its
 * download dialog stops the download (OnClickDispatcher kind 22).
 */
package com.calverex.smart.panel.newota.check;

import android.view.View;

import com.calverex.utilscore.ThingFileDownloader;

public class ApConnectionOtaAutoChecker {
    public static void onViewClick(ThingFileDownloader.DownloadTask task, View view) {
        task.cancel();
    }
}
