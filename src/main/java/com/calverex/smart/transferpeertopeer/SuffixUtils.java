/*
 * File-name helpers for the P2P upload: the format suffix of a file name, dot included.
 */
package com.calverex.smart.transferpeertopeer;

public final class SuffixUtils {
    private SuffixUtils() {
    }

    public static String getFileFormat(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot);
    }
}
