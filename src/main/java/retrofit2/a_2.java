/*
 * Runnable that delivers one call outcome to a Callback, either a Response or a Throwable held in
 * the same field, chosen by the kind given to the constructor.
 */
package retrofit2;

import java.io.IOException;

public final class a_2 implements Runnable {
    // 0 delivers a response, anything else delivers a failure
    public final int a;
    public final DefaultCallAdapterFactory$ExecutorCallbackCall$1 b;
    public final Callback c;
    /**
     * Holds a Response when a is 0 and a Throwable otherwise; run casts it to match, so a mismatch
     * throws ClassCastException.
     */
    public final Object d;

    @Override
    public final void run() {
        int kind = this.a;
        if (kind == 0) {
            Response response = (Response) this.d;
            // A response that arrives after the delegate call was cancelled is reported as an
            // IOException with the message Canceled instead of being passed on.
            if (this.b.b.delegate.isCanceled()) {
                this.c.onFailure(this.b.b, new IOException("Canceled"));
            } else {
                this.c.onResponse(this.b.b, response);
            }
        } else {
            DefaultCallAdapterFactory.ExecutorCallbackCall call = this.b.b;
            this.c.onFailure(call, (Throwable) this.d);
        }
    }

    public a_2(DefaultCallAdapterFactory$ExecutorCallbackCall$1 executorCallbackCall, Callback callback, Object result, int kind) {
        this.a = kind;
        this.b = executorCallbackCall;
        this.c = callback;
        this.d = result;
    }
}
