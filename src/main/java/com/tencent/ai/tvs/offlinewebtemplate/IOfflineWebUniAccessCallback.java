package com.tencent.ai.tvs.offlinewebtemplate;

/**
 * Receiver of the offline web template's version check (OfflineWebPkgUpdate).
 */
public interface IOfflineWebUniAccessCallback {
}
