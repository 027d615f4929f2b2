/*
 * The health data centre's service: its answers come through HealthCallback, a JSON string on
 * success or an error JSON with a code on failure.
 */
package com.calverex.smart.health.api;

public interface HealthDataService {
    interface HealthCallback {
        void onSuccess(String result);

        void onFailure(String error, int code);
    }
}
