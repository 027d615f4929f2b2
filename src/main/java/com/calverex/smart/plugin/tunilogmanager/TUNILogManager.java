/*
 * Keeps a registry of log manager contexts by id and writes caller messages to the app log at
 * debug, info or error level, tagged with a fixed prefix plus the registered tag. It can also
 * start an upload of the app's logs. Calling getLogManager first with a given managerId attaches
 * that context's tag to later messages sent with the same id. Messages sent with an unregistered
 * id still print, but under the bare prefix.
 */
package com.calverex.smart.plugin.tunilogmanager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.loguploader.api.LogUploaderService;
import com.calverex.loguploader.api.UploadCallback;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunilogmanager.bean.ManagerContext;
import com.calverex.smart.plugin.tunilogmanager.bean.ManagerReqContext;

import java.util.HashMap;
import java.util.Map;

/**
 * @description the implement of TUNILogManagerSpec
 */
public class TUNILogManager extends ThingBaseUniPlugin implements ITUNILogManagerSpec {

    /**
     * Holds contexts by managerId; getLogManager writes to it and print reads from it. A repeated
     * id replaces the earlier context, and the shown code never removes entries.
     */
    private final Map<Integer, ManagerContext> managerContextMap = new HashMap<>();

    public TUNILogManager(TUNIContext context) {
        super(context);
    }

    public enum LEVEL {
        DEBUG, INFO, ERROR
    }

    /**
     * Builds the tag by appending the registered context's tag to the prefix. For example, a
     * context with tag "net" yields "TUNILogManager_net". A missing context leaves just
     * "TUNILogManager_".
     */
    private void print(LEVEL level, ManagerReqContext requestContext) {

        ManagerContext managerContext = managerContextMap.get(requestContext.managerId);
        String tag = "TUNILogManager_";
        if (managerContext != null) {
            tag = new StringBuilder(tag).append(managerContext.tag).toString();
        }
        String message = requestContext.message;
        switch (level) {
            case DEBUG:
                L.d(tag, message);
                break;
            case INFO:
                L.i(tag, message);
                break;
            case ERROR:
                L.e(tag, message);
                break;
            default:
                break;
        }
    }


    /**
     * Always reports success once the message is printed; fail is never called.
     */
    @Override
    public void debug(@NonNull ManagerReqContext requestContext, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        print(LEVEL.DEBUG, requestContext);
        TUNIResultUtil.success(success);
    }

    /**
     * Same flow as debug but logs at error level; success is reported unconditionally.
     */
    @Override
    public void error(@NonNull ManagerReqContext requestContext, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        print(LEVEL.ERROR, requestContext);
        TUNIResultUtil.success(success);
    }

    /**
     * The outcome arrives asynchronously through the upload callback rather than on return, so
     * success or fail fires later.
     */
    @Override
    public void feedback(@NonNull ManagerReqContext requestContext, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        LogUploaderService uploaderService = MicroContext.findServiceByInterface(LogUploaderService.class.getName());
        if (uploaderService != null) {
            uploaderService.upload(this.context.getContext(), new UploadCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess() {
                    TUNIResultUtil.success(success);
                }

                @Override
                public void onFailed(@Nullable String s, @Nullable String s1) {
                    // Only the second callback string becomes the error message; the first is
                    // dropped.
                    TUNIResultUtil.error(fail, TUNIPluginError.BASEKIT_UPLOAD_FILE_ERROR, s1);
                }
            });
        } else {
            // No uploader service is registered, so the request fails at once without trying an
            // upload.
            TUNIResultUtil.error(fail, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
        }
    }

    /**
     * Registers the context so that later log calls with this managerId get its tag; success is
     * always reported.
     */
    @Override
    public void getLogManager(@NonNull ManagerContext managerContext, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        managerContextMap.put(managerContext.managerId, managerContext);
        TUNIResultUtil.success(success);
    }

    @Override
    public void log(@NonNull ManagerReqContext requestContext, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        print(LEVEL.INFO, requestContext);
        TUNIResultUtil.success(success);
    }
}
