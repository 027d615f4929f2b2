/*
 * The content providers whose accounts a TVS web page can bind.
 */
package com.tencent.ai.tvs.tskm.thirdpartyauth;

public enum ThirdPartyCp {
    QQ_MUSIC
}
