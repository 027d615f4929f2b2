/*
 * One file of a camera's album: its name, the name of its thumbnail, and whether it is a video.
 */
package com.calverex.smart.ipc.localphotovideo.bean;

public class LocalAlbumBean {
    private String filename;
    private String thumbnailName;
    private boolean video;

    public LocalAlbumBean(String filename, String thumbnailName, boolean video) {
        this.filename = filename;
        this.thumbnailName = thumbnailName;
        this.video = video;
    }

    public String getFilename() { return filename; }
    public String getThumbnailName() { return thumbnailName; }
    public boolean isVideo() { return video; }
}
