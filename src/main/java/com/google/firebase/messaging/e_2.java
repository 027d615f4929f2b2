/*
 * Compiler-made runnable of the app that R8 placed in this package: fetches the messaging token
 * on the messaging executor and completes the task source with it, or with the failure.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class e_2 implements Runnable {
    public final FirebaseMessaging messaging;
    public final TaskCompletionSource<String> source;
    public final int kind;

    public e_2(FirebaseMessaging messaging, TaskCompletionSource<String> source, int kind) {
        this.messaging = messaging;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            source.setResult(messaging.blockingGetToken());
        } catch (Exception e) {
            source.setException(e);
        }
    }
}
