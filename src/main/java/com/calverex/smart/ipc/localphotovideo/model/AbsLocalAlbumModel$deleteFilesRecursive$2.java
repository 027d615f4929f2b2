/*
 * The callback of AbsLocalAlbumModel's recursive file delete (BinocularAlbumDispatcher's kind 1):
 * hands the value to the stream lambda it wraps.
 */
package com.calverex.smart.ipc.localphotovideo.model;

import kotlin.jvm.functions.Function1;

public final class AbsLocalAlbumModel$deleteFilesRecursive$2 {
    public static void invokeCallback(Function1 function, Object obj) {
        function.invoke(obj);
    }
}
