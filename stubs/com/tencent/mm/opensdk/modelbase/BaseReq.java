/* Stand-in for the WeChat Open SDK's request base class (sign-in service, not served): a plain holder. */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
