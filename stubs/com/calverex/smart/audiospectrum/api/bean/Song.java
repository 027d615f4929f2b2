/*
 * Stand-in for the audio spectrum bizbundle's song of the phone's media library.
 */
package com.calverex.smart.audiospectrum.api.bean;

public class Song {
    private final String name, path, singer, time;

    public Song(String name, String path, String singer, String time) {
        this.name = name;
        this.path = path;
        this.singer = singer;
        this.time = time;
    }

    public String getName() { return name; }
    public String getPath() { return path; }
    public String getSinger() { return singer; }
    public String getTime() { return time; }
}
