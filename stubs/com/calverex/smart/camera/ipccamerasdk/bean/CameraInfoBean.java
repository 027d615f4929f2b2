/*
 * Stand-in for the camera SDK's camera info bean (no member is read here).
 */
package com.calverex.smart.camera.ipccamerasdk.bean;

public class CameraInfoBean {
}
