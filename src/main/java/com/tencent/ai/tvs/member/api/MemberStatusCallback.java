/*
 * Handles the reply to a member-status query. A success reply must carry code 0 and iVIP 1, and
 * its start and expire times must parse with the date-time pattern. Every branch, including errors
 * reported through onError, ends in throw null, which raises NullPointerException.
 */
package com.tencent.ai.tvs.member.api;

import SmartService.QueryMemberStatusRsp;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.wup.WupManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

class MemberStatusCallback implements WupManager.WupOneOneCallback {

    @Override
    public final void onSuccess(Object o) {
        QueryMemberStatusRsp response = (QueryMemberStatusRsp) o;
        if (response.iCode != (0)) {
            DMLog.logError("WupMemberApi", "getMemberStatus: response.iCode = [" + response.iCode + "], response.sErrMsg = [" + response.sErrMsg + "]");
            throw null;
        }
        // A reply with any iVIP other than 1 ends here without a log line.
        if (response.iVIP != (1)) {
            throw null;
        }
        // A new SimpleDateFormat is built on each call because instances are not thread-safe.
        // parse accepts a string whose prefix matches the pattern and ignores any trailing text.
        // Both parsed values are discarded, so the step only checks the format.
        final DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {
            format.parse(response.sStartTime);
            format.parse(response.sExpireTime);
            DMLog.logInfo("WupMemberApi", "getMemberStatus: succeed");
        } catch (ParseException pe) {
            // The error is logged under the fixed code -233005 with both raw strings.
            DMLog.logError("WupMemberApi", "getMemberStatus: code = [-233005], message = [" + "Fail to parse date: " + response.sStartTime + "," + response.sExpireTime + "]");
            throw null;
        }
        // there is no callback to deliver the result to
        throw null;
    }

    @Override
    public final void onError(int code, String message) {
        DMLog.logError("WupMemberApi", "getMemberStatus: code = [" + code + "], message = [" + message + "]");
        throw null;
    }
}
