/*
 * The camera's local album grid: BinocularAlbumDispatcher's kind 0 hands an item to the stream
 * lambda it wraps.
 */
package com.calverex.smart.ipc.localphotovideo.adapter;

import kotlin.jvm.functions.Function1;

public class LocalAlbumAdapter {
    public static void acceptItem(Function1 function, Object item) {
        function.invoke(item);
    }
}
