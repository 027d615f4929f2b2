/*
 * Compiler-made continuation of the app that R8 placed in this package: once the topics
 * subscriber is ready it subscribes to (kind 1) or unsubscribes from (kind 0) the topic.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

public final class g_2 implements SuccessContinuation<TopicsSubscriber, Void> {
    public final String topic;
    public final int kind;

    public g_2(String topic, int kind) {
        this.topic = topic;
        this.kind = kind;
    }

    @Override
    public Task<Void> then(TopicsSubscriber subscriber) {
        return kind == 1 ? subscriber.subscribeToTopic(topic) : subscriber.unsubscribeFromTopic(topic);
    }
}
