/*
 * Stand-in for the camera SDK middleware's connect parameters: the camera to connect.
 */
package com.calverex.smart.camera.middleware;

public class ConnectParams {
    public String devId;
}
