/* One save-to-album task of ImageDownLoadManager: the image, its key, rotation and the answers. */
package com.calverex.smart.plugin.tuniutilsmanager.bean;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;

/**
 * Holds the data plus both callbacks, so that ImageDownLoadManager can answer the caller later
 * from its worker thread without keeping any other state per request.
 */
public class ImageDownLoadBean {
    /**
     * ImageDownLoadManager names the stored picture after this id plus ".jpg".
     */
    private String taskId;
    /**
     * The manager opens this as a URL, not as a local file path.
     */
    private String imagePath;
    /**
     * Taken as text whose UTF-8 bytes form the AES key.
     */
    private String encryptKey;
    /**
     * Degrees; any multiple of 360 leaves the image unturned.
     */
    private int orientation;
    private ITUNIChannelCallback<ThingPluginResult> success;
    private ITUNIChannelCallback<ThingPluginResult> fail;

    public String getTaskId() { return taskId; }
    public void setTaskId(String taskId) { this.taskId = taskId; }
    public String getImagePath() { return imagePath; }
    public void setImagePath(String imagePath) { this.imagePath = imagePath; }
    public String getEncryptKey() { return encryptKey; }
    public void setEncryptKey(String encryptKey) { this.encryptKey = encryptKey; }
    public int getOrientation() { return orientation; }
    public void setOrientation(int orientation) { this.orientation = orientation; }
    /**
     * Exactly one of the two callbacks is answered per task.
     */
    public ITUNIChannelCallback<ThingPluginResult> getSuccess() { return success; }
    public void setSuccess(ITUNIChannelCallback<ThingPluginResult> success) { this.success = success; }
    public ITUNIChannelCallback<ThingPluginResult> getFail() { return fail; }
    public void setFail(ITUNIChannelCallback<ThingPluginResult> fail) { this.fail = fail; }
}
