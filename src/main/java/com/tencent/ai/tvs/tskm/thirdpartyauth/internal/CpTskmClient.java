/*
 * The skill access client third-party authorisation binds accounts with, for the page's device.
 */
package com.tencent.ai.tvs.tskm.thirdpartyauth.internal;

import com.tencent.ai.tvs.tskm.internal.TskmBaseClient;

class CpTskmClient extends TskmBaseClient {
    CpTskmClient(String productId, String dsn) {
        super(productId, dsn);
    }
}
