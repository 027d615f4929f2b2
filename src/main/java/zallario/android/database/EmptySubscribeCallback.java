/*
 * Subscription status callback that ignores both success and failure.
 */
package zallario.android.database;

import com.amazonaws.mobileconnectors.iot.AWSIotMqttSubscriptionStatusCallback;

class EmptySubscribeCallback implements AWSIotMqttSubscriptionStatusCallback {
    @Override
    public final void onSuccess() {
    }

    @Override
    public final void onFailure(Throwable t) {
    }
}
