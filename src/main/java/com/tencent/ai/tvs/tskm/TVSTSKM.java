/*
 * TVS skill access (TSKM): a request's answer comes back as a code (0 for success) and the
 * answer's JSON.
 */
package com.tencent.ai.tvs.tskm;

public class TVSTSKM {
    public interface TSKMCallback {
        void onResult(int code, String result);
    }
}
