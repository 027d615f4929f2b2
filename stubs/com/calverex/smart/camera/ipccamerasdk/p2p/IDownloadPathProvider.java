/*
 * Stand-in for the camera SDK's album download target: the folder the caller wants the files in.
 */
package com.calverex.smart.camera.ipccamerasdk.p2p;

public interface IDownloadPathProvider {
    String getDownloadPath();
}
