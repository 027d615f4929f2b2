/*
 * Uploads a log zip to the LogManagerServer service through WUP, in slices of at most 1 MiB. Each
 * slice is a ReportCommonReq that carries device and account info, the slice bytes, and its index
 * out of the total. Each slice is sent by reportCommonFileInfo, and the task waits on a latch
 * before reading the next one, so uploads run strictly one at a time on the background thread. The
 * first slice that fails stops the loop. onPostExecute then reports either that code or the
 * generated file name through the callback.
 */
package com.tencent.ai.tvs.base.report;

import SmartService.AIAccountBaseInfo;
import SmartService.AIDeviceBaseInfo;
import SmartService.FileBaseInfo;
import SmartService.LastActionInfo;
import SmartService.LogReportRsp;
import SmartService.ReportCommonReq;

import android.os.AsyncTask;
import android.text.format.DateFormat;

import com.google.android.exoplayer2.mediacodec.b_2;
import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.util.WupEnumUtil;
import com.tencent.ai.tvs.base.wup.WupManager;
import com.tencent.ai.tvs.core.account.TVSAccountInfo;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.env.ELoginPlatform;

import textutil.LogMessageBuilder;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

public class LogReport {

    public static class LogUploadTask extends AsyncTask<File, Object, Void> {

        /**
         * Supplies the account type, token type, app ID and open ID for every slice request;
         * doInBackground reads it once per slice.
         */
        public final TVSAccountInfo accountInfo;

        /**
         * Made of 32 random characters plus a yyyyMMddHHmmss timestamp, 46 characters in all. The
         * server sees it as "dma-" + fileName + ".zip", and the callback receives it on success.
         */
        public final String fileName;
        public final String lastResult;
        /**
         * Written by doInBackground and read by onPostExecute; 0 means every slice was accepted.
         */
        public int resultCode;
        public final TVSCallback1<String> callback;

        public LogUploadTask() {
            this.resultCode = 0;
            this.accountInfo = null;
            this.lastResult = null;
            this.callback = null;
            Random random = new Random();
            StringBuilder builder = new StringBuilder();
            StringBuilder stringBuilder = builder;
            int i;
            // Each of the 32 picks takes one of the 62 letters and digits at random.
            for (i = 0; i < 32; i++) {
                stringBuilder.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".charAt(random.nextInt(62)));
            }
            stringBuilder = builder.append(DateFormat.format("yyyyMMddHHmmss", new Date()));
            this.fileName = stringBuilder.toString();
        }

        @Override
        public final Void doInBackground(File... params) {
            // With no file given, the task ends without setting resultCode, so onPostExecute sees
            // 0.
            if (params.length == 0) {
                return null;
            }
            // logType is also used as the value 1 for the loop step, the latch count and the
            // request action.
            final int logType = 1;
            int resultCode = 0;

            File zipFile = params[0];
            // The zip file is uploaded in slices of at most 1 MiB
            int sliceCount = zipFile.length() == 0 ? logType : (int) ((zipFile.length() - logType) / ((long) (1024 * 1024)) + 1);
            DMLog.logInfo("LogReport", "UploadLogZipFileTask: Start uploading " + sliceCount + " slice(s)");
            BufferedInputStream reader = null;
            try {
                reader = new BufferedInputStream(new FileInputStream(zipFile));
                // One buffer is reused for every slice.
                byte[] buf = new byte[(1024 * 1024)];
                for (int i = 0; i < sliceCount; i += logType) {
                    int readSize = reader.read(buf);

                    ReportCommonReq request = new ReportCommonReq();

                    AIDeviceBaseInfo deviceBaseInfo = new AIDeviceBaseInfo();
                    deviceBaseInfo.strAppKey = "YOUR_APP_KEY";
                    deviceBaseInfo.strAppAccessToken = "placeholder";
                    request.deviceInfo = deviceBaseInfo;

                    AIAccountBaseInfo accountBaseInfo = new AIAccountBaseInfo();
                    if (accountInfo != null) {
                        accountBaseInfo.eAcctType = ELoginPlatform.toInternalEnum(accountInfo.getPlatform());
                        accountBaseInfo.iTokenType = WupEnumUtil.getTokenType(accountInfo.getPlatform());
                        accountBaseInfo.strAppId = accountInfo.getAppId();
                        accountBaseInfo.strAcctId = accountInfo.getOpenID();
                    }
                    request.accountInfo = accountBaseInfo;

                    FileBaseInfo fileInfo = new FileBaseInfo();
                    fileInfo.fileName = "dma-" + this.fileName + ".zip";
                    // A full read sends the shared buffer itself, and a shorter read sends a
                    // trimmed copy. The next read into buf only happens after the latch releases,
                    // once this slice's request has finished.
                    fileInfo.data = readSize == buf.length ? buf : Arrays.copyOf(buf, readSize);
                    fileInfo.description = "DMSDK日志上报";
                    fileInfo.totalFragment = sliceCount;
                    // curFragment counts from zero, so a file of three slices sends 0, 1 and 2
                    // against a totalFragment of 3.
                    fileInfo.curFragment = i;
                    request.fileInfo = fileInfo;

                    request.action = logType;

                    LastActionInfo lastActionInfo = new LastActionInfo();
                    lastActionInfo.lastResultStr  = this.lastResult;
                    request.lastActInfo = lastActionInfo;

                    // A new holder is made for each slice so the anonymous callback can write a
                    // code that the loop reads after await; 0 means the slice was accepted.
                    UploadResult result = new UploadResult();
                    final CountDownLatch countDownLatch = new CountDownLatch(logType);
                    new WupManager().request(
                            "LogManagerServer",
                            "reportCommonFileInfo",
                            "req", request,
                            "rsp", new LogReportRsp(),
                            new WupManager.WupOneOneCallback() {
                                @Override
                                public final void onSuccess(Object rspObj) {
                                    LogReportRsp response = (LogReportRsp) rspObj;
                                    // A reply with a nonzero result counts as a failure and is
                                    // recorded as -233002, the same code used when the wait is
                                    // interrupted.
                                    if (response.result != 0) {
                                        DMLog.logError("LogReport", LogMessageBuilder.start("UploadLogZipFileTask: response.result = [")
                                                .append(response.result)
                                                .append("], response.description = [")
                                                .append(response.description)
                                                .append("]")
                                                .toString()
                                        );
                                        result.resultCode = -233002;
                                    }
                                    countDownLatch.countDown();
                                }

                                @Override
                                public final void onError(int errorCode, String message) {
                                    DMLog.logError("LogReport", b_2.joinWithNumber("UploadLogZipFileTask: code = [", errorCode, "], message = [", message, "]"));
                                    // The transport error code becomes the task's result
                                    // unchanged.
                                    result.resultCode = errorCode;
                                    countDownLatch.countDown();
                                }
                            });
                    // Slices are uploaded one after another
                    countDownLatch.await();
                    // The first failed slice ends the loop, its code becomes the task result, and
                    // later slices are never sent.
                    if (result.resultCode != 0) {
                        resultCode = result.resultCode;
                        break;
                    }
                }
            } catch (IOException e2) {
                // A read failure on the zip maps to -233010, and an interrupted wait maps to
                // -233002.
                resultCode = -233010;
            } catch (InterruptedException e3) {
                resultCode = -233002;
            } catch (Throwable th) {
                // Any other throwable closes the reader before it propagates, because the normal
                // close below would be skipped.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e4) {
                    }
                }
                throw th;
            }
            // Reached after full success, a break, or either handled exception, so the reader is
            // closed on all of those paths.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
            this.resultCode = resultCode;
            return null;
        }

        @Override
        public final void onPostExecute(Void param) {
            // AsyncTask runs this on the main thread after doInBackground. A nonzero code is
            // reported as an error; zero reports the generated name, not the zip path.
            if (this.callback == null) {
                return;
            }
            if (this.resultCode != 0) {
                this.callback.onError(this.resultCode);
            } else {
                this.callback.onSuccess(this.fileName);
            }
        }

        /**
         * A mutable box, because a local captured by the anonymous callback must be effectively
         * final.
         */
        public static class UploadResult {
            public int resultCode;
        }
    }
}
