/* A rotate request: the image file and the degrees to turn it clockwise. */
package com.calverex.smart.plugin.tuniutilsmanager.bean;

public class ImageRotateBean {
    public String path;
    public int orientation;
}
