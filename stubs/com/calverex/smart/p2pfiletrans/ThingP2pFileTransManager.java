/*
 * Stand-in for the native P2P file-transfer SDK's transfer factory and, behind it, the device at
 * the other end. The device's storage is a folder per device under the setting -Dp2p.devices
 * (default <java.io.tmpdir>/p2p-devices): an upload copies the file into <device>/<album>/<name>
 * on a worker thread, reporting progress in percent of the bytes copied and then
 * onFileFinished(index -1, errCode 0), or a negative errCode when copying fails or is cancelled.
 * connect needs a p2p id and answers session 0 (status 1); negative codes mean failure.
 */
package com.calverex.smart.p2pfiletrans;

import com.calverex.smart.p2pfiletrans.api.ThingP2pFileTransInterface;
import com.calverex.smart.p2pfiletrans.callback.ThingP2pFileTransListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ThingP2pFileTransManager {
    public static ThingP2pFileTransInterface getP2pFileTransfer() {
        return new Transfer();
    }

    static final class Transfer implements ThingP2pFileTransInterface {
        private String deviceId;
        private ThingP2pFileTransListener listener;
        private volatile boolean connected;
        private volatile boolean cancelled;

        public void createP2pFileTransfer(String deviceId, ThingP2pFileTransListener listener) {
            this.deviceId = deviceId;
            this.listener = listener;
        }

        public int connect(String p2pKey, String p2pId, String serverId, String data, boolean speedFlag, String uuid) {
            if (deviceId == null || p2pId == null || p2pId.isEmpty()) return -3;
            connected = true;
            if (listener != null) listener.onSessionStatusChanged(0, 1);
            return 0;
        }

        public int disconnect() {
            if (!connected) return -1;
            connected = false;
            if (listener != null) listener.onSessionStatusChanged(0, -1);
            return 0;
        }

        public void destroyP2pFileTransfer() {
            listener = null;
        }

        public int cancelUpDownloadFile() {
            cancelled = true;
            return 0;
        }

        public int startUploadFiles(String albumName, String dir, String fileName, String uploadName) {
            final File src = new File(dir, fileName);
            if (!connected || !src.isFile()) return -1;
            final File dst = new File(new File(new File(System.getProperty("p2p.devices",
                    new File(System.getProperty("java.io.tmpdir"), "p2p-devices").getPath()), deviceId), albumName), uploadName);
            final ThingP2pFileTransListener l = listener;
            cancelled = false;
            new Thread(() -> {
                int err = 0;
                dst.getParentFile().mkdirs();
                try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
                    long total = Math.max(1, src.length()), done = 0;
                    byte[] buf = new byte[4096];
                    int n, last = -1;
                    while ((n = in.read(buf)) > 0) {
                        if (cancelled) {
                            err = -2;
                            break;
                        }
                        out.write(buf, 0, n);
                        done += n;
                        int pct = (int) (done * 100 / total);
                        for (int p = last + 1; p <= pct && l != null; p++) l.onFileProgress(1, p, uploadName);
                        last = pct;
                    }
                } catch (Exception e) {
                    err = -1;
                }
                if (err < 0) dst.delete();
                if (l != null) l.onFileFinished(1, uploadName, -1, err);
            }, "p2p-upload").start();
            return 0;
        }
    }
}
