/*
 * The files of an album download request, sent as {"files": [...]}.
 */
package com.calverex.smart.ipc.localphotovideo.bean;

import java.util.List;

public class DownloadAlbumFiledBean2 {
    private final List<String> files;

    public DownloadAlbumFiledBean2(List<String> files) {
        this.files = files;
    }

    public List<String> getFiles() { return files; }
}
