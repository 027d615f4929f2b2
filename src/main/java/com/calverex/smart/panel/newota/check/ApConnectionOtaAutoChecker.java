/*
 * Checks a hotspot-connected device for new firmware and downloads it: the cancel button of its
 * download dialog stops the download (OnClickDispatcher kind 22); a click on the dialog that offers
 * the download closes it and starts the download.
 */
package com.calverex.smart.panel.newota.check;

import android.content.Context;
import android.view.View;

import com.calverex.smart.uispecs.component.dialog.CustomDialog;
import com.calverex.utilscore.ThingFileDownloader;

public class ApConnectionOtaAutoChecker {
    public static void onViewClick(ThingFileDownloader.DownloadTask task, View view) {
        task.cancel();
    }

    public static void onDownloadDialogClick(ApConnectionOtaAutoChecker checker, CustomDialog dialog, Context context, ThingFileDownloader.DownloadTask task, View view) {
        dialog.dismiss();
        task.start(context);
    }
}
