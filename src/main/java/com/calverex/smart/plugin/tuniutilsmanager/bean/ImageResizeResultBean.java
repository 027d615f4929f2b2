/* The resized image file. */
package com.calverex.smart.plugin.tuniutilsmanager.bean;

public class ImageResizeResultBean {
    public String path;
}
