/* The chosen video the image picker plugin answers with: its file path. */
package com.calverex.smart.plugin.tuniimagepickermanager.bean;

public class VideoInfoCB {
    public String path;
}
