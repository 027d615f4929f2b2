/*
 * Receives the result of building a log zip. An error is logged with its code. A finished zip is
 * logged by its absolute path and given to a new LogUploadTask, so each success starts its own
 * upload.
 */
package com.tencent.ai.tvs.base.report;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.core.common.TVSCallback1;

import textutil.LogMessageBuilder;

import java.io.File;

final class LogReportCallback implements TVSCallback1<File> {

    @Override
    public final void onError(int errorCode) {
        DMLog.logError("LogReport", "preformLogReport: code = [" + errorCode + "]");
    }

    @Override
    public final void onSuccess(File zipFile) {
        DMLog.logInfo("LogReport", LogMessageBuilder.start("performLogReport: Successful with zipFile: ").append(zipFile.getAbsolutePath()).toString());
        new LogReport.LogUploadTask().execute(new File[]{zipFile});
    }
}
