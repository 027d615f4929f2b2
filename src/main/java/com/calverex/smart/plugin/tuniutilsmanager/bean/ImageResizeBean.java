/* A resize request: the image file, the box it is fitted into, and the largest file size in bytes. */
package com.calverex.smart.plugin.tuniutilsmanager.bean;

public class ImageResizeBean {
    public String path;
    public int aspectFitWidth;
    public int aspectFitHeight;
    public long maxFileSize;
}
