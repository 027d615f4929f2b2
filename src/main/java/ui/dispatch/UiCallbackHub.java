/*
 * Serves as one shared callback object for many unrelated screens and helpers: the class
 * implements eighteen interfaces, and the static block builds thirty instances, each with its own
 * id, to be handed out wherever one of those interfaces is wanted. Methods whose interface has
 * several users switch on id to choose a body, while the rest ignore id and always run the same
 * code. Nearly every body just forwards its arguments to a static handler elsewhere, so an
 * instance carries no state beyond id and can be shared freely.
 */
package ui.dispatch;

import android.app.Activity;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.function.BiFunction;
import com.tencent.tvs.common.iplist.data.IpListEntry;
import com.calverex.sdk.bluetooth.MeshConnectStatusNotifier;
import com.calverex.smart.activator.device.guide.ui.fragment.WifiInputFragment;
import com.calverex.smart.activator.home.entrance.activity.ActivatorHomeActivity;
import com.calverex.smart.activator.home.entrance.autoscan.fragment.AutoScanFragment;
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanCommonTabViewHolder;
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanGridDevListViewHolder;
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanGridLayoutDevUIBean;
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanTabBean;
import com.calverex.smart.activator.input.wifi.fragment.InputWifiHomeFragment;
import com.calverex.smart.activator.matter.ui.ui.MatterDeviceGuideActivity;
import com.calverex.smart.android.blemesh.api.MeshConnectStatusListener;
import com.calverex.smart.android.camera.sdk.callback.IDoorBellConfigDataSource;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.service.RedirectService;
import com.calverex.smart.api.service.RouteEventListener;
import com.calverex.smart.api.service.ServiceEventListener;
import com.calverex.smart.camera.CameraApplication;
import com.calverex.smart.device.remove.api.callback.RemoveHandlerMessageCallback;
import com.calverex.smart.device.restart.DeviceRestartTimerSettingActivity;
import com.calverex.smart.ipc.camera.rnpanel.multicamera.MultiCameraTRCTManager;
import com.calverex.smart.ipc.localphotovideo.utils.DeviceLocalAlbumTools;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.calverex.smart.ipc.panel.api.IThingCameraSettingInterceptCallback;
import com.calverex.smart.ipc.lorrerex.model.CameraSettingModel;
import com.calverex.smart.panel.react_native.ui.ThingPanelContainerFragment;
import com.calverex.smart.panel.service.PanelFragmentContainerServiceImpl;
import com.calverex.smart.permission.ui.callback.LimitTimeCallBack;
import com.calverex.smart.plugin.tunidevicedetailmanager.utils.DispatchSubFunctionUtils;
import com.calverex.smart.sdk.api.ITemporaryCallBack;
import com.calverex.smart.timer.ui.activity.TimerSettingActivity;
import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;
import com.calverex.smart.uispecs.component.NumberPicker;

import io.reactivex.functions.Consumer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.function.Uncheck;
import org.apache.commons.io.input.UnsynchronizedByteArrayInputStream;
import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOSupplier;
import org.apache.commons.io.output.AbstractByteArrayOutputStream;
import org.apache.commons.io.output.NullOutputStream;
import org.apache.commons.io.output.ThresholdingOutputStream;

public final class UiCallbackHub implements BiFunction, MeshConnectStatusListener, LimitTimeCallBack, BaseUIDelegate.HolderViewListener, ITemporaryCallBack, IDoorBellConfigDataSource, NumberPicker.Formatter, AbsCameraFloatWindowService.Callback, Consumer, IThingCameraSettingInterceptCallback, ThingPanelContainerFragment.OnFragmentBackListener, RemoveHandlerMessageCallback, RouteEventListener, ServiceEventListener, RedirectService.UrlInterceptor, IOFunction, IOSupplier, AbstractByteArrayOutputStream.InputStreamConstructor {
    /**
     * Each constant holds one id from 0 to 29; the name only hints at its use, and behaviour
     * follows from the id alone.
     */
    public static final UiCallbackHub ACTIVATOR_HIT_LIMIT;
    public static final UiCallbackHub AUTO_SCAN_HOLDER;
    public static final UiCallbackHub CALLBACK_14;
    public static final UiCallbackHub CALLBACK_15;
    public static final UiCallbackHub CALLBACK_21;
    public static final UiCallbackHub CALLBACK_22;
    public static final UiCallbackHub CALLBACK_23;
    public static final UiCallbackHub CALLBACK_24;
    public static final UiCallbackHub CALLBACK_26;
    public static final UiCallbackHub CALLBACK_28;
    public static final UiCallbackHub CALLBACK_29;
    public static final UiCallbackHub CALLBACK_6;
    public static final UiCallbackHub CALLBACK_7;
    public static final UiCallbackHub CONTINUE_16;
    public static final UiCallbackHub CONTINUE_ON_LIMIT;
    public static final UiCallbackHub DOORBELL_CONFIG;
    public static final UiCallbackHub FILE_LAST_MODIFIED;
    public static final UiCallbackHub FORMAT_12;
    public static final UiCallbackHub FORMAT_13;
    public static final UiCallbackHub FORMAT_20;
    public static final UiCallbackHub INPUT_STREAM;
    public static final UiCallbackHub INPUT_WIFI_HIT_LIMIT;
    public static final UiCallbackHub JOIN_ENTRIES;
    public static final UiCallbackHub JOIN_LINES;
    public static final UiCallbackHub MESH_STATUS;
    public static final UiCallbackHub PLAIN_CALLBACK;
    public static final UiCallbackHub ROUTE_17;
    public static final UiCallbackHub ROUTE_18;
    public static final UiCallbackHub ROUTE_19;
    public static final UiCallbackHub WIFI_HIT_LIMIT;
    // id picks which body a method runs where several instances share an interface
    public final int id;

    @Override
    public final Object apply(Object obj, Object obj2) {
        // Acts as a reduce step: obj is the result so far, null on the first step, and obj2 is the
        // next element.
        switch (this.id) {
            case 0:
                String str = (String) obj2;
                // Example for id 0 over a, b, c: null and a give a, then a and b give a newline b,
                // then the three lines end up joined.
                if (obj != null) {
                    return obj + "\n" + str;
                }
                return str;
            // Every id other than 0 joins IpListEntry values with a comma and a space through
            // their toString; on the first step the entry object itself is returned, not a string.
            default:
                Object ipListEntry = (IpListEntry) obj2;
                if (obj != null) {
                    return obj + ", " + ipListEntry;
                }
                return ipListEntry;
        }
    }

    @Override
    public final Object apply(Object obj) throws IOException {
        switch (this.id) {
            // Id 25 returns the file's last-modified time boxed as a Long, and an IOException from
            // FileUtils passes through to the caller.
            case 25:
                return Long.valueOf(FileUtils.lastModified((File) obj));
            // All other ids cast the argument to ThresholdingOutputStream, so any other type
            // throws ClassCastException; the stream gets the output that discards everything.
            default:
                ThresholdingOutputStream stream = (ThresholdingOutputStream) obj;
                return NullOutputStream.INSTANCE;
        }
    }

    @Override
    public final void back(Activity activity) {
        // Ignores id, like the other single-body methods here: the activity goes straight to the
        // static handler.
        PanelFragmentContainerServiceImpl.onFragmentBack(activity);
    }

    @Override
    public final InputStream construct(byte[] bArr, int offset, int length) {
        switch (this.id) {
            // Id 27 wraps length bytes starting at offset in a ByteArrayInputStream that reads the
            // caller's array in place; other ids build the unsynchronized stream over the same
            // bytes, as UnsynchronizedByteArrayOutputStream.toInputStream does.
            case 27:
                return new ByteArrayInputStream(bArr, offset, length);
            default:
                return Uncheck.get(() -> UnsynchronizedByteArrayInputStream.builder().setByteArray(bArr).setOffset(offset).setLength(length).get());
        }
    }

    @Override
    public final void forUrlBuilder(UrlBuilder urlBuilder, RedirectService.InterceptorCallback interceptorCallback) {
        // Only a panelAction target whose action parameter equals gotoLorreRex is stopped; every
        // other URL goes on unchanged. The action parameter is read only for panelAction targets,
        // because the first test short-circuits the second.
        if (!urlBuilder.target.equals("panelAction") || !"gotoLorreRex".equals(urlBuilder.params.getString("action"))) {
            interceptorCallback.onContinue(urlBuilder);
        } else {
            // The stop is reported to the callback with the reason interceptor, and the params are
            // then logged at error level.
            interceptorCallback.interceptor("interceptor");
            Log.e("interceptor", urlBuilder.params.toString());
        }
    }

    @Override
    public final String format(int value) {
        int kind = this.id;
        // Ids 12 and 13 give the restart timer's hour and minute text, 20 gives the timer screen's
        // hour text, and any other id gets the timer screen's minute text.
        if (kind == 12) {
            return DeviceRestartTimerSettingActivity.formatHour(value);
        }
        if (kind == 13) {
            return DeviceRestartTimerSettingActivity.formatMinute(value);
        }
        // The test is negated so that unknown ids fall to TimerSettingActivity.formatMinute rather
        // than to formatHour.
        if (kind != 20) {
            return TimerSettingActivity.formatMinute(value);
        }
        return TimerSettingActivity.formatHour(value);
    }

    @Override
    public final Object get() {
        return IOUtils.a();
    }

    @Override
    public final int getDoorbellRingTimeOut(String str, int defaultTimeOut) {
        return CameraApplication.getDoorbellRingTimeOut(str, defaultTimeOut);
    }

    @Override
    public final void handlerMessageStatus(Integer num) {
        DispatchSubFunctionUtils.onHandlerMessageStatus(num);
    }

    @Override
    public final void ifHitTimeLimit(boolean hit) {
        int kind = this.id;
        // Ids 3, 4, 7 and 8 reach named screens, with 7 and 8 both going to InputWifiHomeFragment;
        // any other id, such as 11, goes to MatterDeviceGuideActivity.
        if (kind == 3) {
            WifiInputFragment.onHitTimeLimit(hit);
        } else if (kind == 4) {
            ActivatorHomeActivity.onHitTimeLimit(hit);
        } else if (kind == 7) {
            InputWifiHomeFragment.onHitTimeLimit(hit);
        } else if (kind != 8) {
            MatterDeviceGuideActivity.onHitTimeLimit(hit);
        } else {
            InputWifiHomeFragment.onHitTimeLimit(hit);
        }
    }

    @Override
    public final void onConnectStatusChanged(String str, int status) {
        MeshConnectStatusNotifier.notifyConnectStatus(str, status);
    }

    @Override
    public final void onContinue() {
        // Only id 16 calls onInterceptContinue; every other instance handed out as this callback
        // runs onDefaultInterceptContinue.
        if (this.id != 16) {
            CameraSettingModel.onDefaultInterceptContinue();
        } else {
            CameraSettingModel.onInterceptContinue();
        }
    }

    @Override
    public final void onFaild(int code, UrlBuilder urlBuilder) {
        // Route and service failures are only logged; target and params are joined with no
        // separator between them.
        Log.e("router not implement", urlBuilder.target + urlBuilder.params.toString());
    }

    @Override
    public final void onFaild(String str) {
        Log.e("service not implement", str);
    }

    @Override
    public final void onGetHolder(RecyclerView.ViewHolder viewHolder, IUIItemBean iUIItemBean) {
        // Id 5 binds grid device rows and every other id binds tab rows; the casts throw
        // ClassCastException if the holder and bean do not match the chosen branch.
        if (this.id != 5) {
            AutoScanFragment.bindTabHolder((AutoScanCommonTabViewHolder) viewHolder, (AutoScanTabBean) iUIItemBean);
        } else {
            AutoScanFragment.bindGridDevHolder((AutoScanGridDevListViewHolder) viewHolder, (AutoScanGridLayoutDevUIBean) iUIItemBean);
        }
    }

    @Override
    public final List onHandler(String str, String str2, List list) {
        // Uses the same handler for every id; the returned list is whatever
        // Business.RequestTask.onTemporaryHandler builds from the two strings and the list.
        return Business.RequestTask.onTemporaryHandler(str, str2, list);
    }

    @Override
    public final void onResult(boolean result) {
        MultiCameraTRCTManager.onFloatWindowResult(result);
    }

    /**
     * Public, so ids outside 0 to 29 can also be built; they take the default branch of every
     * switch.
     */
    public UiCallbackHub(int id) {
        this.id = id;
    }

    @Override
    public final void accept(Object obj) {
        DeviceLocalAlbumTools.handleAccepted(obj);
    }

    static {
        // Ids are handed out in order from 0 to 29; the methods compare against these numbers, so
        // renumbering any constant changes which body it runs.
        UiCallbackHub uiCallbackHub = new UiCallbackHub(0);
        JOIN_LINES = uiCallbackHub;
        JOIN_ENTRIES = new UiCallbackHub(1);
        PLAIN_CALLBACK = new UiCallbackHub(2);
        WIFI_HIT_LIMIT = new UiCallbackHub(3);
        ACTIVATOR_HIT_LIMIT = new UiCallbackHub(4);
        AUTO_SCAN_HOLDER = new UiCallbackHub(5);
        CALLBACK_6 = new UiCallbackHub(6);
        CALLBACK_7 = new UiCallbackHub(7);
        INPUT_WIFI_HIT_LIMIT = new UiCallbackHub(8);
        DOORBELL_CONFIG = new UiCallbackHub(9);
        MESH_STATUS = new UiCallbackHub(10);
        CONTINUE_ON_LIMIT = new UiCallbackHub(11);
        FORMAT_12 = new UiCallbackHub(12);
        FORMAT_13 = new UiCallbackHub(13);
        CALLBACK_14 = new UiCallbackHub(14);
        CALLBACK_15 = new UiCallbackHub(15);
        CONTINUE_16 = new UiCallbackHub(16);
        ROUTE_17 = new UiCallbackHub(17);
        ROUTE_18 = new UiCallbackHub(18);
        ROUTE_19 = new UiCallbackHub(19);
        FORMAT_20 = new UiCallbackHub(20);
        CALLBACK_21 = new UiCallbackHub(21);
        CALLBACK_22 = new UiCallbackHub(22);
        CALLBACK_23 = new UiCallbackHub(23);
        CALLBACK_24 = new UiCallbackHub(24);
        FILE_LAST_MODIFIED = new UiCallbackHub(25);
        CALLBACK_26 = new UiCallbackHub(26);
        INPUT_STREAM = new UiCallbackHub(27);
        CALLBACK_28 = new UiCallbackHub(28);
        CALLBACK_29 = new UiCallbackHub(29);
    }
}
