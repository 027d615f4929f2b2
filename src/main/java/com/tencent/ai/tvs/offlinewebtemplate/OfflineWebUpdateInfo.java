package com.tencent.ai.tvs.offlinewebtemplate;

/**
 * The update the version check announced for the offline web template package.
 */
public class OfflineWebUpdateInfo {
}
