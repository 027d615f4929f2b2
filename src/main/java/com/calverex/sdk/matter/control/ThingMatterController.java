/*
 * The Matter controller's result notifier: tells a command's callback that it was done.
 */
package com.calverex.sdk.matter.control;

import com.calverex.smart.sdk.api.IResultCallback;

public class ThingMatterController {
    public static class ResultNotifier {
        public static void notifyResult(IResultCallback callback) {
            callback.onSuccess();
        }
    }
}
