/*
 * Kotlin one-argument function that hands a result and the stored channel callback to a
 * call-manager or image-picker handler, and returns whatever that handler returns.
 */
package plugin.channel;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.smart.call.module.api.bean.ThingCallError;
import com.calverex.smart.plugin.tunicallmanager.TUniCallManager;
import com.calverex.smart.plugin.tuniimagepickermanager.TUNIImagePickerManager;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.VideoInfoCB;

import kotlin.jvm.functions.Function1;

public final class ChannelCallbackFunction implements Function1 {
    public final ITUNIChannelCallback callback;
    // id picks which manager handler receives the result
    public final int id;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument type depends on id: ThingCallError for 0, String for 1 and 2, VideoInfoCB
        // otherwise; a different type throws ClassCastException at the cast.
        int kind = this.id;
        if (kind == 0) {
            return TUniCallManager.onCallError(this.callback, (ThingCallError) obj);
        }
        if (kind == 1) {
            return TUNIImagePickerManager.onPathResult(this.callback, (String) obj);
        }
        if (kind == 2) {
            return TUNIImagePickerManager.onSecondaryPathResult(this.callback, (String) obj);
        }
        // Ids 3 and above, and negative ones, all end up here.
        return TUNIImagePickerManager.onVideoInfoResult(this.callback, (VideoInfoCB) obj);
    }

    public ChannelCallbackFunction(ITUNIChannelCallback iTUNIChannelCallback, int id) {
        this.id = id;
        this.callback = iTUNIChannelCallback;
    }
}
