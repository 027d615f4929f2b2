/*
 * Defines integer constants 1, 2 and 3 named start, track and end.
 */
package com.calverex.smart.stat;

final class TrackEventType {

    public static final int start = 1;
    public static final int track = 2;
    public static final int end = 3;

    public TrackEventType() {}

}
