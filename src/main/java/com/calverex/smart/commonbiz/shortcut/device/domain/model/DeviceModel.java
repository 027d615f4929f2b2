/*
 * Shortcut params of one device: its id (also the shortcut id) and its home's id, read from the
 * extra parameters "devId" and "homeId" when not given.
 */
package com.calverex.smart.commonbiz.shortcut.device.domain.model;

import android.content.Context;
import android.graphics.Bitmap;

import com.calverex.smart.commonbiz.shortcut.api.IShortcutPlugin;

import java.util.Map;

public class DeviceModel extends IShortcutPlugin.Params {
    public String devId;
    public Long homeId;

    public DeviceModel(Context ownerContext, String label, Bitmap icon, Map<String, String> extParams) {
        super(ownerContext, label, icon, extParams);
    }

    public void parseExtParams() {
        if (extParams == null) return;
        devId = extParams.get("devId");
        String home = extParams.get("homeId");
        homeId = home == null ? null : Long.valueOf(home);
    }

    @Override
    public String shortcutId() {
        return devId;
    }
}
