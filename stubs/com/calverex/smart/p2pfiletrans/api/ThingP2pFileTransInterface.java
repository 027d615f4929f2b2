/*
 * Stand-in for the native P2P file-transfer SDK's transfer object for one device.
 */
package com.calverex.smart.p2pfiletrans.api;

import com.calverex.smart.p2pfiletrans.callback.ThingP2pFileTransListener;

public interface ThingP2pFileTransInterface {
    void createP2pFileTransfer(String deviceId, ThingP2pFileTransListener listener);

    int connect(String p2pKey, String p2pId, String serverId, String data, boolean speedFlag, String uuid);

    int disconnect();

    void destroyP2pFileTransfer();

    int startUploadFiles(String albumName, String dir, String fileName, String uploadName);

    int cancelUpDownloadFile();
}
