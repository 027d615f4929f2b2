/*
 * Stand-in for the SDK's clean-architecture use case runner: runs a use case on a worker thread and
 * hands its answer (or what it threw) to the callback on the main thread.
 */
package com.calverex.smart.arch.clean;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UseCaseHandler {
    private static final UseCaseHandler INSTANCE = new UseCaseHandler();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static UseCaseHandler getInstance() {
        return INSTANCE;
    }

    public <T extends UseCase.RequestValues, R extends UseCase.ResponseValue> void execute(
            final UseCase<T, R> useCase, T values, final UseCase.UseCaseCallback<R> callback) {
        useCase.setRequestValues(values);
        useCase.setUseCaseCallback(new UseCase.UseCaseCallback<R>() {
            public void onSuccess(final R response) {
                main.post(() -> callback.onSuccess(response));
            }

            public void onError(final Throwable e) {
                main.post(() -> callback.onError(e));
            }
        });
        executor.execute(() -> {
            try {
                useCase.run();
            } catch (Throwable t) {
                useCase.getUseCaseCallback().onError(t);
            }
        });
    }
}
