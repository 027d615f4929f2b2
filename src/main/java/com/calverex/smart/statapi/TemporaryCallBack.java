/*
 * Service callers' temporary-event callback: turns a repeat key's collected attributes into the
 * events to record.
 */
package com.calverex.smart.statapi;

import com.calverex.smart.sdk.api.ITemporaryCallBack;

public interface TemporaryCallBack extends ITemporaryCallBack {
}
