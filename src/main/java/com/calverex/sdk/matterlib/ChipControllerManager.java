/*
 * Keeps one CHIP device controller per Matter fabric, made the first time the fabric is asked for.
 * The fabric asked for last is the current one.
 */
package com.calverex.sdk.matterlib;

import chip.devicecontroller.ChipDeviceController;

import com.calverex.sdk.matter.presenter.MatterFabricManager;
import com.calverex.smart.sdk.bean.OpenFabricInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ChipControllerManager {
    private static final ChipControllerManager INSTANCE = new ChipControllerManager();
    private final Map<Long, ChipDeviceController> controllers = new ConcurrentHashMap<>();
    private volatile ChipDeviceController currentController;

    public static ChipControllerManager getInstance() {
        return INSTANCE;
    }

    public synchronized ChipDeviceController getController(long fabricId) {
        ChipDeviceController controller = controllers.get(fabricId);
        if (controller == null) {
            controller = new ChipDeviceController();
            controllers.put(fabricId, controller);
        }
        currentController = controller;
        return controller;
    }

    public ChipDeviceController getCurrentController() {
        return currentController;
    }

    /** The name the fabric was opened with (MatterFabricManager), null for a fabric not opened. */
    public String getFabricName(long fabricId) {
        OpenFabricInfo info = MatterFabricManager.getInstance().getOpenFabric(fabricId);
        return info == null ? null : info.fabricName;
    }
}
