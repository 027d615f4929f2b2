/*
 * Gives a thin logging front end over QRomLog that puts "dm_" in front of every tag, so the module
 * "LogReport" is written as "dm_LogReport". The account and network helpers build their text by
 * string concatenation and log it at info level under the DMLog module. A nested AsyncTask zips a
 * set of files on a background thread through LogZipUtil.
 */
package com.tencent.ai.tvs.base.log;

import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.tencent.ai.tvs.core.account.TVSAccountInfo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipOutputStream;

import qrom.component.log.QRomLog;

public final class DMLog {
    /**
     * All four level methods share this prefix, so every tag from this SDK can be filtered with
     * one prefix.
     */
    private static final String DM_PREFIX = "dm_";

    public static void logDebug(String module, String message) {
        QRomLog.d(DM_PREFIX + module, message);
    }

    public static void logError(String module, String message) {
        QRomLog.e(DM_PREFIX + module, message);
    }

    public static void logInfo(String module, String message) {
        QRomLog.i(DM_PREFIX + module, message);
    }

    public static void logWarn(String module, String message) {
        QRomLog.w(DM_PREFIX + module, message);
    }

    public static void logAccountInfo(TVSAccountInfo info) {
        // The account is concatenated, so its toString() decides what gets logged, and a null
        // account logs as "null".
        logInfo("DMLog", "logAccountInfo: tag = [LoginProxy], accountInfo = " + info);
    }

    public static void logNetworkInfo(String tag, NetworkInfo info) {
        // Concatenation also makes a null NetworkInfo print as "null" instead of failing.
        logInfo("DMLog", "logNetworkInfo: tag = [" + tag + "], networkInfo = [" + info + "]");
    }

    public static class ZipFilesTask extends AsyncTask<File, Object, Void> {

        @Override
        public final Void doInBackground(File... params) {
            try {
                ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream((File) null), 1024));

                // Files are added in parameter order, one zip entry each.
                for (File file : params) {
                    LogZipUtil.writeFileToZip(out, file);
                }

                out.close();
            } catch (Exception e) {
                // zipping failures are ignored
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void param) {
            throw null;
        }

        public interface ZipTaskListener {
        }
    }
}
