/*
 * Decides whether a device may get a pinned launcher shortcut, then drives the view through the
 * pin flow. canPinShortcut requires four things: DeviceModel params, a device found in the core
 * cache, a device that is not shared, and an id that is not a group id. The launcher must also
 * support pinning. requestPinShortcut looks for an existing pinned shortcut with the params' id.
 * It tells the view either that one exists or to request one. createPinShortcut runs the
 * PinDeviceShortcut use case through the handler and reports success or failure back to the view.
 */
package com.calverex.smart.commonbiz.shortcut.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.util.Preconditions;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.arch.clean.UseCase;
import com.calverex.smart.arch.clean.UseCaseHandler;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.commonbiz.shortcut.Contract;
import com.calverex.smart.commonbiz.shortcut.api.IShortcutPlugin;
import com.calverex.smart.commonbiz.shortcut.device.domain.model.DeviceModel;
import com.calverex.smart.commonbiz.shortcut.device.domain.usecase.PinDeviceShortcut;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

public class DeviceShortcutPresenter implements Contract.Presenter {


  private static final String TAG = "DeviceShortcutPresenter";

  private final PinDeviceShortcut mPinDeviceShortcut;

  private final Contract.View mView;

  private final UseCaseHandler mUseCaseHandler;

  @SuppressLint({})
  public DeviceShortcutPresenter(
      @NonNull UseCaseHandler useCaseHandler, Contract.View view,
      PinDeviceShortcut pinDeviceShortcut) {
    mUseCaseHandler = Preconditions.checkNotNull(useCaseHandler, "useCaseHandler cannot be null!");
    mPinDeviceShortcut = Preconditions.checkNotNull(pinDeviceShortcut, "pinDeviceShortcut cannot be null!");
    mView = Preconditions.checkNotNull(view, "view cannot be null!");
    // Registers with the view only after every null check has passed, so the view never holds a
    // partly built presenter.
    mView.setPresenter(this);
  }

  @Override
  public boolean canPinShortcut(
      @NonNull Context context, IShortcutPlugin.Params params
  ) {
    L.d(TAG, "canPinShortcut");
    boolean b = false;
    if (params instanceof DeviceModel) {
      DeviceModel deviceModel = (DeviceModel) params;
      // When either id is missing, parseExtParams runs before devId is used for the cache lookups
      // below.
      if (deviceModel.devId == null || deviceModel.homeId == null) {
        deviceModel.parseExtParams();
      }
      DeviceBean deviceBean =
          BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(deviceModel.devId);
      L.i(TAG, String.format("devId{%s} queried bean is null? %b", deviceModel.devId, deviceBean == null));

      // A missing bean counts as not shared; this value is only logged, and the final decision
      // re-reads isShare.
      boolean shared = deviceBean != null && deviceBean.isShare.booleanValue();
      L.i(TAG, String.format("devId{%s} queried bean is share? %b", deviceModel.devId, shared));

      boolean isGroupBean;
      try {
        // A group id must be numeric. For example, "12345" is looked up as group 12345, while a
        // non-numeric id throws NumberFormatException and is treated as not a group.
        long groupId = Long.parseLong(deviceModel.devId);
        isGroupBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(
            groupId) != null;
      } catch (Exception e) {
        L.e(TAG, e.getMessage(), e);
        isGroupBean = false;
      }

      L.i(TAG, String.format("devId{%s} queried bean is groupBean? %b", deviceModel.devId, isGroupBean));

      // Every condition must hold. A device absent from the cache yields false even if it is
      // neither shared nor a group.
      b = deviceBean != null && !deviceBean.isShare && !isGroupBean
          && isRequestPinShortcutSupported(context);
    }
    return b;
  }

  @Override
  public boolean isRequestPinShortcutSupported(@NonNull Context context) {
    L.d(TAG, "isRequestPinShortcutSupported");
    return ShortcutManagerCompat.isRequestPinShortcutSupported(context);
  }

  @Override
  public boolean requestPinShortcut(IShortcutPlugin.Params params) {
    L.d(TAG, "requestPinShortcut");
    // The check uses the params' own owner context rather than one passed in by the caller.
    boolean b = hasPinnedShortcut(params.getOwnerContext(), params);
    if (b) {
      L.d(TAG, String.format("hasPinnedShortcut? %b", b));
      mView.onHasPinnedShortcut(params);
    } else {
      mView.onRequestPinShortcut(params);
    }
    // True only when no pinned shortcut was found and the view was asked to request one.
    return !b;
  }

  @Override
  public boolean hasPinnedShortcut(
      @NonNull Context context, IShortcutPlugin.Params params
  ) {
    L.d(TAG, "hasPinnedShortcut");
    // Returns false outright when the launcher can't pin or the params are not a DeviceModel.
    if (this.isRequestPinShortcutSupported(context) && params instanceof DeviceModel) {
      // getPinnedShortcuts needs API 26, so older devices always report no pinned shortcut.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        ShortcutManager shortcutManager =
            (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
        if (shortcutManager != null) {
          List<ShortcutInfo> pinnedShortcuts = shortcutManager.getPinnedShortcuts();
          for (ShortcutInfo shortcutInfo : pinnedShortcuts) {
            L.d(TAG, "shortcutInfo.getId() -> " + shortcutInfo.getId());
            String shortcutId = params.shortcutId();
            // TextUtils.equals tolerates a null id on either side; the first match ends the scan.
            if (TextUtils.equals(shortcutInfo.getId(), shortcutId)) {
              L.i(TAG, "matched shortcut id: " + shortcutId);
              return true;
            }
          }
        }
      } else {
        L.w(TAG, "hasPinnedShortcut is not support at below Android API 26.");
      }
    }
    return false;
  }

  @Override
  public void createPinShortcut(IShortcutPlugin.Params params) {
    L.d(TAG, "createPinShortcut");
    if (params instanceof DeviceModel) {
      DeviceModel deviceModel = (DeviceModel) params;
      // The view hears the outcome only through these callbacks, and exactly one of them reports
      // the result.
      mUseCaseHandler.execute(
          mPinDeviceShortcut,
          new PinDeviceShortcut.RequestValues(deviceModel),
          new UseCase.UseCaseCallback<PinDeviceShortcut.ResponseValue>() {
            @Override
            public void onError(Throwable e) {
              L.e(TAG, "onError");
              mView.onShortcutCreateFailed();
            }

            @Override
            public void onSuccess(PinDeviceShortcut.ResponseValue response) {
              L.d(TAG, "onSuccess");
              mView.onShortcutCreateSuccess();
            }
          }
      );
    } else {
      // Non-DeviceModel params are only logged, so the view gets no success or failure callback in
      // this case.
      L.e(TAG, "unbelievable, IShortcutPlugin.Params is not instance of DeviceModel, pls check it!!!");
    }
  }

  @Override
  public void start() {
    // Nothing is loaded on start; it only logs.
    L.d(TAG, "start");
  }
}
