/*
 * Sends one asynchronous WUP call and turns its reply into a single typed value. request builds a
 * WupRequest that holds the parameter map and a result-template map. It wraps the caller's
 * WupOneOneCallback first in an adapter, then in a reporting wrapper, and hands both maps to a
 * WupFunctionMethod. That method fills the outgoing UniPacket from params, decodes each result key
 * back into the same results map, and on finishing reports success or error through the wrapper.
 * Transport errors, null response structs and exceptions thrown while starting all reach the
 * wrapper, which may send an error report before forwarding.
 */
package com.tencent.ai.tvs.base.wup;

import com.qq.jce.wup.UniPacket;
import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.report.ExceptionReport;
import com.tencent.ai.tvs.base.report.NewReportManager;

import java.util.HashMap;
import java.util.Map;

import qrom.component.wup.apiv2.AsyncWupMethod;
import qrom.component.wup.apiv2.AsyncWupOption;
import qrom.component.wup.apiv2.WupException;
import qrom.component.wup.apiv2.WupMethod;
import qrom.component.wup.apiv2.WupOption;

/**
 * The wup client
 * 客户端wup协议的使用
 */
public class WupManager {

    /**
     * 判断是否需要上报
     */
    public final boolean reportEnabled;

    /**
     * 创建不上报错误的实例, 参数的值不起作用
     *
     * @param noReport 标记参数
     */
    public WupManager(boolean noReport) {
        // Reporting is fixed at construction and copied into every WupRequest, so this instance
        // never sends error reports.
        this.reportEnabled = false;
    }

    public WupManager() {
        this.reportEnabled = true;
    }

    /**
     * 统一的接口方式
     *
     * @param servant  servant
     * @param func     func
     * @param reqKey   请求key
     * @param reqValue 请求value
     * @param rspKey   回包key
     * @param rspValue 回包value
     * @param <T>      object
     */
    public final <T> void request(
        String servant, String func, String reqKey, Object reqValue, String rspKey, T rspValue,
        WupOneOneCallback<T> callback) {
        // The request takes a copy of reportEnabled, and the wrapper below reads
        // request.reportErrors, not the field.
        WupRequest request = new WupRequest(reportEnabled, servant, func);
        request.params.put(reqKey, reqValue);
        // rspValue serves as a template: in V3 mode it is the prototype passed to getByClass, and
        // the decoded object replaces it under the same key before onSuccess reads it back.
        request.results.put(rspKey, rspValue);
        @SuppressWarnings("unchecked") WupCallback wupCallback = new WupCallback() {
            @Override
            public void onSuccess(Map<String, Object> results) {
                if (callback != null) {
                    // The cast is unchecked, so it relies on the decoded object having the same
                    // type as rspValue.
                    callback.onSuccess((T) results.get(rspKey));
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onError(errorCode, errorMsg);
                }
            }
        };
        DMLog.logInfo("WupManager", "send: mServant = [" + servant + "], mFunc = [" + func + "]");

        // The transport sees this layer, which adds optional error reporting and then delegates to
        // the adapter above.
        WupCallback wrapper = new WupCallback() {
            @Override
            public void onSuccess(Map<String, Object> results) {
                if (wupCallback != null) {
                    wupCallback.onSuccess(results);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // The report text joins servant, function, code and message with '|', for example
                // "svc|getX|-5|timeout".
                if (request.reportErrors) {
                    NewReportManager.getInstance().send(new ExceptionReport(20001,
                            request.servantName + '|' + request.funcName + '|' + errorCode + '|' + errorMsg));
                }

                if (wupCallback != null) {
                    wupCallback.onError(errorCode, errorMsg);
                }
            }
        };

        // The method shares request.params and request.results by reference, so decoded replies
        // land in the same map the adapter reads.
        WupMethod method = new WupFunctionMethod(servant, func, request.params, request.results, wrapper);

        try {
            // start can throw synchronously. Those errors are routed through wrapper, so the
            // caller gets onError the same way as for transport failures, and reporting still
            // applies.
            method.start();
        } catch (WupException e) {
            e.printStackTrace();
            wrapper.onError(e.getErrorCode(), e.getErrorMsg());
        } catch (Exception e) {
            e.printStackTrace();
            // Any other exception is passed on with the fixed code -233009 and the exception's
            // message, which may be null.
            wrapper.onError(-233009, e.getMessage());
        }
    }

    /**
     * 单值请求的回调
     *
     * @param <T> 返回类型
     */
    public interface WupOneOneCallback<T> {
        /**
         * Wup requests successfully.
         *
         * @param rsp The value accorded with where you fill into the "rspValue" Parameter.
         */
        void onSuccess(T rsp);

        /**
         * Failed to make a Wup request
         *
         * @param errorCode wup error code
         * @param errorMsg wup error message
         */
        void onError(int errorCode, String errorMsg);
    }

    /**
     * Holds one call's data: the report flag, params mapping request keys to values, and results
     * mapping response keys to templates that decoded values later replace.
     */
    public static class WupRequest {

        public final boolean reportErrors;
        public final String servantName;
        public final String funcName;
        public final HashMap params;
        public final HashMap results;

        public WupRequest(boolean reportErrors, String servantName, String funcName) {
            this.reportErrors = reportErrors;
            this.servantName = servantName;
            this.funcName = funcName;
            params = new HashMap();
            results = new HashMap();
        }
    }

    /**
     * Connects two key maps to the WUP library's async method: requestParams is written into the
     * outgoing packet, responseParams is filled from the reply, and callback is then told the
     * outcome.
     */
    public static class WupFunctionMethod extends AsyncWupMethod {

        public final String servantName;
        public final String funcName;
        public final Map<String, Object> requestParams;
        public final Map<String, Object> responseParams;
        public final WupCallback callback;
        public int returnCode = 0;
        /**
         * Set when an expected response key decodes to null; onFinished then reports an error
         * instead of success.
         */
        public boolean hasNullStruct = false;

        /**
         * Default constructor
         *
         * @param servantName    servant name
         * @param funcName       function name
         * @param requestParams  请求参数
         * @param responseParams rsp参数
         * @param callBack       callback
         */
        public WupFunctionMethod(String servantName, String funcName,
            Map<String, Object> requestParams,
            Map<String, Object> responseParams, WupCallback callBack) {
            // Every call uses DefaultWupOption, so all requests share the same timeout and parser.
            super(servantName, funcName, new DefaultWupOption());
            this.servantName = servantName;
            this.funcName = funcName;
            this.requestParams = requestParams;
            this.responseParams = responseParams;
            this.callback = callBack;
        }

        @Override
        public final void fillReqUniPacket(UniPacket uniPacket) {
            for (String key : requestParams.keySet()) {
                uniPacket.put(key, requestParams.get(key));
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public final void fillFieldsByUniPacket(UniPacket uniPacket) {
            // The empty key holds the function's return code. In V3 mode values are read with
            // getByClass and a prototype, here 0, so the code decodes as an Integer.
            final boolean useWupV3 = mWupOption.isUseUniPacketV3();
            Integer retWrapper = (Integer) (useWupV3 ? uniPacket.getByClass("", 0) : uniPacket.get(""));
            // A missing return code counts as 0 and is only logged, so on its own it does not fail
            // the call.
            returnCode = retWrapper == null ? 0 : retWrapper;
            if (retWrapper == null) {
                DMLog.logWarn("WupManager",
                    "fillFieldsByUniPacket: Function " + servantName + "." + funcName + " return null code");
            }

            for (String key : this.responseParams.keySet()) {
                Object s;
                if (useWupV3) {
                    s = uniPacket.getByClass(key, this.responseParams.get(key));
                } else {
                    s = uniPacket.get(key);
                }
                // Decoding stops at the first null. Later keys keep their template values, and
                // onFinished turns the whole call into an error that carries returnCode.
                if (s == null) {
                    hasNullStruct = true;
                    return;
                }
                responseParams.put(key, s);
            }
        }

        @Override
        public final void onFinished() {
            // The error carries the packet's return code. For example, a reply with return code -3
            // and a missing struct gives onError(-3, ...), and a null return code gives 0.
            if (hasNullStruct) { // 返回值有空值, 回调错误
                this.callback.onError(returnCode, "Some response struct is null due to WUP function error");
            } else {
                this.callback.onSuccess(this.responseParams);
            }
        }

        @Override
        public final void onError(int i, String s) {
            // Transport-level failures pass straight through with the library's code and message.
            this.callback.onError(i, s);
        }

        public static class DefaultWupOption extends AsyncWupOption {

            public DefaultWupOption() {
                super(WupOption.WupType.WUP_NORMAL_REQUEST, new WupDefaultParser());
                // Requests time out after 10000 ms, that is 10 seconds.
                setTimeoutMs(10000);
            }
        }
    }

    /**
     * 请求回调
     */
    public interface WupCallback {

        /**
         * Wup请求成功
         *
         * @param results 请求结果
         */
        void onSuccess(Map<String, Object> results);

        /**
         * 请求错误
         *
         * @param errorCode 错误码
         * @param errorMsg 错误消息
         */
        void onError(int errorCode, String errorMsg);
    }
}
