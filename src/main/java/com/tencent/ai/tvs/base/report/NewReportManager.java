/*
 * Sends ExceptionReport instances as a JSON blob to the tskmUniAccess call on AppLogicServer,
 * through one instance for the whole process. send does nothing unless enabled is true. Otherwise
 * it encodes the report as {"sdkName":"dmsdk","dataList":[{reqTime,errCode,errMsg}]} and wraps it
 * in a TskmRequest under domain "sdkreport" and intent "exception_report". The outcome only
 * reaches a local SendCallback, which logs it.
 */
package com.tencent.ai.tvs.base.report;

import SmartService.AIAccountBaseInfo;
import SmartService.AIDeviceBaseInfo;
import SmartService.TskmRequest;
import SmartService.TskmResponse;

import com.google.android.exoplayer2.mediacodec.b_2;
import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.wup.WupManager;

import textutil.LogMessageBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NewReportManager {
    /**
     * Defaults to false, so reports are dropped until something sets it; send reads it on every
     * call.
     */
    public boolean enabled;
    public boolean sending = false;
    /**
     * Set once LoginProxy has read the enabled flag from the dmsdk preferences.
     */
    public boolean initialized;
    /**
     * One WupManager is reused for every report.
     */
    public final WupManager wupManager = new WupManager(false);

    /**
     * The JVM initializes INSTANCE on first access to this holder class, so getInstance creates
     * the manager lazily and exactly once, without locking.
     */
    public static class InstanceHolder {
        public static final NewReportManager INSTANCE = new NewReportManager();
    }

    public interface SendCallback {
        void onSuccess();

        void onFailure();
    }

    public static NewReportManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public final void send(ExceptionReport exceptionReport) {
        DMLog.logInfo("ReportManager", "send: exceptionReport = [" + exceptionReport + "]");
        // Checked before any JSON work, so a disabled manager only writes two log lines.
        if (!enabled) {
            DMLog.logInfo("ReportManager", "send: ignore request because mEnabled = [" + enabled + "]");
            return;
        }
        SendCallback callback = new SendCallback() {
            @Override
            public final void onSuccess() {
                DMLog.logInfo("ReportManager", "send: exception sent");
            }

            @Override
            public final void onFailure() {
                DMLog.logError("ReportManager", "send: fail to send exception");
            }
        };

        DMLog.logInfo("ReportManager", "sendExceptionReport");
        JSONObject exception = new JSONObject();
        try {
            exception.put("sdkName", "dmsdk");

            JSONArray dataList = new JSONArray();
            JSONObject exceptionItem = new JSONObject();
            // reqTime is when the report was created, in milliseconds, not when it is sent.
            exceptionItem.put("reqTime", exceptionReport.time);
            exceptionItem.put("errCode", exceptionReport.code);
            exceptionItem.put("errMsg", exceptionReport.message);
            // dataList always holds exactly one item per send.
            dataList.put(exceptionItem);

            exception.put("dataList", dataList);
        } catch (JSONException e) {
            DMLog.logError("ReportManager", LogMessageBuilder.start("sendExceptionReport: Fail to encode JSON: ").append(e.getMessage()).toString());
            callback.onFailure();
        }
        String msg = exception.toString();

        TskmRequest request = new TskmRequest();
        // The account info is sent empty; only the device info and the JSON blob are filled in.
        request.sAccountBaseInfo  = new AIAccountBaseInfo();

        AIDeviceBaseInfo deviceInfo =  new AIDeviceBaseInfo();
        deviceInfo.strAppKey = "YOUR_APP_KEY";
        deviceInfo.strAppAccessToken = "YOUR_APP_ACCESS_TOKEN";
        request.sDeviceBaseInfo = deviceInfo;

        request.strDomain = "sdkreport";
        request.strIntent = "exception_report";
        request.strJsonBlobInfo = msg;

        TskmResponse response = new TskmResponse();
        WupManager.WupOneOneCallback tskmCallback = new WupManager.WupOneOneCallback() {
            @Override
            public final void onSuccess(Object rspObj) {
                TskmResponse response = (TskmResponse) rspObj;
                DMLog.logInfo("ReportManager", LogMessageBuilder.start("sendViaTskm: Successful. response.sessionId = [ + ")
                        .append(response.sessionId)
                        .append("]")
                        .toString()
                );
                // A delivered reply with a nonzero retCode still counts as a failure, so onSuccess
                // runs only for retCode 0.
                if (response.retCode != 0) {
                    DMLog.logError("ReportManager", LogMessageBuilder.start("sendViaTskm: retCode = [")
                            .append(response.retCode)
                            .append("], response.errMsg = [")
                            .append(response.errMsg)
                            .append("]")
                            .toString()
                    );
                    callback.onFailure();
                    return;
                }
                callback.onSuccess();
            }

            @Override
            public final void onError(int errorCode, String message) {
                DMLog.logError("ReportManager", b_2.joinWithNumber("sendViaTskm: onError: code = [", errorCode, "], message = [", message, "]"));
                // Transport errors and nonzero retCode both end in the same onFailure log line;
                // only the earlier error log tells them apart.
                callback.onFailure();
            }
        };
        wupManager.request("AppLogicServer", "tskmUniAccess", "req", request, "rsp", response, tskmCallback);
    }

}
