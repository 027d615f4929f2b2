/*
 * Message-centre sharing (BinocularAlbumDispatcher's kind 18 and default): the emission is started
 * and its events and states handed on by the stream lambdas it wraps.
 */
package com.calverex.smart.ipc.messagecenter.utils;

import io.reactivex.ObservableEmitter;
import kotlin.jvm.functions.Function1;

public class ShareUtil {
    public static void subscribeShare(Function1 function, ObservableEmitter emitter) {
        function.invoke(emitter);
    }

    public static void acceptShareEvent(Function1 function, Object event) {
        function.invoke(event);
    }

    public static void acceptShareState(Function1 function, Object state) {
        function.invoke(state);
    }
}
