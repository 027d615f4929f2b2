/*
 * Message-centre downloads (BinocularAlbumDispatcher's kinds 14-16): the emission is started and its
 * events and states handed on by the stream lambdas it wraps.
 */
package com.calverex.smart.ipc.messagecenter.utils;

import io.reactivex.ObservableEmitter;
import kotlin.jvm.functions.Function1;

public class DownloadUtil {
    public static void subscribeDownload(Function1 function, ObservableEmitter emitter) {
        function.invoke(emitter);
    }

    public static void acceptDownloadEvent(Function1 function, Object event) {
        function.invoke(event);
    }

    public static void acceptDownloadState(Function1 function, Object state) {
        function.invoke(state);
    }
}
